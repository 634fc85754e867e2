/*
 * Passes the history screen's three requests to the model with itself as the callback, then routes
 * each HistoryDataCallBackBean to the matching view method. Every request is skipped silently when
 * model is null, and results arriving after the view detaches are dropped.
 */
package com.seldatix.nursingfamily.historydata;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataPresenter extends BasePresenter<HistoryDataModel, HistoryDataView> implements BaseCallInterface<HistoryDataCallBackBean> {

    /**周期内的报警统计和每日睡眠记录，startTime、endTime 为 yyyy-MM-dd**/
    public void getList(Context context, String deviceId, String startTime, String endTime) {
        if (model != null) {
            model.getHistoryData(this, context, deviceId, startTime, endTime);
        }
    }

    /**本周期和上一周期的对比**/
    public void getLast(Context context, String deviceId, String startTime, String endTime) {
        if (model != null) {
            model.getThisCycleDataAndLastCycleData(this, context, deviceId, startTime, endTime);
        }
    }

    /**心跳呼吸历史，startTime、endTime 为 yyyy-MM-dd HH:mm:ss，interval 为采样间隔（秒）**/
    public void getHistoryData(Context context, String deviceId, String startTime, String endTime, int interval) {
        if (model != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("deviceId", deviceId);
                object.put("startTime", startTime);
                object.put("endTime", endTime);
                object.put("interval", interval);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            model.queryBedHisData(this, context, object);
        }
    }

    @Override
    public void callBackData(HistoryDataCallBackBean data) {
        // Checks run from data payloads to reset flag to message and stop at the first match, so
        // each bean causes at most one view call; a failure therefore arrives as two beans, clear
        // first and message second.
        if (isViewAttrs()) {
            if (data.getHistoryDataJsonBean() != null) {
                getView().showList(data.getHistoryDataJsonBean());
            } else if (data.getLastCycleDataJsonBean() != null) {
                getView().showLastDataBean(data.getLastCycleDataJsonBean());
            } else if (data.getBedHisDataListJsonBean() != null) {
                getView().showBedHistory(data.getBedHisDataListJsonBean());
            } else if (data.getResetFlag() != 0) {
                getView().reset(data.getResetFlag());
            } else if (data.getMsg() != null) {
                getView().showMessage(data.getMsg());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
    }
}
