/*
 * Forwards view actions to the model, passing itself as the callback, and routes each returned
 * BindOlderCallBackBean to exactly one view method. No request is sent when no model is set, and
 * getBindOld also needs an attached view. Results that arrive after the view is gone are dropped.
 */
package com.seldatix.nursingfamily.bindolder;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class BindOlderPresenter extends BasePresenter<BindOlderModel, BindOlderView> implements BaseCallInterface<BindOlderCallBackBean> {
    public void getOldList(Context context) {
        if (model != null) {
            model.getOldList(this, context);
        }
    }
    /**
     * Only this request checks isViewAttrs before sending; the other three go out even when no
     * view is attached.
     */
    public void getBindOld(Context context, String id){
        if (isViewAttrs()){
            Log.e("BindOlderActivity","get BindOld!!!");
            if (model != null) {
                model.getBindOld(this, context,id);
            }
        }

    }

    public void bindOlder(Context context, String oldmanId, String deviceId, String oldName) {
        if (model != null) {
            model.bindOlder(this, context, oldmanId, deviceId, oldName);
        }
    }

    public void unbindDevice(Context context, String oldmanId, String deviceId) {
        if (model != null) {
            model.unbindDevice(this, context, oldmanId, deviceId);
        }
    }

    @Override
    public void callBackData(BindOlderCallBackBean bindOlderCallBackBean) {
        // Order matters here: payload beans are tested before editFlag. A bean that matches none
        // of the cases, including a bean holding only a status, reaches showMessage, which may
        // then receive a null message.
        if (isViewAttrs()) {
            if (bindOlderCallBackBean.getOldAllJsonBean() != null) {
                Log.e("BindOlderActivity", "all old get ok!!!!!!");
                //家庭老人信息
                getView().showOldInfo(bindOlderCallBackBean.getOldAllJsonBean());
            }else if (bindOlderCallBackBean.getDeviceBindOldJsonBean()!=null){
                Log.e("BindOlderActivity", "UserDeviceBind ok!!!!!!");
                //设备绑定情况
                getView().getDeviceBindOldOk(bindOlderCallBackBean.getDeviceBindOldJsonBean());
            } else if (bindOlderCallBackBean.getEditFlag() == 1) {
                //设备绑定到老人
                getView().deviceBindOldOk();
            } else if (bindOlderCallBackBean.getEditFlag() == 2) {
                //设备解绑老人
                getView().deviceUnbindOldOk();
            }  else {
                getView().showMessage(bindOlderCallBackBean.getMsg());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // Runs when the view is destroyed, so the model learns of it through stopRequest.
        if (model != null) {
            model.stopRequest();
        }
    }
}
