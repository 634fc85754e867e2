/*
 * Sends the three sleep report requests over HTTP and turns each reply into a
 * SleepReportCallBackBean passed to the caller's BaseCallInterface. Every method rereads the
 * stored authorization value, builds a fresh HttpClient for its endpoint and posts. The result
 * arrives later in the listener, not as a return value. Only getSleepData reports both a null
 * result and a client error; the other two call back only when result is non-null.
 */
package com.seldatix.nursingfamily.sleepReport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepReportModelImp implements SleepReportModel {

    private Context context;
    /**
     * Each endpoint keeps its own client field, so a new call replaces only that endpoint's
     * earlier client reference.
     */
    private HttpClient client,client2,client3;
    private BaseCallInterface<SleepReportCallBackBean> iSleepReportInterface;
    private String authorization;

    @Override
    public void getSleepData(BaseCallInterface callBack, Context context,String deviceId, String date) {
        // Read on every call rather than cached, so a value saved after this object was created is
        // still sent.
        authorization = (String) SPUtils.get(context, "authorization","");
        JSONObject object = new JSONObject();
        // The keys are constant, so the catch is not expected to run. Android's JSONObject removes
        // a key whose value is null, so a null deviceId or date is simply not sent.
        try {
            object.put("deviceId", deviceId);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getSleepDataByDeviceIdAndDate")//设置url
                .params(object)//设置传递的参数
                .addHeader(authorization)
                .tag("getSleepDataByDeviceIdAndDate")//设置tag
                .bodyType(3, SleepReportJsonBean.class)//设置请求的返回类型
                .build();
        client.post(new OnResultListener<SleepReportJsonBean>() {
            @Override
            public void onSuccess(SleepReportJsonBean result) {
                // A reply whose result is null becomes a failure bean carrying the server's
                // message, so the presenter shows that text instead of a report.
                if (result.getResult() != null) {
                    callBack.callBackData(new SleepReportCallBackBean(result));
                } else {
                    callBack.callBackData(new SleepReportCallBackBean(result.getMessage()));
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                // Errors reported by the client reach the presenter the same way, as a failure
                // bean with status false.
                callBack.callBackData(new SleepReportCallBackBean(msg));
            }

        });
    }


    @Override
    public void getBarData(BaseCallInterface callBack, Context context,String deviceId, String date) {
        authorization = (String) SPUtils.get(context, "authorization","");
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("getSleepRanges", "deviceId+"+deviceId+",date"+date);

        client2 = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getSleepRangesByDeviceIdAndDate")//设置url
                .showLog(true)
                .params(object)//设置传递的参数
                .addHeader(authorization)
                .tag("getSleepRangesByDeviceIdAndDate")//设置tag
                .bodyType(3, SleepBarDataJsonBean.class)//设置请求的返回类型
                .build();
        client2.post(new OnResultListener<SleepBarDataJsonBean>() {
            @Override
            public void onSuccess(SleepBarDataJsonBean result) {
                Log.e("getSleepRanges", "onSuccess");
                // When result is null nothing is passed back, so the presenter and view get no
                // signal for this request.
                if (result.getResult() != null) {
                    callBack.callBackData(new SleepReportCallBackBean(result));
                }
            }
        });
    }

    @Override
    public void getSleepPie(BaseCallInterface callBack, Context context) {
        authorization = (String) SPUtils.get(context, "authorization","");
        // Unlike the other two requests, this one sends no body parameters, only the authorization
        // header.
        client3 = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getOldmanSleepTimePercent")//设置url
                .addHeader(authorization)
                .tag("getOldmanSleepTimePercent")//设置tag
                .bodyType(3, SleepBiliDataJsonBean.class)//设置请求的返回类型
                .build();
        client3.post(new OnResultListener<SleepBiliDataJsonBean>() {
            @Override
            public void onSuccess(SleepBiliDataJsonBean result) {
                if (result.getResult() != null) {
                    callBack.callBackData(new SleepReportCallBackBean(result));
                }
            }
        });
    }

    @Override
    public void stopRequest() {
    }
    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts here as not
        // connected.
        return null != info && info.isConnected();
    }

}
