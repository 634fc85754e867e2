/*
 * Mediates between the add-device view and model. It passes a device number to the model only
 * while a view is attached and hands itself over as the model's callback. The result then comes
 * back through callBackData, which shows either the bound device or an error message.
 */
package com.seldatix.nursingfamily.adddevice;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class AddDevicePresenter extends BasePresenter<AddDeviceModel, AddDeviceView> implements BaseCallInterface<AddDeviceCallBackBean> {

    /**
     * 执行添加设备
     */
    public void addDevice(Context context , String deviceNo) {
        if (isViewAttrs()) {
            Log.e("AddDeviceActivity" , "add device!!!");
            if (model != null) {
                model.addDevice(this , context , deviceNo);
            }
        }
    }

    @Override
    public void callBackData(AddDeviceCallBackBean addDeviceCallBackBean) {
        if (isViewAttrs()) {
            // A non-null response bean marks success, because failure beans built from a message
            // carry none.
            if (addDeviceCallBackBean.getAddDeviceJsonBean() != null) {
                Log.e("LoginActivity" , "username password ok!!!!!!");
                getView().addDeviceOk(addDeviceCallBackBean.getAddDeviceJsonBean());
            }else {
                Log.e("LoginActivity" , "username password error!!!!!!");
                getView().showMessage(addDeviceCallBackBean.getMsg());
            }
        }
    }

    /**
     * Controller/Activity销毁时执行
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }

}
