/*
 * Performs the two POST requests behind the device list: one for the user's bound devices and one
 * for pending version updates. Each call reads the stored authorization token, builds a new
 * HttpClient, and turns the reply into a MyDeviceCallBackBean for the caller's callback. That bean
 * holds either the parsed reply or a failure flag with a message. Both methods write the same
 * context, client and callback fields, so a later call replaces whatever an earlier one stored.
 */
package com.seldatix.nursingfamily.myDevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class MyDeviceModelImp implements MyDeviceModel {

    private Context context;
    private String authorization;
    private HttpClient client;
    /**
     * The reply listeners read this field when a reply arrives, not when the request starts. If
     * the two requests overlap, both replies go to whichever callback was stored last.
     */
    private BaseCallInterface<MyDeviceCallBackBean> iMyDeviceInterface;

    @Override
    public void getAllDevice(final BaseCallInterface baseCallInterface, Context context) {

        this.context = context;
        this.iMyDeviceInterface = baseCallInterface;

        // Falls back to an empty string when no token has been stored.
        authorization = (String) SPUtils.get(context, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(authorization)
                .tag("GetUserDeviceTAG")
                .bodyType(3, UserDeviceJsonBean.class)
                .build();
        client.post(new OnResultListener<UserDeviceJsonBean>() {
            @Override
            public void onSuccess(UserDeviceJsonBean userDeviceJsonBean) {
                super.onSuccess(userDeviceJsonBean);
                // A null body returns without calling back, so the caller gets no reply for this
                // request.
                if (userDeviceJsonBean == null) {
                    return;
                }

                // Only a non-empty code equal to "200" counts as success. Any other code,
                // including an empty one, reports failure with the reply's message, and a null
                // message becomes the text "null".
                if (!StringUtils.isEmpty(userDeviceJsonBean.getCode()) && userDeviceJsonBean.getCode().equals("200")) {
                    Log.e("MyDeviceActivity", "GetUserDeviceTAG ok!!!!!!!");

                    iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(userDeviceJsonBean));
                } else {
                    Log.e("MyDeviceActivity", "GetUserDeviceTAG error!!!!!!!");
                    iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(false, "" + userDeviceJsonBean.getMessage()));
                }
            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
                // Request errors also report failure, with the error text as the message.
                iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(false,""+s));

            }
        });
    }

    @Override
    public void getAllDeviceUpdate(final BaseCallInterface baseCallInterface, Context context ) {
        this.context = context;
        this.iMyDeviceInterface = baseCallInterface;

        authorization = (String) SPUtils.get(context, "authorization", "");

        // Same flow as getAllDevice, but with a different endpoint and reply type, and with
        // request logging turned on.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/versionSet/queryUpdateVersionList")
                .addHeader(authorization)
                .showLog(true)
                .tag("GetAllDeviceUpdateTAG")
                .bodyType(3, UserDeviceUpdateJsonBean.class)
                .build();
        client.post(new OnResultListener<UserDeviceUpdateJsonBean>() {
            @Override
            public void onSuccess(UserDeviceUpdateJsonBean userDeviceUpdateJsonBean) {
                super.onSuccess(userDeviceUpdateJsonBean);
                if (userDeviceUpdateJsonBean == null) {
                    return;
                }

                if (!StringUtils.isEmpty(userDeviceUpdateJsonBean.getCode()) && userDeviceUpdateJsonBean.getCode().equals("200")) {
                    Log.e("MyDeviceActivity", "GetAllDeviceUpdateTAG ok!!!!!!!");

                    iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(userDeviceUpdateJsonBean));
                } else {
                    Log.e("MyDeviceActivity", "GetAllDeviceUpdateTAG error!!!!!!!");
                    iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(false, "" + userDeviceUpdateJsonBean.getMessage()));
                }
            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
                iMyDeviceInterface.callBackData(new MyDeviceCallBackBean(false,""+s));

            }
        });
    }

    public static boolean isConnected(Context context) {
        // Returns true only when there is an active network and it reports being connected. With
        // no active network the result is false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    @Override
    public void stopRequest() {

    }
}
