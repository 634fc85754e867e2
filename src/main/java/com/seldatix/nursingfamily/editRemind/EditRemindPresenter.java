/*
 * Presenter that asks the model for the device-type list and passes the result to the attached
 * view, acting itself as the model's callback. Both the request and the callback are skipped when
 * isViewAttrs reports no view, so a result that arrives after the view is gone is dropped.
 */
package com.seldatix.nursingfamily.editRemind;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class EditRemindPresenter extends BasePresenter<EditRemindModel, EditRemindView> implements BaseCallInterface<EditRemindCallBackBean>{


    public void getDeviceType(Context context){
        if (isViewAttrs()) {
            Log.e("DeviceSelectActivity", "device select!!!");
            if (model != null) {
                model.getDeviceType(this, context);
            }
        }
    }

    @Override
    public void callBackData(EditRemindCallBackBean deviceSelectJsonBean) {
        if (isViewAttrs()) {
            //是否是正常数据
            if (deviceSelectJsonBean.isStatus()) {
                Log.e("DeviceSelectActivity", "get ok!!!!!!");
                // A true status sends the bean's device data to getDeviceTypeOk; a false status
                // shows the carried message instead.
                getView().getDeviceTypeOk(deviceSelectJsonBean.getDeviceSelectJsonBean());
            } else {
                Log.e("DeviceSelectActivity", "get error!!!!!!");
                getView().showMessage(deviceSelectJsonBean.getMsg());
            }
        }
    }

    /**
     * View销毁
     */
    @Override
    protected void onViewDestroy() {
        // Passes view destruction on to the model through stopRequest.
        if (model != null) {
            model.stopRequest();
        }
    }
}
