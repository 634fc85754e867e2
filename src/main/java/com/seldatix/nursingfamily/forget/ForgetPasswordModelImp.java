/*
 * Performs the two password-reset network calls with Retrofit and turns each reply into
 * ForgetPasswordCallBackBean results for the presenter. Each method stores the caller's callback
 * in a shared field, builds a client, posts form parameters along with the timestamp, and enqueues
 * the call, so the reply is handled asynchronously. A JSON body whose code field is "200" counts
 * as success. Any other body, or a non-200 HTTP status, becomes a failure bean carrying either the
 * server's message or a fixed text.
 */
package com.seldatix.nursingfamily.forget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.logincode.LoginCodeJsonBean;
import com.seldatix.nursingfamily.register.RegisterService;
import com.galmelin.retrofitmanager.bean.ErrorMsgBean;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgetPasswordModelImp implements ForgetPasswordModel {

    /**
     * Shared by both requests and overwritten by each call, so a reply always reports to the
     * callback of the most recent request.
     */
    private BaseCallInterface<ForgetPasswordCallBackBean> iForgerInterface;
    private Context context;

    @Override
    public void forgetPassword(BaseCallInterface callInterface, Context context, String timeStamp, String phone,
                               String phoneCode, String password, String rePassword) {
        this.context = context;
        this.iForgerInterface = callInterface;
        // A new Retrofit instance is built on every request; the Gson converter is registered, but
        // replies are read as a raw ResponseBody and parsed by hand.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterService loginService = retrofit.create(RegisterService.class);
        // The reset request sends four form fields: mobile, smsCode, newPassword and confirmPwd.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsCode", phoneCode);
        params.put("newPassword", password);
        params.put("confirmPwd", rePassword);
        final Call<ResponseBody> call = loginService.executeForgetUrl(timeStamp,params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = null;
                LoginCodeJsonBean data;
                // Only HTTP 200 reads the normal body; every other status reads errorBody instead.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        // If reading the body throws, json stays null and the fixed failure
                        // message below is sent.
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json!=null){
                        data = new Gson().fromJson(json,LoginCodeJsonBean.class);
                        String isSuccess = data.getCode();
                        // isEmpty guards the equals call against a missing code, so a body with no
                        // code field is treated as a failure.
                        if (!StringUtils.isEmpty(isSuccess) && data.getCode() .equals("200")) {
                            Log.e("RegisterActivity", "get network ok!!!!!!!");
                            // Success sends two results in order: first a bean wrapping the parsed
                            // reply, then a plain success flag with a fixed message.
                            iForgerInterface.callBackData(new ForgetPasswordCallBackBean(data));
                            iForgerInterface.callBackData(new ForgetPasswordCallBackBean(true, "修改密码成功"));
                        } else {
                            Log.e("RegisterActivity", "get network error!!!!!!!");
                            iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false, data.getMessage()));
                        }
                    } else {
                        iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false,"修改密码失败"));
                    }
                } else {
                    try {
                        // The error body is expected to hold JSON that maps to ErrorMsgBean; if
                        // parsing fails, the fixed message is used instead.
                        json = response.errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the error body cannot be read, json is null and no result is delivered
                    // for this request.
                    if (json!=null){
                        ErrorMsgBean errorMsgBean = null;
                        try {
                            errorMsgBean = new Gson().fromJson(json,ErrorMsgBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false, errorMsgBean != null ? errorMsgBean.getMessage() : "修改密码失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, are reported with the
                // same fixed failure text.
                iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false,"修改密码失败"));
            }
        });
    }

    @Override
    public void getForgetCode(BaseCallInterface callInterface, Context context, String timeStamp, String phone, String busType) {
        this.context = context;
        this.iForgerInterface = callInterface;
        Log.e("ForgetPasswordActivity", "ForgetCode get ok!!!!!!!");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterService loginService = retrofit.create(RegisterService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // busType is sent exactly as given; the activity passes MODIFY_PASSWORD_AUTH_CODE.
        params.put("busType", busType);
        Call<ResponseBody> call = loginService.executePost(timeStamp,params);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String json = null;
                LoginCodeJsonBean data;
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json!=null){
                        data = new Gson().fromJson(json,LoginCodeJsonBean.class);
                        String isSuccess = data.getCode();
                        if (!StringUtils.isEmpty(isSuccess) && data.getCode() .equals("200")) {
                            // Success here is a bare true flag, with no parsed reply attached.
                            iForgerInterface.callBackData(new ForgetPasswordCallBackBean(true));
                        } else {
                            iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false, data.getMessage()));
                        }
                    } else {
                        iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false,"获取验证码失败"));
                    }
                } else {
                    try {
                        json = response.errorBody().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json!=null){
                        ErrorMsgBean errorMsgBean = null;
                        try {
                            errorMsgBean = new Gson().fromJson(json,ErrorMsgBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same fallback as the reset request: the server's message when the error
                        // body parses, otherwise the fixed code-request failure text.
                        iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false, errorMsgBean != null ? errorMsgBean.getMessage() : "获取验证码失败"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                iForgerInterface.callBackData(new ForgetPasswordCallBackBean(false,"获取验证码失败"));
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connect.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void stopRequest() {

    }
}
