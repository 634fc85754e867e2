/*
 * Retrofit declaration of a multipart POST that sends the authorization header value with three
 * parts to a path relative to the client's base URL. It returns a Call that is executed or
 * enqueued to get an UpdateFileInfoJsonBean.
 */
package com.seldatix.nursingfamily.bean;

import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /**
     * 文件上传
     */
    @Multipart
    @POST("opc/file/uploadFile")
    Call<UpdateFileInfoJsonBean> uploadFile(@Header("authorization") String head,
                                            @Part MultipartBody.Part file1,
                                            @Part MultipartBody.Part file2,
                                            @Part MultipartBody.Part descStr);
}
