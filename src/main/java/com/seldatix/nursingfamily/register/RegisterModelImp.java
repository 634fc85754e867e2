/*
 * Sends the two register requests through Retrofit and turns each reply into a
 * RegisterCallBackBean for the callback passed in last. Both share one RegisterCallback path: read
 * the body as text, map a non-200 HTTP reply to the server's error message, then check the JSON
 * code. A flag tells a registration apart from a code request.
 */
package com.seldatix.nursingfamily.register;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.galmelin.retrofitmanager.bean.ErrorMsgBean;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterModelImp implements RegisterModel {

    /**
     * Overwritten by every request, so if both requests are in flight, each reply goes to the
     * callback of the latest call.
     */
    private BaseCallInterface<RegisterCallBackBean> iRegisterInterface;

    /**
     * 获取注册验证码（表单 mobile、busType，请求头 deviceId 为时间戳）
     */
    @Override
    public void getRegisterCode(BaseCallInterface callInterface, Context context, String timeStamp, String phone, String busType) {
        this.iRegisterInterface = callInterface;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("busType", busType);
        // The code request uses executePost and the register request uses executeJsonPost; both
        // carry the timestamp and the params map.
        createService().executePost(timeStamp, params).enqueue(new RegisterCallback(false, "获取验证码失败"));
    }

    /**
     * 注册（表单 mobile、smsCode、password、confirmPwd，请求头 deviceId 为获取验证码时的时间戳）
     */
    @Override
    public void register(BaseCallInterface callInterface, Context context, String timeStamp, String phone,
                         String phoneCode, String password, String rePassword) {
        this.iRegisterInterface = callInterface;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsCode", phoneCode);
        params.put("password", password);
        params.put("confirmPwd", rePassword);
        createService().executeJsonPost(timeStamp, params).enqueue(new RegisterCallback(true, "注册失败"));
    }

    /**
     * A new Retrofit with a Gson converter, and a new service, are built for every request.
     */
    private RegisterService createService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RegisterService.class);
    }

    /**
     * code 为 "200"：注册成功回调 RegisterJsonBean，验证码成功回调 (true, null)；否则回调服务器 message
     */
    private class RegisterCallback implements Callback<ResponseBody> {
        /**
         * True for the register request, whose success passes on the parsed bean; false for the
         * code request.
         */
        private final boolean register;
        private final String failMsg;

        RegisterCallback(boolean register, String failMsg) {
            this.register = register;
            this.failMsg = failMsg;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            String json = null;
            try {
                // HTTP 200 reads body, anything else reads errorBody. If reading throws, json
                // stays null and the request's own failMsg is reported.
                json = response.code() == HttpURLConnection.HTTP_OK ? response.body().string() : response.errorBody().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (json == null) {
                iRegisterInterface.callBackData(new RegisterCallBackBean(false, failMsg));
                return;
            }
            if (response.code() != HttpURLConnection.HTTP_OK) {
                ErrorMsgBean errorMsgBean = null;
                try {
                    // Gson returns null for an empty reply and throws for text that is not JSON;
                    // both cases end in failMsg.
                    errorMsgBean = new Gson().fromJson(json, ErrorMsgBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iRegisterInterface.callBackData(new RegisterCallBackBean(false, errorMsgBean != null ? errorMsgBean.getMessage() : failMsg));
                return;
            }
            RegisterJsonBean data = new Gson().fromJson(json, RegisterJsonBean.class);
            // HTTP 200 alone is not enough: a body with another code, such as "500", still counts
            // as failure and passes on the server's message.
            if (!"200".equals(data.getCode())) {
                iRegisterInterface.callBackData(new RegisterCallBackBean(false, data.getMessage()));
            } else if (register) {
                iRegisterInterface.callBackData(new RegisterCallBackBean(data));
            } else {
                iRegisterInterface.callBackData(new RegisterCallBackBean(true, null));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network errors and cancelled calls also report failMsg. On Android, Retrofit runs
            // these callbacks on the main thread.
            iRegisterInterface.callBackData(new RegisterCallBackBean(false, failMsg));
        }
    }

    @Override
    public void stopRequest() {

    }
}
