/*
 * Runs the three login-related requests and reports each outcome as a LoginCodeCallBackBean to the
 * callback of the latest call. Code requests and code login use a fresh Retrofit RegisterService
 * and the shared LoginCallback parser; password login uses HttpClient with its own listener. The
 * callback sits in one field, so a reply to an earlier call goes to whichever callback was passed
 * most recently. Success always needs a body code of "200"; anything else yields a false bean with
 * a message.
 */
package com.seldatix.nursingfamily.logincode;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.login.LoginNewJsonBean;
import com.seldatix.nursingfamily.register.RegisterService;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.bean.ErrorMsgBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginCodeModelImp implements LoginCodeModel {

    /**
     * Overwritten by each request method and read by every pending callback.
     */
    private BaseCallInterface<LoginCodeCallBackBean> iLoginCodeInterface;
    private HttpClient client;

    /**
     * 获取登录验证码（表单 mobile、busType，请求头 deviceId 为时间戳）
     */
    @Override
    public void getLoginCode(BaseCallInterface callInterface, Context context, String time, String phone, String type) {
        this.iLoginCodeInterface = callInterface;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("busType", type);
        // With login false, a success reports the LoginCodeJsonBean itself, since this reply holds
        // no tokens.
        createService().executePost(time, params).enqueue(new LoginCallback(false, "获取验证码失败"));
    }

    /**
     * 验证码登录（表单 mobile、smsCode，请求头 deviceId 为获取验证码时的时间戳）
     */
    @Override
    public void LoginByCode(BaseCallInterface callInterface, Context context, String time, String phone, String password) {
        this.iLoginCodeInterface = callInterface;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsCode", password);
        // Unlike the code request, this one also sends the saved authorization token.
        String authorization = (String) SPUtils.get(context, "authorization", "");
        createService().executeLoginPost(authorization, time, params).enqueue(new LoginCallback(true, "登录失败"));
    }

    /**
     * 账号密码登录（表单 username、password）
     */
    @Override
    public void loginByPassword(BaseCallInterface callInterface, Context context, String phone, String password) {
        this.iLoginCodeInterface = callInterface;
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/auth/form")
                .params("username", phone)
                .params("password", password)
                .tag("LoginTAG")
                .bodyType(3, LoginNewJsonBean.class)
                .build();
        client.post(new OnResultListener<LoginNewJsonBean>() {
            @Override
            public void onSuccess(LoginNewJsonBean data) {
                super.onSuccess(data);
                // Code is text here, so the check compares strings; on success the tokens bean
                // goes straight to the callback.
                if ("200".equals(data.getCode())) {
                    Log.e("LoginActivity", "login ok!!!!!!!");
                    iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(data));
                } else {
                    iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, data.getMessage()));
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, msg));
            }

            // Reports a fixed message instead of the text passed in.
            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, "登录失败"));
            }
        });
    }

    /**
     * Builds a new Retrofit instance with Gson conversion on every call; used only by the code
     * request and the code login.
     */
    private RegisterService createService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RegisterService.class);
    }

    /**
     * 解析应答：code 为 "200" 时回调数据（登录为 LoginNewJsonBean，验证码为 LoginCodeJsonBean），否则回调服务器 message
     */
    private class LoginCallback implements Callback<ResponseBody> {
        /**
         * login decides whether a success is re-parsed for tokens; failMsg is the fallback text
         * when no server message can be read.
         */
        private final boolean login;
        private final String failMsg;

        LoginCallback(boolean login, String failMsg) {
            this.login = login;
            this.failMsg = failMsg;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            String json = null;
            try {
                // Only status 200 reads the body; any other status reads the error body. If
                // reading throws, json stays null and failMsg is reported.
                json = response.code() == HttpURLConnection.HTTP_OK ? response.body().string() : response.errorBody().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (json == null) {
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, failMsg));
                return;
            }
            if (response.code() != HttpURLConnection.HTTP_OK) {
                ErrorMsgBean errorMsgBean = null;
                try {
                    // Example: a 400 whose error body parses with message X reports X; an error
                    // body that fails to parse reports failMsg.
                    errorMsgBean = new Gson().fromJson(json, ErrorMsgBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, errorMsgBean != null ? errorMsgBean.getMessage() : failMsg));
                return;
            }
            // When login is true the same text is parsed twice: first here to check the code, then
            // as LoginNewJsonBean to read the tokens.
            LoginCodeJsonBean data = new Gson().fromJson(json, LoginCodeJsonBean.class);
            if (!"200".equals(data.getCode())) {
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, data.getMessage()));
            } else if (login) {
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(new Gson().fromJson(json, LoginNewJsonBean.class)));
            } else {
                iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(data));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network errors reach here and are reported with the fixed failMsg.
            iLoginCodeInterface.callBackData(new LoginCodeCallBackBean(false, failMsg));
        }
    }

    @Override
    public void stopRequest() {

    }
}
