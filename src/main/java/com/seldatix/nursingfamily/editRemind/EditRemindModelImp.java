/*
 * Fetches the list of device types from a remote HTTP endpoint and hands the outcome to a
 * caller-supplied callback. getDeviceType stores the context and callback in fields, which the
 * asynchronous listener later reads, and builds a fresh client that sends the saved authorization
 * as a header. A static helper reports whether the device currently has a connected network.
 */
package com.seldatix.nursingfamily.editRemind;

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

public class EditRemindModelImp implements EditRemindModel {


    private Context context;
    /**
     * Set on each getDeviceType call and read inside the result listener, so a later call
     * redirects earlier pending results to the newer callback.
     */
    private BaseCallInterface<EditRemindCallBackBean> iEditRemindInterface;
    private String authorization;
    private HttpClient client;

    @Override
    public void getDeviceType(BaseCallInterface iEditRemindInterface, Context context) {
        this.context = context;
        this.iEditRemindInterface = iEditRemindInterface;

        // Falls back to an empty string when no token has been saved, and the request is still
        // sent.
        authorization = (String) SPUtils.get(context, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryDeviceTypeList")
                .addHeader(authorization)
                .tag("DeviceSelectTAG")
                .bodyType(3, DeviceSelectJsonBean.class)
                .build();

        client.post(new OnResultListener<DeviceSelectJsonBean>() {
            @Override
            public void onSuccess(DeviceSelectJsonBean deviceSelectJsonBean) {
                super.onSuccess(deviceSelectJsonBean);
                // A null bean, or a code other than "200", produces no callback, so the caller
                // hears nothing in those cases.
                if (deviceSelectJsonBean != null) {
                    if (!StringUtils.isEmpty(deviceSelectJsonBean.getCode()) && deviceSelectJsonBean.getCode().equals("200")) {
                        Log.e("DeviceSelectActivity", "network ok!!!!!!!");
                        EditRemindModelImp.this.iEditRemindInterface.callBackData(new EditRemindCallBackBean(true, deviceSelectJsonBean));
                    } else {
                        Log.e("DeviceSelectActivity", "network error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String error) {
                super.onErrorMsg(error);
                // Concatenating with "" turns a null error into the text "null" rather than
                // passing null.
                EditRemindModelImp.this.iEditRemindInterface.callBackData(new EditRemindCallBackBean(false, "" + error));
            }
        });
    }

    @Override
    public void stopRequest() {

    }




    /**
     * Static and independent of getDeviceType; returns false when there is no active network at
     * all.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
