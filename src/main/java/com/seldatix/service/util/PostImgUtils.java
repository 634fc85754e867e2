/*
 * Uploads a local image file in two asynchronous steps and reports the outcome through a callback.
 * postImg sends the file as a multipart form with fixed type and bucket fields and the saved
 * authorization token. If the server accepts it, searchImage looks up the returned attachment id
 * and builds the file's public address from its path and name. The caller's PostInterface is
 * called exactly once per step chain, with either the address or a failure message.
 */
package com.seldatix.service.util;

import android.content.Context;

import com.seldatix.nursingfamily.bean.UploadService;
import com.seldatix.nursingfamily.health_watch.HeadPicJsonBean;
import com.seldatix.nursingfamily.userinfo.UpdateFileInfoJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostImgUtils {
    /**
     * Shared by every upload so each call reuses one connection pool, with 10-second connect, read
     * and write limits.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();


    //提交图片
    public static void postImg(final Context context, String pathName, final PostInterface postInterface){
        File file=new File(pathName);
        String authorization = (String) SPUtils.get(context, "authorization", "");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileType = MultipartBody.Part.createFormData("fileType", "picture");
        MultipartBody.Part bucketName = MultipartBody.Part.createFormData("bucketName", "cmny-oss");
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // A new Retrofit service is built on each call, but it wraps the shared client above.
        UploadService retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(UploadService.class);
        retrofit2.Call<UpdateFileInfoJsonBean> call = retrofit.uploadFile(authorization, fileType, bucketName, body);
        //enqueue异步请求，使上传与主线程不在同一个线程内
        call.enqueue(new retrofit2.Callback<UpdateFileInfoJsonBean>() {
            //请求成功时回调
            @Override
            public void onResponse(retrofit2.Call<UpdateFileInfoJsonBean> call, Response<UpdateFileInfoJsonBean> response) {
                // Success needs both the HTTP status 200 and the body's own code "200"; any other
                // result falls through to the failure callback.
                if (response != null && response.code() == 200 && response.body().getCode().equals("200")) {
                    String attachmentId = response.body().getResult();
                    // The listener is not called here; the lookup request reports the final
                    // result.
                    searchImage(context,attachmentId,postInterface);
                }else {
                    // Every failure path sends the same message, so callers can't tell which step
                    // failed.
                    postInterface.onPostResult(false,"上传失败");
                }
            }

            //请求失败时回调
            @Override
            public void onFailure(retrofit2.Call<UpdateFileInfoJsonBean> call, Throwable t) {
                postInterface.onPostResult(false,"上传失败");
            }
        });
    }


    /**
     * Second step: queries the attachment record by id with the same token and turns it into a
     * URL.
     */
    private static void searchImage(Context context, String attachmentId, final PostInterface postInterface) {
        String authorization = (String) SPUtils.get(context, "authorization", "");
        String url = "opc/file/queryAttachmentById/" + attachmentId;
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("requsetHeadPic")
                .showLog(true)
                .bodyType(3, HeadPicJsonBean.class)
                .build().post(new OnResultListener<HeadPicJsonBean>() {
            @Override
            public void onSuccess(HeadPicJsonBean json) {
                super.onSuccess(json);
                // Path and name are joined with no separator, so a path of "img/" and a name of
                // "a.jpg" give ".../img/a.jpg".
                String url = "http://files.example/" + json.getResult().getPath() + json.getResult().getName();
                postInterface.onPostResult(true,url);
            }

            @Override
            public void onErrorMsg(String msg) {
                postInterface.onPostResult(false,"上传失败");
            }

            @Override
            public void onFailure(String e) {
                postInterface.onPostResult(false,"上传失败");
            }
        });

    }


    /**
     * When isOk is true the string is the file URL; otherwise it is the failure message.
     */
    public interface PostInterface{
        void onPostResult(boolean isOk, String string);
    }

}
