/*
 * Fetches the bound-device list over HTTP and turns every outcome into a HealthCallBackBean for
 * the callback the presenter passed in.
 */
package com.seldatix.nursingfamily.health;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class HealthModelImp implements HealthModel {

    private Context context;
    private BaseCallInterface<HealthCallBackBean> iHealthInterface;
    private HttpClient client;
    private String authorization;

    @Override
    public void getAllDevice(BaseCallInterface iHealthInterface, Context context) {
        // Stored on every call, so a response goes to the most recently supplied callback.
        this.context = context;
        this.iHealthInterface = iHealthInterface;
        //获取 设备列表

        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/personData/queryBoundDeviceList")
                .addHeader(authorization)
                .tag("GetUserDeviceTAG")
                .bodyType(3, UserDeviceJsonBean.class)
                .build();
        client.post(new OnResultListener<UserDeviceJsonBean>() {
            @Override
            public void onSuccess(UserDeviceJsonBean response) {
                super.onSuccess(response);
                // A null response produces no callback at all, so the view gets neither data nor a
                // message.
                if (response != null) {
                    // Only code "200" counts as success; any other code forwards the server's
                    // message, which the presenter shows.
                    if (!StringUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                        Log.e("HealthFragment", "GetUserDeviceTAG ok!!!!!!!");
                        HealthModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(response));

                    } else {
                        HealthModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(response.getMessage()));
                        Log.e("HealthFragment", "GetUserDeviceTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errMsg) {
                super.onErrorMsg(errMsg);
                // Appending "" turns a null errMsg into the text "null" rather than passing null
                // on.
                HealthModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(false, errMsg + ""));
            }
        });


    }

    /**
     * Returns false when there is no active network, and otherwise whether the active one is
     * connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    @Override
    public void stopRequest() {

    }
}
