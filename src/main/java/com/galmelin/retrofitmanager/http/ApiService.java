/*
 * Declares Retrofit endpoints that each take the full target through @Url and return the raw
 * ResponseBody, so callers parse the text themselves. The methods come in pairs, one without and
 * one with an authorization header value, covering form posts, raw-body posts, GETs and multipart
 * uploads.
 */
package com.galmelin.retrofitmanager.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Api接口
 */
public interface ApiService {

    /**
     * Each map entry becomes one form-encoded field of the request body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> executePost(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Sends a part named description plus a file part whose field name and filename come from the
     * caller's MultipartBody.Part.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url,
                                  @Part("description") RequestBody description,
                                  @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> executePost(@Url String url, @Header("authorization") String authorization, @FieldMap Map<String, String> params);

    @GET
    Call<ResponseBody> executeGet(@Url String url);

    /**
     * The caller's RequestBody is sent as is, with its own content type.
     */
    @POST
    Call<ResponseBody> executePost(@Url String url, @Body RequestBody body);

    @GET
    Call<ResponseBody> executeGet(@Url String url, @Header("authorization") String authorization);

    @POST
    Call<ResponseBody> executePost(@Url String url, @Header("authorization") String authorization, @Body RequestBody body);

    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url,
                                  @Header("authorization") String authorization,
                                  @Part("description") RequestBody description,
                                  @Part MultipartBody.Part file);


}
