/*
 * Sends the delete and unbind requests as JSON POSTs through HttpClient and turns each reply into
 * a DeleteDeviceCallBackBean for the presenter. Each call stores the callback interface, context
 * and client in fields, replacing those of any earlier call. The response listeners read those
 * fields when the reply arrives. A reply with code 200 is reported with edit flag 1 for delete or
 * 2 for unbind. Other codes and transport errors are reported with the server or error message.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDeviceModelImp implements DeleteDeviceModel{
    /**
     * Overwritten by every request; the listeners look it up through DeleteDeviceModelImp.this
     * when the reply comes, not when it is sent.
     */
    private BaseCallInterface<DeleteDeviceCallBackBean> iDeleteDeviceInterface;
    private HttpClient client;
    private Context context;
    private String authorization;
    @Override
    public void deleteDevice(BaseCallInterface iDeleteDeviceInterface, Context context, String deviceId) {
        this.context = context;
        this.iDeleteDeviceInterface = iDeleteDeviceInterface;
        // The token is read from SPUtils on every call and sent as the request header.
        authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        // A JSONException is only printed; the request is still built and sent.
        try{
            json.put("deviceId", deviceId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .params(json)
                .url("dmc/personMain/removeDeviceUserBind")
                .addHeader(authorization)
                .tag("DeleteDeviceTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build();

        client.post(new OnResultListener<UnbindOldJsonBean>() {
            @Override
            public void onSuccess(UnbindOldJsonBean result) {
                super.onSuccess(result);
                // A null result produces no callback at all, so the presenter and the open dialog
                // hear nothing for that request.
                if (result != null) {
                    if(result.getCode() == 200){
                        // deleteDeviceFlag is stored as true only after the server answers with
                        // code 200, and before the presenter is told.
                        SPUtils.put(context, "deleteDeviceFlag",true);
                        Log.e("DeleteDeviceActivity", "delete device ok!!!!!!!");
                        DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(1,result));
                    }else{
                        Log.e("DeleteDeviceActivity", "delete device error!!!!!!!");
                        // Concatenating with "" turns a null message into the text "null", so
                        // showMessage still shows a toast.
                        DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(false,"" + result.getMessage()));
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(false,"" + msg));
            }
        });
    }

    @Override
    public void unbindDevice(BaseCallInterface iDeleteDeviceInterface, Context context, String oldId, String deviceId) {
        this.context = context;
        this.iDeleteDeviceInterface = iDeleteDeviceInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject json = new JSONObject();
        try{
            json.put("deviceId",deviceId);
            // Both ids go in the body, with the person id under the key oldmanId.
            json.put("oldmanId",oldId);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/removeOldManDeviceBind")
                .params(json)
                .addHeader(authorization)
                .tag("DeviceUnbindOldTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build();

        client.post(new OnResultListener<UnbindOldJsonBean>() {
            @Override
            public void onSuccess(UnbindOldJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 200) {
                        Log.e("DeleteDeviceActivity", "code" + result.getCode());
                        DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(2,result));
                    }else{
                        // Here the message is passed without concatenation, so a null server
                        // message reaches showMessage as null and nothing is shown.
                        DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(result.getMessage()));
                        Log.e("DeleteDeviceActivity", "DeviceUnbindOldTAG error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Transport errors on unbind also pass the message as is, unlike the delete path.
                DeleteDeviceModelImp.this.iDeleteDeviceInterface.callBackData(new DeleteDeviceCallBackBean(msg));
            }
        });
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void stopRequest() {
    }
}
