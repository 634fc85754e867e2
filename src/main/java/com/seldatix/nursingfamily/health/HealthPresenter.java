/*
 * Passes the fragment's load request to the model and routes the answer back, device data to
 * getUserDeviceOk and anything else to showMessage. Both directions do nothing while isViewAttrs
 * is false.
 */
package com.seldatix.nursingfamily.health;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class HealthPresenter extends BasePresenter<HealthModel, HealthView> implements BaseCallInterface<HealthCallBackBean> {

    //获取设备列表
    public void getAllDevice(Context context) {
        // Skips the request while no view is attached.
        if (!isViewAttrs()) {
            return;
        }
        Log.e("HealthFragment", "get all device!!!");
        if (model != null) {
            model.getAllDevice(this, context);
        }
    }

    //请求回调
    @Override
    public void callBackData(HealthCallBackBean healthCallBackBean) {
        if (!isViewAttrs()) {
            return;
        }

        // A bean carrying device data counts as success; any other bean is shown only as its
        // message.
        if (healthCallBackBean.getUserDeviceJsonBean() != null) {
            Log.e("HealthFragment", "UserDevice ok!!!!!!");

            getView().getUserDeviceOk(healthCallBackBean.getUserDeviceJsonBean());
        } else {
            Log.e("HealthFragment", "error!!!!!!");

            //提示错误
            getView().showMessage(healthCallBackBean.getMessage());
        }
    }

    @Override
    protected void onViewDestroy() {
        // Lets the model stop its requests when the view is destroyed.
        if (model != null) {
            model.stopRequest();
        }
    }


}
