/*
 * Passes the activity's request to the model only while a view is attached. The model's reply goes
 * to getDeviceTypeOk when it carries a parsed bean, and otherwise to showMessage with its text.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class DeviceSelectMorePresenter extends BasePresenter<DeviceSelectMoreModel, DeviceSelectMoreView> implements BaseCallInterface<DeviceSelectMoreCallBackBean> {

    /**
     * 获取设备类型列表
     */
    public void getDeviceType(Context context) {
        if (isViewAttrs()) {
            Log.e("DeviceSelectActivity", "device select!!!");
            if (model != null) {
                // The presenter passes itself as the callback, so the model's reply returns to
                // callBackData.
                model.getDeviceType(this,context);
            }
        }
    }

    @Override
    public void callBackData(DeviceSelectMoreCallBackBean bean) {
        // A reply that arrives after the view has detached is dropped.
        if (isViewAttrs()) {
            //处理数据
            if (bean.getDeviceSelectJsonBean() != null) {
                Log.e("DeviceSelectActivity", "get ok!!!!!!");
                getView().getDeviceTypeOk(bean.getDeviceSelectJsonBean());
            } else {
                Log.e("DeviceSelectActivity", "get error!!!!!!");
                getView().showMessage(bean.getMsg());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // When the view is destroyed, the model is asked to stop its request.
        if (model != null) {
            model.stopRequest();
        }
    }

}
