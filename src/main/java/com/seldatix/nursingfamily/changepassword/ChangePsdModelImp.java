/*
 * Sends the change-password request as a JSON body over HTTP and turns the reply into a
 * ChangePsdCallBackBean for the presenter. changePassword reads the stored authorization value,
 * builds the body, posts it, and calls back once per reply: with the response on code "200",
 * otherwise with a failure message. Each call replaces the stored callback, context and client.
 */
package com.seldatix.nursingfamily.changepassword;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.register.RegisterJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePsdModelImp implements ChangePsdModel{
    private HttpClient client;
    private Context context;
    private BaseCallInterface<ChangePsdCallBackBean> iChangePsdInterface;
    private String authorization;

    @Override
    public void changePassword(final BaseCallInterface callInterface, Context context, String userName, String oldPassword, String newPassword, String rePassword) {
        this.context = context;
        this.iChangePsdInterface = callInterface;
        // A missing authorization entry yields an empty string, which is still passed to
        // addHeader.
        authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject object = new JSONObject();
        // A JSONException is only logged, so the request is still posted with whatever keys were
        // added.
        try {
            object.put("loginName", userName);
            object.put("oldPassword", oldPassword);
            object.put("newPassword", newPassword);
            object.put("confirmPwd", rePassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/user/modifyUserPwd")
                .params(object)
                .addHeader(authorization)
                .tag("ChangePsdTAG")
                .bodyType(3, RegisterJsonBean.class)
                .build();
        client.post(new OnResultListener<RegisterJsonBean>() {
            @Override
            public void onSuccess(RegisterJsonBean returnBean) {
                super.onSuccess(returnBean);
                // A null body triggers no callback, so the presenter receives neither success nor
                // an error message.
                if (returnBean != null) {
                    // Success needs a nonempty code equal to "200"; a code of "401" or a missing
                    // code takes the failure path, where a null server message becomes the text
                    // "null".
                    if (!StringUtils.isEmpty(returnBean.getCode()) && returnBean.getCode().equals("200")) {
                        Log.e("ChangePsdActivity", "network ok!!!!!!!");
                        iChangePsdInterface.callBackData(new ChangePsdCallBackBean(returnBean));
                    } else {
                        Log.e("ChangePsdActivity", "network error!!!!!!!");
                        iChangePsdInterface.callBackData(new ChangePsdCallBackBean(false, "" + returnBean.getMessage()));
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Transport errors reach the presenter the same way as a non-200 reply, as a
                // failure bean carrying the message.
                iChangePsdInterface.callBackData(new ChangePsdCallBackBean(false, ""+msg));
            }
        });
    }



    /**
     * Returns false when there is no active network or it is not connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    @Override
    public void stopRequest() {

    }
}
