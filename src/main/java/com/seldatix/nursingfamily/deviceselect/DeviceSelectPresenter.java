/*
 * Sits between the activity and the model: it forwards the load request to the model, receives the
 * result as the model's callback, and calls back into the view only while the view is attached.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

/**
 * description: 设备型号选择页面的 Presenter 层
 */

public class DeviceSelectPresenter extends BasePresenter<DeviceSelectModel,DeviceSelectView>
    implements BaseCallInterface<DeviceSelectCallBackBean> {
    /**
     * 获取设备型号列表
     * */
    public void getDeviceType(Context context) {
        // Does nothing if the view is detached or no model exists, so no request is sent.
        if (isViewAttrs()){
            Log.e("DeviceSelectActivity","device select!!!");
            if (model != null){
                model.getDeviceType(this,context);
            }
        }
    }

    /**
     *  网络回调数据
     */
    @Override
    public void callBackData(DeviceSelectCallBackBean deviceSelectCallBackBean) {
        // Checked again because the reply arrives later and the view may have detached meanwhile.
        if (isViewAttrs()) {
            // A non-null bean means success; otherwise the bean's message goes to showMessage.
            if (deviceSelectCallBackBean.getDeviceSelectJsonBean() != null) {// 获取设备型号列表成功
                Log.e("DeviceSelectActivity","get ok!!!!!!");
                getView().getDeviceTypeOk(deviceSelectCallBackBean.getDeviceSelectJsonBean());
            } else {// 获取设备型号列表失败
                Log.e("DeviceSelectActivity","get error!!!!!!");
                getView().showMessage(deviceSelectCallBackBean.getMsg());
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
