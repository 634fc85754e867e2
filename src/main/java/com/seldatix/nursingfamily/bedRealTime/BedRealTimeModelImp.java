/*
 * Sends the HTTP requests for the real-time bed screen and hands each usable reply to the callback
 * as a BedRealTimeCallBackBean. Each call reads the authorization token from shared preferences
 * and builds a new HttpClient, replacing the client and callback stored by the previous call. When
 * the device has no threshold set, getThreshold makes a second request through getDefThreshold, so
 * the callback gets either device or default thresholds. Only a failed threshold request calls
 * back with an error; every other failure or non-200 reply produces no callback.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BedRealTimeModelImp implements BedRealTimeModel {
    /**
     * Holds the callback from the latest call. The threshold listeners read this field when the
     * reply arrives, so a later call can change who receives a pending threshold result.
     */
    private BaseCallInterface<BedRealTimeCallBackBean> iBedRealTimeInterface;
    private HttpClient client;
    private String authorization;
    private Context context;

    @Override
    public void getThreshold(BaseCallInterface iBedRealTimeInterface, Context context, String deviceId) {
        this.context = context;
        this.iBedRealTimeInterface = iBedRealTimeInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        // If put fails, the exception is only printed and the request is still sent without
        // deviceId.
        try {
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the JSON object carrying deviceId as the body and parses the reply into a
        // DeviceThresholdJsonBean.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(jsonObject)
                .url("dmc/personMain/getDeviceThresholdByDeviceId")
                .addHeader(authorization)
                .tag("GetThresholdTAG")
                .bodyType(3, DeviceThresholdJsonBean.class)
                .build();
        client.post(new OnResultListener<DeviceThresholdJsonBean>() {
            @Override
            public void onSuccess(DeviceThresholdJsonBean deviceThresholdJsonBean) {
                super.onSuccess(deviceThresholdJsonBean);
                // A null reply, or a code other than the string "200", is only logged and sends
                // nothing to the presenter.
                if (deviceThresholdJsonBean != null) {
                    if (!StringUtils.isEmpty(deviceThresholdJsonBean.getCode()) && deviceThresholdJsonBean.getCode().equals("200")) {
                        Log.e("BedRealTimeActivity", "GetThresholdTAG ok!!!!!!!");
                        // A max heartbeat threshold of "0" means none is set for the device; use the defaults
                        if("0".equals(deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold())){
                            // The default-threshold reply arrives as a DefThresholdJsonBean, which
                            // the presenter routes to showThresholdOk rather than getThresholdOk.
                            getDefThreshold(context);
                        }else{
                            BedRealTimeModelImp.this.iBedRealTimeInterface.callBackData(new BedRealTimeCallBackBean(deviceThresholdJsonBean));
                        }
                    } else {
                        Log.e("BedRealTimeActivity", "GetThresholdTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
                // The string concatenation turns a null error text into "null" instead of passing
                // null; status false sends this result to the presenter's message branch.
                BedRealTimeModelImp.this.iBedRealTimeInterface.callBackData(new BedRealTimeCallBackBean(false,""+s));
            }
        });
    }

    /**
     * Makes a GET request with the group id fixed in the URL and replaces the stored client. Only
     * a non-null reply with code 200 reaches the callback; this listener has no error handler, so
     * a failed request ends silently.
     */
    private void getDefThreshold(Context context) {
        String authorization=(String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/defaultLifeTransducerConfig?groupId=1000")
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, DefThresholdJsonBean.class)
                .build();
        client.get(new OnResultListener<DefThresholdJsonBean>() {
            @Override
            public void onSuccess(DefThresholdJsonBean defThresholdJsonBean) {
                super.onSuccess(defThresholdJsonBean);
                if(defThresholdJsonBean!=null&& defThresholdJsonBean.getCode()==200){
                    iBedRealTimeInterface.callBackData(new BedRealTimeCallBackBean(defThresholdJsonBean));
                }
            }
        });
    }

    @Override
    public void getCurBedData(BaseCallInterface iBedRealTimeInterface, Context context, String deviceId) {
        this.context = context;
        this.iBedRealTimeInterface = iBedRealTimeInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");
        // The device id goes into the URL path, so this request sets no body params.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunSleep/queryCsunSleepRealDataByDeviceId/" + deviceId)
                .addHeader(authorization)
                .tag("queryCsunSleepRealDataByDeviceId")
                .bodyType(3, CurSleepInfo.class)
                .build();
        client.post(new OnResultListener<CurSleepInfo>() {
            @Override
            public void onSuccess(CurSleepInfo curSleepInfo) {
                super.onSuccess(curSleepInfo);
                // Only code 200 reaches the callback; other codes and request errors produce no
                // callback.
                if (curSleepInfo.getCode() == 200) {
                    // This call uses the method's own iBedRealTimeInterface parameter, which
                    // shadows the field, so the reply goes to the callback passed to this call.
                    iBedRealTimeInterface.callBackData(new BedRealTimeCallBackBean(curSleepInfo));
                }
            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
            }
        });
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopRequest() {

    }
}
