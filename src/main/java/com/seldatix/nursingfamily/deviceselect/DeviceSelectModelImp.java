/*
 * Requests the device-type list from the server and reports the outcome through the callback given
 * to getDeviceType. Each call stores the context and callback, builds a new HttpClient with the
 * saved authorization header, and posts asynchronously. The response listener then wraps either
 * the parsed bean or an error message in a DeviceSelectCallBackBean. A static helper checks
 * whether any network is active.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

/**
 * description:设备型号选择页面的 Model 层具体实现
 */
public class DeviceSelectModelImp implements DeviceSelectModel {

    private Context context;
    /**
     * Overwritten on every getDeviceType call, so a response listener reports to the callback of
     * the latest call.
     */
    private BaseCallInterface<DeviceSelectCallBackBean> iDeviceSelectInterface;
    private HttpClient client;
    private String authorization;

    /**
     * 获取设备类型列表
     */
    @Override
    public void getDeviceType(BaseCallInterface allCallInterface, Context context) {
        this.context = context;
        this.iDeviceSelectInterface = allCallInterface;
        // Read from shared preferences; when none was saved, an empty string is passed to
        // addHeader.
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")// 基地址
                .url("dmc/personData/queryDeviceTypeList")// 具体地址
                .addHeader(authorization)
                .tag("DeviceSelectTAG")
                .bodyType(3,DeviceSelectJsonBean.class).build();
        client.post(new OnResultListener<DeviceSelectJsonBean>() {
            @Override
            public void onSuccess(DeviceSelectJsonBean deviceSelectJsonBean) {
                super.onSuccess(deviceSelectJsonBean);
                // A null bean triggers no callback at all, so the presenter hears nothing for that
                // request.
                if (deviceSelectJsonBean != null) {
                    // Success requires the code string to be exactly "200"; a missing, empty or
                    // other code reports a fixed failure message.
                    if (!StringUtils.isEmpty(deviceSelectJsonBean.getCode()) && deviceSelectJsonBean.getCode().equals("200")) {// 获取设备类型数据成功
                        Log.e("DeviceSelectActivity","network ok!!!!!!!");
                        iDeviceSelectInterface.callBackData(new DeviceSelectCallBackBean(deviceSelectJsonBean));
                    } else {// 获取设备类型数据失败
                        Log.e("DeviceSelectActivity","network error!!!!!!!");
                        iDeviceSelectInterface.callBackData(new DeviceSelectCallBackBean(false, "获取设备类型数据失败"));
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // The "" + prefix turns a null error message into the text "null" instead of
                // passing null.
                iDeviceSelectInterface.callBackData(new DeviceSelectCallBackBean(false, "" + errorMsg));
            }
        });
    }

    /**
     * 判断是否有网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network makes getActiveNetworkInfo return null, which counts as disconnected.
        return ni != null && ni.isConnected();
    }

    @Override
    public void stopRequest() {
    }
}
