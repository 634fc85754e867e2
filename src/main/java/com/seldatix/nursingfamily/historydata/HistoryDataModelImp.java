/*
 * Fetches a device's sleep history from three endpoints and turns every outcome into
 * HistoryDataCallBackBean objects for one callback. Each call reads the saved authorization token,
 * builds a POST client with a JSON body, and on success wraps the parsed reply. Any server or
 * transport error goes through fail, which sends two beans in order: a reset flag naming the
 * screen area to clear, then the message. getHistoryData uses flag 2, the cycle query 3 and the
 * bed history query 1, matching the areas HistoryDataView.reset clears.
 */
package com.seldatix.nursingfamily.historydata;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataModelImp implements HistoryDataModel {

    /**
     * One client per endpoint, so starting one query never replaces the reference to another;
     * calling the same query again overwrites its own.
     */
    private HttpClient client, client2, client3;
    private String authorization;

    @Override
    public void getHistoryData(final BaseCallInterface callBack, Context context, String deviceID, String startTime, String endTime) {
        // Read on every call rather than once, so a token saved after this object was created is
        // still sent.
        authorization = (String) SPUtils.get(context, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getSleepDataListByDeviceIdAndTime")
                .params(timeParams(deviceID, startTime, endTime))
                .addHeader(authorization)
                .tag("getSleepDataListByDeviceIdAndTime")
                .bodyType(3, HistoryDataJsonBean.class)
                .build();
        client.post(new OnResultListener<HistoryDataJsonBean>() {
            @Override
            public void onSuccess(HistoryDataJsonBean result) {
                // A 200 with a null result counts as failure here, so the view never gets a list
                // bean without data; the bed history query, unlike this one, tests only the code.
                if (result.getCode() == 200 && result.getResult() != null) {
                    callBack.callBackData(new HistoryDataCallBackBean(result));
                } else {
                    fail(callBack, 2, result.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                fail(callBack, 2, msg);
            }
        });
    }

    @Override
    public void getThisCycleDataAndLastCycleData(final BaseCallInterface callBack, Context context, String deviceID, String startTime, String endTime) {
        authorization = (String) SPUtils.get(context, "authorization", "");
        client2 = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getCycleSleepDataByDeviceIdAndTime")
                .params(timeParams(deviceID, startTime, endTime))
                .addHeader(authorization)
                .tag("getCycleSleepDataByDeviceIdAndTime")
                .bodyType(3, LastCycleDataJsonBean.class)
                .build();
        client2.post(new OnResultListener<LastCycleDataJsonBean>() {
            @Override
            public void onSuccess(LastCycleDataJsonBean result) {
                if (result.getCode() == 200 && result.getResult() != null) {
                    callBack.callBackData(new HistoryDataCallBackBean(result));
                } else {
                    fail(callBack, 3, result.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                fail(callBack, 3, msg);
            }
        });
    }

    @Override
    public void queryBedHisData(final BaseCallInterface callBack, Context context, JSONObject postJsonObject) {
        authorization = (String) SPUtils.get(context, "authorization", "");
        client3 = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/getBedHisDataByDeviceIdAndTime")
                .params(postJsonObject)
                .addHeader(authorization)
                .tag("getBedHisDataByDeviceIdAndTime")
                .bodyType(3, BedHisDataListJsonBean.class)
                .build();
        client3.post(new OnResultListener<BedHisDataListJsonBean>() {
            @Override
            public void onSuccess(BedHisDataListJsonBean result) {
                if (result.getCode() == 200) {
                    callBack.callBackData(new HistoryDataCallBackBean(result));
                } else {
                    fail(callBack, 1, result.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                fail(callBack, 1, msg);
            }
        });
    }

    /**
     * Builds the body shared by the two period queries; if a put throws, the keys added so far are
     * still returned and the request goes out with them.
     */
    private JSONObject timeParams(String deviceID, String startTime, String endTime) {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceID);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**清空对应区域，再提示原因**/
    private void fail(BaseCallInterface callBack, int resetFlag, String msg) {
        // Order matters: the view clears the stale area first, then the reason is shown on the
        // emptied screen.
        callBack.callBackData(new HistoryDataCallBackBean(resetFlag));
        callBack.callBackData(new HistoryDataCallBackBean(msg));
    }
}
