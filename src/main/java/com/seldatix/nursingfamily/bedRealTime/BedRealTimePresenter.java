/*
 * Connects the real-time bed screen to its model. The request methods pass themselves to the model
 * as the callback, and callBackData sends each result to the matching view method. Requests and
 * results are dropped while no view is attached, and destroying the view asks the model to stop.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class BedRealTimePresenter extends BasePresenter<BedRealTimeModel, BedRealTimeView> implements BaseCallInterface<BedRealTimeCallBackBean> {
    public void getThreshold(Context context, String deviceId) {
        // Nothing is requested while the view is detached or no model is set.
        if (isViewAttrs()) {
            Log.e("BedRealTimeActivity", "getThreshold begin!!!");
            if (model != null) {
                model.getThreshold(this, context, deviceId);
            }
        }
    }

    @Override
    public void callBackData(BedRealTimeCallBackBean bedRealTimeCallBackBean) {
        if (isViewAttrs()) {
            // Objects are checked in a fixed order: device thresholds, current sleep data, then
            // default thresholds. A bean holding none of them counts as a message: for example,
            // the threshold error result (false, "timeout") ends in showMessage("timeout").
            if (bedRealTimeCallBackBean.getDeviceThresholdJsonBean() != null) {
                getView().getThresholdOk(bedRealTimeCallBackBean.getDeviceThresholdJsonBean());
            } else if (bedRealTimeCallBackBean.getCurSleepInfo() != null) {
                Log.e("BedRealTimeActivity", "CurSleepInfo ok!!!!!!");
                getView().getCurSleepInfoOk(bedRealTimeCallBackBean.getCurSleepInfo());
            }else if(bedRealTimeCallBackBean.getDefThresholdJsonBean()!=null){
                getView().showThresholdOk(bedRealTimeCallBackBean.getDefThresholdJsonBean());
            } else {
                Log.e("BedRealTimeActivity", "change password error!!!!!!");
                getView().showMessage(bedRealTimeCallBackBean.getMsg());
            }
        }
    }

    public void getCurBedData(Context context, String deviceId) {
        if (isViewAttrs()) {
            Log.e("BedRealTimeActivity", "getCurBedData!!!");
            if (model != null) {
                model.getCurBedData(this, context, deviceId);
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
