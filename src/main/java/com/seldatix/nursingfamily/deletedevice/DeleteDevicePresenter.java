/*
 * Relays the screen's delete and unbind requests to the model, passing itself as the callback. It
 * then routes each reply bean back to the view according to its edit flag.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class DeleteDevicePresenter extends BasePresenter<DeleteDeviceModel, DeleteDeviceView> implements BaseCallInterface<DeleteDeviceCallBackBean> {

    public void deleteDevice(Context context, String deviceId) {
        // Delete requests are not sent while no view is attached, because their outcome could not
        // be shown.
        if (!isViewAttrs()) {
            return;
        }
        Log.e("DeleteDeviceActivity","delete device!!!");
        if (model != null) {
            model.deleteDevice(this, context, deviceId);
        }
    }

    public void unbindDevice(Context context, String oldId, String deviceId) {
        if (model != null) {
            model.unbindDevice(this, context, oldId, deviceId);
        }
    }

    @Override
    public void callBackData(DeleteDeviceCallBackBean data) {
        // A reply that arrives after the view has detached is discarded.
        if (!isViewAttrs()) {
            return;
        }
        // 1: device deleted, 2: device unbound from the old person
        if (data.getEditFlag() == 1) {
            getView().deleteDeviceOk();
        } else if (data.getEditFlag() == 2) {
            getView().deviceUnbindOldOk();
        } else {
            // Any flag other than 1 or 2 carries error text, which the view shows unless it is
            // null.
            getView().showMessage(data.getMsg());
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
