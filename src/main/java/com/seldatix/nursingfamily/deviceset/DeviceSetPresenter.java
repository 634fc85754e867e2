/*
 * Forwards the bound-device lookup, unbind and sleep-time update requests to the model, passing
 * itself as the callback, and turns each returned bean into one view call. Pending model requests
 * are stopped when the view is destroyed. Only the lookup and the callback check isViewAttrs()
 * first; unbind and update reach the model whenever it is non-null.
 */
package com.seldatix.nursingfamily.deviceset;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceSetPresenter extends BasePresenter<DeviceSetModel, DeviceSetView> implements BaseCallInterface<DeviceSetCallBackBean> {
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }


    public void getBindOld(Context context, String deviceType) {
        if (isViewAttrs()) {
            Log.e("DeviceSetActivity", "get BindOld!!!");
            if (model != null) {
                model.getBindOld(this, context, deviceType);
            }
        }

    }

    public void unbindDevice(Context context, String deviceType, String id) {
        if (model != null) {
            model.unbindDevice(this, context, deviceType, id);
        }

    }

    public void updateDevice(Context context, String deviceType, String sleepTime) {
        if (model != null) {
            model.updateDevice(this, context, deviceType, sleepTime);
        }
    }


    /**
     * 校验手机号码是否合法
     */
    private boolean isPhoneNumber(String num) {
        // matches() needs the whole input to fit one branch: a 0, two or three more digits, a
        // hyphen and seven or eight digits (e.g. 0123-4567890), or eleven digits starting with 1
        // whose second digit is 3 to 9.
        String regex = "^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    @Override
    public void callBackData(DeviceSetCallBackBean deviceSetCallBackBean) {
        if (isViewAttrs()) {
            // The first non-null part of the bean decides the single view call, in this order:
            // bind data, unbind result, sleep update, message. A bean with none of them is
            // dropped.
            if (deviceSetCallBackBean.getDeviceBindOldJsonBean() != null) {
                Log.e("DeviceSetActivity", "get device old ok!!!!!!");
                getView().getDeviceBindOldOk(deviceSetCallBackBean.getDeviceBindOldJsonBean());
            } else if (deviceSetCallBackBean.getUnbindOldJsonBean() != null) {
                Log.e("DeviceSetActivity", "unbind old ok!!!!!!");
                getView().deviceUnbindOldOk();
            } else if (deviceSetCallBackBean.getUpdateSleepJsonBean() != null) {
                Log.e("DeviceSetActivity", "update sleep ok!!!!!!");
                getView().deviceUpdateOk();
            } else if (deviceSetCallBackBean.getMsg() != null) {
                Log.e("DeviceSetActivity", "get device old error!!!!!!");
                getView().showMessage(deviceSetCallBackBean.getMsg());
            }
        }
    }
}
