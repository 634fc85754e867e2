/*
 * Posts a request for the device-type list, sending the stored authorization value as a header. It
 * turns the reply into a DeviceSelectMoreCallBackBean for the caller's callback. A reply with code
 * "200" is wrapped whole. A transport error is wrapped as false with its message.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class DeviceSelectMoreModelImp implements DeviceSelectMoreModel {

    private String authorization;

    private BaseCallInterface<DeviceSelectMoreCallBackBean> iDeviceSelectMoreInterface;

    private HttpClient client;

    private Context context;

    @Override
    public void getDeviceType(BaseCallInterface iDeviceSelectMoreInterface, Context context) {
        // The callback and context are replaced on every call, so a reply is delivered to
        // whichever callback was stored most recently.
        this.context = context;
        this.iDeviceSelectMoreInterface = iDeviceSelectMoreInterface;
        // Read from shared preferences; an empty string is used when nothing is stored.
        authorization = (String) SPUtils.get(context, "authorization", "");

        // A new client is built on every call, and its response body is parsed into
        // DeviceSelectJsonBean.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryDeviceTypeList")
                .addHeader(authorization)//访问权限
                .tag("DeviceSelectTAG")
                .showLog(true)
                .bodyType(3, DeviceSelectJsonBean.class)
                .build();
        client.post(new OnResultListener<DeviceSelectJsonBean>() {
            @Override
            public void onSuccess(DeviceSelectJsonBean response) {
                super.onSuccess(response);
                if (response != null) {
                    // The code must be non-empty and exactly "200"; any other code is only logged.
                    if (!StringUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                        Log.e("DeviceSelectActivity", "network ok!!!!!!!");
                        DeviceSelectMoreModelImp.this.iDeviceSelectMoreInterface.callBackData(new DeviceSelectMoreCallBackBean(response));
                    } else {
                        Log.e("DeviceSelectActivity", "network error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // String concatenation turns a null error message into the text "null" rather than
                // passing null on.
                DeviceSelectMoreModelImp.this.iDeviceSelectMoreInterface.callBackData(new DeviceSelectMoreCallBackBean(false, "" + errorMsg));
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void stopRequest() {

    }
}
