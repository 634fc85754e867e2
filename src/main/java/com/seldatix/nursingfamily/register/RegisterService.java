/*
 * Declares Retrofit endpoints for the phone account flow: sending an SMS code, resetting the login
 * password, registering and logging in by mobile. Each method is form-encoded, sends a deviceId
 * header and posts every entry of the given map as a form field, so the caller chooses the field
 * names. Each call returns a raw ResponseBody that the caller must parse and close.
 */
package com.seldatix.nursingfamily.register;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RegisterService {

    @FormUrlEncoded
    //如果是复杂参数 需要 用 FieldMap标记 传
    @POST("uac/auth/code/sms")
    retrofit2.Call<ResponseBody> executePost(@Header("deviceId") String deviceId,
                                             //@FieldMap 复杂的参数 使用MAp 传输
                                             @FieldMap Map<String, String> body);


    @FormUrlEncoded
    //如果是复杂参数 需要 用 FieldMap标记 传
    @POST("uac/auth/phoneResetLoginPwd")
    retrofit2.Call<ResponseBody> executeForgetUrl(@Header("deviceId") String deviceId,
                                             //@FieldMap 复杂的参数 使用MAp 传输
                                             @FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("uac/auth/phoneRegister")
    Call<ResponseBody> executeJsonPost(@Header("deviceId") String deviceId,
                                       @FieldMap Map<String,String> params);


    /**
     * Unlike the other endpoints, this one also sends an authorization header, and it comes before
     * deviceId in the parameter list.
     */
    @FormUrlEncoded
    //如果是复杂参数 需要 用 FieldMap标记 传
    @POST("uac/auth/mobile")
    retrofit2.Call<ResponseBody> executeLoginPost(@Header("authorization") String authorization,
                                                  @Header("deviceId") String deviceId,
                                                  //@FieldMap 复杂的参数 使用MAp 传输
                                                  @FieldMap Map<String, String> body);

}
