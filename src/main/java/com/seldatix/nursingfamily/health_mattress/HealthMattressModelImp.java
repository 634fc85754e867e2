/*
 * Fetches health-mattress data for one device from a fixed HTTP backend and hands each result back
 * as a HealthCallBackBean through a BaseCallInterface. Each public request method stores the
 * caller's callback and context in fields and reads the saved "authorization" token from SPUtils.
 * It then builds a fresh HttpClient with that token as a header and sends the request. The
 * response listeners call the stored callback field, so a response is delivered to whichever
 * callback the most recent request stored. Threshold loading can chain a second request for
 * default thresholds when the device has none set.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthMattressModelImp implements HealthMattressModel {

    /**
     * Written by every request method and read only when a response arrives, because the listeners
     * use this field rather than the method parameter.
     */
    private BaseCallInterface<HealthCallBackBean> iHealthInterface;
    /**
     * Replaced on every request, so it only ever refers to the most recently built client.
     */
    private HttpClient client;
    private String authorization;
    private Context context;

    public HealthMattressModelImp() {
    }

    @Override
    public void getThreshold(BaseCallInterface iHealthInterface, Context context, String deviceId) {
        this.context=context;
        this.iHealthInterface = iHealthInterface;
        // The token saved under "authorization", or an empty string if none is saved; it is sent
        // as the request header.
        authorization = (String) SPUtils.get(context, "authorization", "");
        // The request body is {"deviceId": ...}; the catch only logs, so the request is sent even
        // if the put fails.
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(object)
                .url("dmc/personMain/getDeviceThresholdByDeviceId")
                .addHeader(authorization)
                .showLog(true)
                .tag("GetThresholdTAG")
                .bodyType(3, DeviceThresholdJsonBean.class)
                .build();

        client.post(new OnResultListener<DeviceThresholdJsonBean>() {
            @Override
            public void onSuccess(DeviceThresholdJsonBean bean) {
                super.onSuccess(bean);
                if (bean != null) {
                    // Here the code is a String, so a null, empty or non-"200" code only logs and
                    // the callback is not called.
                    if (!StringUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                        Log.e("HealthFragment", "GetThresholdTAG ok!!!!!!!");
                        // A maximum heartbeat threshold of "0" means the device has no thresholds
                        // of its own, so defaults are fetched and the callback later gets a
                        // DefThresholdJsonBean. Any other value, including null, delivers the
                        // device's own thresholds.
                        if ("0".equals(bean.getResult().getMaxHeartbeatThreshold())) {
                            getDefThreshold(context);
                        } else {
                            HealthMattressModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(bean));
                        }
                    } else {
                        Log.e("HealthFragment", "GetThresholdTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Failure form of the bean; ""+msg turns a null message into the text "null",
                // which the presenter then shows.
                HealthMattressModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(false, ""+msg));
            }
        });
    }

    /**
     * Uses the callback stored by getThreshold, so it must only run after that method has set
     * iHealthInterface; the groupId query is fixed in the URL.
     */
    private void getDefThreshold(Context context) {
        String authorization = (String) SPUtils.get(context, "authorization", "");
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
            public void onSuccess(DefThresholdJsonBean bean) {
                super.onSuccess(bean);
                if (bean!=null){
                    // Unlike getThreshold, the code is compared as an int; any other code gives no
                    // callback.
                    if (bean.getCode()==200){
                        iHealthInterface.callBackData(new HealthCallBackBean(bean));
                    }
                }

            }
        });
    }

    @Override
    public void getBindOld(BaseCallInterface iHealthInterface, Context context, String deviceId) {
        this.context=context;
        this.iHealthInterface = iHealthInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunSleep/queryOldmanByDeviceId/" + deviceId)
                .addHeader(authorization)
                .tag("GetBindOldTAG")
                .bodyType(3, DeviceBindOldJsonBean.class)
                .build();

        client.post(new OnResultListener<DeviceBindOldJsonBean>() {
            @Override
            public void onSuccess(DeviceBindOldJsonBean bean) {
                super.onSuccess(bean);
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        Log.e("HealthFragment", "GetBindOldTAG ok!!!!!!!");
                        HealthMattressModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(bean));
                    } else {
                        Log.e("HealthFragment", "GetBindOldTAG error!!!!!!!");
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                HealthMattressModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(false,""+msg));
            }
        });
    }

    @Override
    public void stopRequest() {

    }

    @Override
    public void getCurBedData(BaseCallInterface iHealthInterface, Context context, String deviceId) {
        this.context=context;
        this.iHealthInterface = iHealthInterface;
        authorization = (String) SPUtils.get(context, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunSleep/queryCsunSleepRealDataByDeviceId/" + deviceId)
                .addHeader(authorization)
                .tag("queryCsunSleepRealDataByDeviceId")
                .bodyType(3, CurSleepInfo.class)
                .build();

        client.post(new OnResultListener<CurSleepInfo>() {
            @Override
            public void onSuccess(CurSleepInfo info) {
                super.onSuccess(info);
                // A null response or a non-200 code is dropped, and onErrorMsg only calls super,
                // so the caller gets nothing back in either case.
                if (info != null && info.getCode() == 200) {
                    HealthMattressModelImp.this.iHealthInterface.callBackData(new HealthCallBackBean(info));
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connected; it is static and
     * touches no instance state.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();// 获取网络连接管理的对象
        if (null != networkInfo && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
