/*
 * Posts a device-binding request for one device number to a fixed HTTP endpoint and reports the
 * outcome to the caller's BaseCallInterface as an AddDeviceCallBackBean. Each call reads the
 * authorization header from shared preferences and builds a new client. The callback, context and
 * client are stored in fields, so a later call replaces the callback that earlier in-flight
 * responses report to. A success result wraps the response bean, while a non-200 code or a client
 * error becomes a failure bean carrying a message.
 */
package com.seldatix.nursingfamily.adddevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceModelImp implements AddDeviceModel {

    /**
     * Overwritten on each addDevice call, so a response goes to whichever callback is stored when
     * it arrives.
     */
    private BaseCallInterface<AddDeviceCallBackBean> iAddDeviceInterface;

    private String authorization;
    private HttpClient client;
    private Context context;


    @Override
    public void addDevice(final BaseCallInterface iAddDeviceInterface, final Context context, String deviceNo) {
        this.context = context;
        this.iAddDeviceInterface = iAddDeviceInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");

        final JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/userBindsDevice")
                .params(object)
                .addHeader(authorization)
                .tag("AddDeviceTAG")
                .bodyType(3, AddDeviceJsonBean.class)
                .build();
        client.post(new OnResultListener<AddDeviceJsonBean>() {
            @Override
            public void onSuccess(AddDeviceJsonBean bean) {
                super.onSuccess(bean);
                // A null bean leaves the callback uncalled.
                if (bean != null) {
                    // Only the code string "200" counts as success. For example, a code of "500"
                    // or an empty code takes the failure branch with the server's message.
                    if (!StringUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                        Log.e("AddDeviceActivity", "network ok!!!!!!!");
                        AddDeviceModelImp.this.iAddDeviceInterface.callBackData(new AddDeviceCallBackBean(bean));
                    } else {
                        AddDeviceModelImp.this.iAddDeviceInterface.callBackData(
                                new AddDeviceCallBackBean(false, "" + bean.getMessage()));
                        Log.e("AddDeviceActivity", "network error!!!!!!!");

                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Errors reported by the HTTP client are passed on in the same failure shape as a
                // non-200 reply.
                AddDeviceModelImp.this.iAddDeviceInterface.callBackData(
                        new AddDeviceCallBackBean(false, "" + errorMsg));
            }
        });

    }

    @Override
    public void stopRequest() {
    }

    /**
     * 检查当前网络是否可用
     *
     * @param context the reference of activity
     * @return true / false
     */
    public static boolean isConnected(Context context) {
        // 获取网络连接管理的对象
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns false both when there is no active network and when the active one is not
        // connected.
        return info != null && info.isConnected();
    }
}
