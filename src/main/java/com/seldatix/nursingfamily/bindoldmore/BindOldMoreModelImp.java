/*
 * Implements the model with HttpClient POST requests to one fixed base URL. Each request adds the
 * authorization header read from SPUtils under "authorization", defaulting to empty. A response
 * with code "200" becomes a list bean, or a flag bean of 1 for bind and 2 for unbind. Other codes
 * on bind and unbind become message beans, while on the list they are only logged. Transport
 * errors always become message beans. Every call overwrites the shared callback, context and
 * client fields.
 */
package com.seldatix.nursingfamily.bindoldmore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.bindolder.BindOldJsonBean;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOldMoreModelImp implements BindOldMoreModel {
    /**
     * The listeners read this field when the response arrives, so results go to the callback
     * passed by the latest call.
     */
    private BaseCallInterface<BindOldMoreCallBackBean> iBindOldMoreInterface;
    private Context context;
    private HttpClient client;
    private String authorization;

    @Override
    public void stopRequest() {

    }

    @Override
    public void getOldList(BaseCallInterface iBindOldMoreInterface, Context context) {
        this.context = context;
        this.iBindOldMoreInterface = iBindOldMoreInterface;
        // Read on every request, so a token stored after the model was created is still used.
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean oldAllJsonBean) {
                super.onSuccess(oldAllJsonBean);
                // A null body produces no callback at all, so the screen receives nothing.
                if (oldAllJsonBean != null) {
                    if (!StringUtils.isEmpty(oldAllJsonBean.getCode()) && oldAllJsonBean.getCode().equals("200")) {
                        Log.e("BindOldMoreActivity","get ok!!!!!!!");
                        BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(oldAllJsonBean));
                    }else{
                        Log.e("BindOldMoreActivity","get error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Prefixing with "" turns a null error into the text "null", so showMessage still
                // displays something.
                BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(false, "" + errorMsg));
            }
        });
    }

    @Override
    public void bindOlder(BaseCallInterface iBindOldMoreInterface, Context context, String oldId, String deviceId, String oldName) {
        this.context = context;
        this.iBindOldMoreInterface = iBindOldMoreInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        // Request body keys are oldmanId, deviceId and oldName. A JSONException is only printed,
        // and the request is still sent with whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldmanId",oldId);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("oldName",oldName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/oldmanBindsDevice")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("DeviceBindOldTAG")
                .bodyType(3, BindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<BindOldJsonBean>() {
            @Override
            public void onSuccess(BindOldJsonBean updatePwdInfoJsonBean) {
                super.onSuccess(updatePwdInfoJsonBean);
                if (updatePwdInfoJsonBean != null) {
                    if (!StringUtils.isEmpty(updatePwdInfoJsonBean.getCode()) && updatePwdInfoJsonBean.getCode().equals("200")) {
                        Log.e("BindOldMoreActivity", "code" + updatePwdInfoJsonBean.getCode());
                        // Flag 1 makes the presenter call deviceBindOldOk.
                        BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(1,updatePwdInfoJsonBean));
                    }else{
                        // The server's message is passed on unchanged; if it is null, showMessage
                        // ignores it.
                        BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(updatePwdInfoJsonBean.getMessage()));
                        Log.e("BindOldMoreActivity","bindOlder error!!!!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(errorMsg));
            }
        });
    }

    @Override
    public void unbindDevice(BaseCallInterface iBindOldMoreInterface, Context context, String oldId, String deviceId) {
        this.context = context;
        this.iBindOldMoreInterface = iBindOldMoreInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("oldmanId",oldId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/removeOldManDeviceBind")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("DeviceUnbindOldTAG")
                .bodyType(3, BindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<BindOldJsonBean>() {
            @Override
            public void onSuccess(BindOldJsonBean updatePwdInfoJsonBean) {
                super.onSuccess(updatePwdInfoJsonBean);
                if (updatePwdInfoJsonBean != null) {
                    if (!StringUtils.isEmpty(updatePwdInfoJsonBean.getCode()) && updatePwdInfoJsonBean.getCode().equals("200")) {
                        Log.e("BindOldMoreActivity", "code" + updatePwdInfoJsonBean.getCode());
                        // Flag 2 makes the presenter call deviceUnbindOldOk, which then starts the
                        // bind.
                        BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(2,updatePwdInfoJsonBean));
                    }else{
                        BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(updatePwdInfoJsonBean.getMessage()));
                        Log.e("BindOldMoreActivity","unbindDevice error!!!!!!!!!!");
                    }

                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                BindOldMoreModelImp.this.iBindOldMoreInterface.callBackData(new BindOldMoreCallBackBean(errorMsg));
            }
        });
    }

    /**
     * 判断手机是否连接网络
     * @param context
     * @return true or false
     */
    public static boolean isConnected(Context context) {
        // Returns true only when an active network exists and reports itself connected; with no
        // active network, info is null and the result is false.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return ((info != null) && (info.isConnected()));
    }
}
