/*
 * Sends the four device-binding requests through the HTTP client and turns each reply into a
 * BindOlderCallBackBean for the caller's BaseCallInterface. Every method follows the same path:
 * store the context and callback in fields, read the authorization token from SPUtils, build a
 * client with a path, header, tag and response class, then post. A reply with code 200 becomes a
 * payload bean, with bind tagged by editFlag 1 and unbind by editFlag 2. Any other code, or a
 * transport error, becomes a message bean. All four methods share the fields, and each call
 * overwrites them.
 */
package com.seldatix.nursingfamily.bindolder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOlderModelImp implements BindOlderModel {

    private String authorization;
    private Context context;
    private HttpClient client;
    /**
     * Each listener reads this field through BindOlderModelImp.this when the reply arrives rather
     * than capturing it per call. If two requests overlap, both replies go to whichever interface
     * was passed last.
     */
    private BaseCallInterface<BindOlderCallBackBean> iBindOlderInterface;

    @Override
    public void getBindOld(BaseCallInterface iBindOlderInterface, Context context,String id) {
        this.context = context;
        this.iBindOlderInterface = iBindOlderInterface;
        // A missing token yields an empty string, which is still passed to addHeader.
        authorization = (String) SPUtils.get(context, "authorization", "");
        // The device id is appended as the last path segment, so id "A1" gives the path
        // queryOldmanByDeviceId/A1.
        StringBuilder url=new StringBuilder("dmc/csunSleep/queryOldmanByDeviceId/");
        url.append(id);
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(url.toString())
                .addHeader(authorization)
                .tag("GetBindOldTAG")
                .bodyType(3, DeviceBindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<DeviceBindOldJsonBean>() {
            @Override
            public void onSuccess(DeviceBindOldJsonBean result) {
                super.onSuccess(result);
                // When result is null neither branch runs and no callback is delivered.
                if (result!=null){
                    // This response class's code is compared as a number, unlike the string
                    // comparisons in the other three methods.
                    if (result.getCode()==200){
                        Log.e("BindOlderActivity","GetBindOldTAG ok!!!!!!!");
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result));
                    }else {
                        // Failure goes through the String constructor, so status is false and the
                        // presenter ends up in showMessage.
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result.getMessage()));
                        Log.e("BindOlderActivity","GetBindOldTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Prefixing an empty string turns a null msg into the text "null" instead of a
                // null message.
                BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(false, "" + msg));
            }
        });

    }

    @Override
    public void getOldList(BaseCallInterface iBindOlderInterface, Context context) {
        this.context = context;
        this.iBindOlderInterface = iBindOlderInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        // No body or path argument is sent, so the request carries only the authorization header.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // A code that StringUtils reports as empty counts as failure, and the
                    // emptiness test runs before equals. Only an exact "200" reaches the success
                    // branch.
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        Log.e("BindOlderActivity","getOldList ok!!!!!!!");
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result));
                    } else {
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result.getMessage()));
                        Log.e("BindOlderActivity","getOldList error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(false, "" + msg));
            }
        });
    }

    @Override
    public void bindOlder(BaseCallInterface iBindOlderInterface, Context context, String oldmanId, String deviceId, String oldName) {
        this.context = context;
        this.iBindOlderInterface = iBindOlderInterface;
        authorization = (String) SPUtils.get(this.context, "authorization", "");
        // The body holds oldmanId, deviceId and oldName. A JSONException is only printed, and the
        // request is still sent with whatever keys were already put.
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldName", oldName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/personMain/oldmanBindsDevice")
                .params(object)
                .addHeader(authorization)
                .tag("DeviceBindOldTAG")
                .bodyType(3, BindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<BindOldJsonBean>() {
            @Override
            public void onSuccess(BindOldJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        Log.e("BindOlderActivity","code"+result.getCode());
                        // editFlag 1 tells the presenter to report a successful bind; the
                        // presenter does not read the BindOldJsonBean itself.
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(1, result));
                    } else {
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result.getMessage()));
                        Log.e("BindOlderActivity", "editUserPicInfo error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Unlike the two query methods, msg is passed unchanged here, so a null msg stays
                // null in the bean.
                BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(msg));
            }
        });
    }

    @Override
    public void unbindDevice(BaseCallInterface iBindOlderInterface, Context context, String oldmanId, String deviceId) {
        this.context = context;
        this.iBindOlderInterface = iBindOlderInterface;
        authorization = (String) SPUtils.get(this.context, "authorization", "");
        // Same body shape as bindOlder, without oldName.
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
            object.put("oldmanId", oldmanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/personMain/removeOldManDeviceBind")
                .params(object)
                .addHeader(authorization)
                .tag("DeviceUnbindOldTAG")
                .bodyType(3, BindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<BindOldJsonBean>() {
            @Override
            public void onSuccess(BindOldJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        Log.e("BindOlderActivity","code"+result.getCode());
                        // editFlag 2 routes to the unbind-success callback; both bind and unbind
                        // parse their replies into BindOldJsonBean.
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(2,result));
                    } else {
                        BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(result.getMessage()));
                        Log.e("BindOlderActivity", "editUserPicInfo error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                BindOlderModelImp.this.iBindOlderInterface.callBackData(new BindOlderCallBackBean(msg));
            }
        });
    }

    /**
     * Returns true only when the connectivity service reports an active network that is connected;
     * with no active network it returns false.
     */
    public static boolean isConnected(Context mContext) {
        NetworkInfo info = ((ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    @Override
    public void stopRequest() {
    }
}
