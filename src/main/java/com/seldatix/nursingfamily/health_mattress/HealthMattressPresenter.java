/*
 * Forwards health-mattress requests from the view to the model, passing itself as the callback,
 * and routes each returned HealthCallBackBean to the matching view method. Requests are only made
 * while isViewAttrs() holds and a model exists, and responses that arrive after the view is
 * detached are dropped.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class HealthMattressPresenter extends BasePresenter<HealthMattressModel, HealthMattressView>
        implements BaseCallInterface<HealthCallBackBean> {
    public HealthMattressPresenter() {
    }

    /**
     * 获取阀值
     */
    public void getThreshold(Context context, String deviceId) {
        if (isViewAttrs()) {
            Log.e("HealthFragment", "get Threshold!!!");
            if (null != model) {
                model.getThreshold(this, context, deviceId);
            }
        }
    }

    /**
     * 获取老人信息
     */
    public void getBindOld(Context context, String deviceId) {
        if (isViewAttrs()) {
            Log.e("HealthFragment", "get BindOld!!!");
            if (null != model) {
                model.getBindOld(this, context, deviceId);
            }
        }
    }

    /**
     * 获取当前病床信息
     */
    public void getCurBedData(Context context, String deviceId) {
        if (isViewAttrs()) {
            Log.e("HealthFragment", "getCurBedData!!!");
            if (null != model) {
                model.getCurBedData(this, context, deviceId);
            }
        }
    }

    @Override
    public void callBackData(HealthCallBackBean bean) {
        // The first non-null payload wins, in this order: device thresholds, current sleep info,
        // bound old person, default thresholds. A bean with none of these is the failure form, so
        // its message is shown.
        if (isViewAttrs()) {
            if (bean.getDeviceThresholdJsonBean() != null) {
                Log.d("HealthFragment", "Threshold ok!!!!!!");
                getView().getThresholdOk(bean.getDeviceThresholdJsonBean());
            } else if (bean.getCurSleepInfo() != null) {
                Log.d("HealthFragment", "CurSleepInfo ok!!!!!!");
                getView().getCurSleepInfoOk(bean.getCurSleepInfo());
            } else if (bean.getDeviceBindOldJsonBean() != null) {
                Log.d("HealthFragment", "UserDeviceBind ok!!!!!!");
                getView().getDeviceBindOldOk(bean.getDeviceBindOldJsonBean());
            }else if (bean.getDefThresholdJsonBean()!=null){
                getView().showThreshold(bean.getDefThresholdJsonBean());
            } else {
                Log.d("HealthFragment", "error!!!!!!");
                getView().showMessage(bean.getMessage());
            }
        }
    }

    /**
     * Asks the model to stop its requests once the view is gone; without a model there is nothing
     * to stop.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
