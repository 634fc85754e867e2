/*
 * Sends the three device-settings HTTP requests through HttpClient: fetch the bound old record by
 * device id, remove the binding, and apply a version update. Each call reads the authorization
 * value from SPUtils, sets it as the request header, posts the request, and wraps either the
 * parsed reply or the error text in a DeviceSetCallBackBean passed to the stored callback. The
 * callback, context, header value and client are fields that every call overwrites, so replies
 * always go to the callback of the most recent call.
 */
package com.seldatix.nursingfamily.deviceset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSetModelImp implements DeviceSetModel {
    /**
     * Read by the listeners when a reply arrives, not when the request is sent.
     */
    private BaseCallInterface<DeviceSetCallBackBean> iDeviceSetInterface;
    private HttpClient client;
    private String authorization;
    private Context context;
    // 获取绑定老人的信息
    @Override
    public void getBindOld(BaseCallInterface iBaseCallInterface, Context context,String deviceId) {
        this.context = context;
        iDeviceSetInterface = iBaseCallInterface;
        // Read again on every call, so a token stored later is picked up by the next request.
        authorization = (String) SPUtils.get(context, "authorization", "");

        // The device id travels in the URL path with no body, and the listener receives a
        // DeviceBindOldJsonBean.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunSleep/queryOldmanByDeviceId/"+deviceId)
                .addHeader(authorization) // 请求头,添加认证
                .tag("GetBindOldTAG")
                .bodyType(3, DeviceBindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<DeviceBindOldJsonBean>() {
            @Override
            public void onSuccess(DeviceBindOldJsonBean deviceBindOldBean) {
                super.onSuccess(deviceBindOldBean);

                // Code 200 passes the whole bean to the callback, and any other code passes only
                // its message. A null bean sends nothing, so the caller then gets no callback at
                // all.
                if (deviceBindOldBean != null) {
                    if (deviceBindOldBean.getCode() == 200) {

                        Log.e("DeviceSetActivity","GetBindOldTAG ok!!!!!!!");
                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(deviceBindOldBean));

                    } else {

                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(deviceBindOldBean.getMessage()));

                        Log.e("DeviceSetActivity","GetBindOldTAG error!!!!!!!");
                    }
                }

            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Transport errors use the constructor that takes false plus the text. Prefixing
                // "" turns a null errorMsg into the text null.
                iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(false, "" + errorMsg));
            }
        });

    }
    // 解绑工具
    @Override
    public void unbindDevice(BaseCallInterface iBaseCallInterface, Context context,String oldId, String deviceId) {

        this.context = context;
        iDeviceSetInterface = iBaseCallInterface;
        authorization = (String) SPUtils.get(this.context, "authorization", "");
        // Body fields deviceId and oldmanId. With literal names and String values put does not
        // throw here, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("oldmanId", oldId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/removeOldManDeviceBind")
                .params(jsonObject)
                .addHeader(authorization) // 请求头,添加认证
                .tag("DeviceUnbindOldTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build();
        // Same rule as getBindOld: code 200 forwards the UnbindOldJsonBean, other codes forward
        // its message, and a null bean produces no callback.
        client.post(new OnResultListener<UnbindOldJsonBean>() {
            @Override
            public void onSuccess(UnbindOldJsonBean unbindOldJsonBean) {
                super.onSuccess(unbindOldJsonBean);

                if (unbindOldJsonBean != null) {
                    if (unbindOldJsonBean.getCode() == 200) {
                        Log.e("DeviceSetActivity","code"+unbindOldJsonBean.getCode());

                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(unbindOldJsonBean));

                    } else {
                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(unbindOldJsonBean.getMessage()));

                        Log.e("DeviceSetActivity", "editUserPicInfo error!!!!!!!!!!");
                    }
                }

            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(errorMsg));
            }
        });
    }

    // 更新设备
    @Override
    public void updateDevice(BaseCallInterface iBaseCallInterface, Context context, String versionSetId, String deviceId) {

        this.context = context;
        iDeviceSetInterface = iBaseCallInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versionSetId", versionSetId);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/versionSet/personApply")
                .params(jsonObject)
                .addHeader(authorization) // 请求头,添加认证
                .tag("UpdateDeviceTAG")
                .bodyType(3, UpdateSleepJsonBean.class)
                .build();
        client.post(new OnResultListener<UpdateSleepJsonBean>() {
            @Override
            public void onSuccess(UpdateSleepJsonBean updateSleepJsonBean) {
                super.onSuccess(updateSleepJsonBean);

                // A 200 reply forwards the UpdateSleepJsonBean and any other code forwards its
                // message; a null reply produces no callback.
                if (updateSleepJsonBean != null) {
                    if (updateSleepJsonBean.getCode() == 200) {
                        Log.e("DeviceSetActivity","UpdateDeviceTAG code"+updateSleepJsonBean.getCode());

                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(updateSleepJsonBean));

                    } else {
                        iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(updateSleepJsonBean.getMessage()));

                        Log.e("DeviceSetActivity", "UpdateDeviceTAG error!!!!!!!!!!");
                    }
                }

            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                iDeviceSetInterface.callBackData(new DeviceSetCallBackBean(errorMsg));
            }
        });
    }


    /**
     * Returns true only when an active network exists and reports itself connected.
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
