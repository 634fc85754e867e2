/*
 * Sits between the threshold screen and its model. It forwards load requests, validates the four
 * entered limits before a save, and turns each model callback into the matching view call. Every
 * entry point first checks that a view is still attached, so replies arriving after the screen is
 * gone are dropped.
 */
package com.seldatix.nursingfamily.thresholdset;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class ThresholdSetPresenter extends BasePresenter<ThresholdSetModel, ThresholdSetView> implements BaseCallInterface<ThresholdSetCallBackBean> {

    public void getThreshold(Context context, String deviceId) {
        // Nothing is requested while no view is attached or no model exists.
        if (isViewAttrs()) {
            Log.e("ThresholdSetActivity","get Threshold!!!");
            if (model != null) {
                model.getThreshold(this, context, deviceId);
            }
        }
    }

    public void setThreshold(Context context, String deviceId, String minHeartbeatThreshold, String maxHeartbeatThreshold, String minBreathThreshold, String maxBreathThreshold) {
        if (isViewAttrs()) {
                // The checks run in a fixed order (heart max, heart min, breath max, breath min)
                // and stop at the first empty field, so only one message is shown at a time.
                if (StringUtils.isEmpty(maxHeartbeatThreshold)) {
                    getView().showMessage(context.getString(R.string.heart_threshold_max_null_notice));
                    return;
                }
                int hmax = Integer.valueOf(maxHeartbeatThreshold);
                if (StringUtils.isEmpty(minHeartbeatThreshold)) {
                    getView().showMessage(context.getString(R.string.heart_threshold_min_null_notice));
                    return;
                }
                int hmin = Integer.valueOf(minHeartbeatThreshold);
                if (StringUtils.isEmpty(maxBreathThreshold)) {
                    getView().showMessage(context.getString(R.string.breath_threshold_max_null_notice));
                    return;
                }
                int bmax = Integer.valueOf(maxBreathThreshold);
                if (StringUtils.isEmpty(minBreathThreshold)) {
                    getView().showMessage(context.getString(R.string.breath_threshold_min_null_notice));
                    return;
                }
                int bmin = Integer.valueOf(minBreathThreshold);
                // A minimum above its maximum is refused; for example, heart min 100 with max 60
                // shows the notice and sends nothing. Equal values pass because the test is
                // strict.
                if(hmin>hmax) {
                    getView().showMessage(context.getString(R.string.set_heart_threshold_notice));
                    return;
                }
                if(bmin>bmax) {
                    getView().showMessage(context.getString(R.string.set_breath_threshold_notice));
                    return;
                }

                Log.e("ThresholdSetActivity","get Threshold!!!");
                if (model != null) {
                    // The original strings, not the parsed ints, are sent on to the model.
                    model.setThreshold(this, context, deviceId, minHeartbeatThreshold, maxHeartbeatThreshold, minBreathThreshold, maxBreathThreshold);
                }
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }

    @Override
    public void callBackData(ThresholdSetCallBackBean response) {
        if (isViewAttrs()){
            // A loaded-threshold bean is checked first, then a save reply. A bean with neither
            // carries only a message, which may be null, and showMessage ignores a null message.
            if (response.getDeviceThresholdJsonBean()!=null){
                Log.e("ThresholdSetActivity","all old get ok!!!!!!");
                getView().getThresholdOk(response.getDeviceThresholdJsonBean());
            } else if(response.getUnbindOldJsonBean()!=null){
                Log.e("ThresholdSetActivity","set ok!!!!!!");
                getView().setThresholdOk();
            } else{

                getView().showMessage(response.getMsg());
            }
        }
    }
}
