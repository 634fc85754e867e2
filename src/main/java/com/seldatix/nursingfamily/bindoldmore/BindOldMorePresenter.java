/*
 * Forwards the screen's requests to the model, passing itself as the callback, and turns each
 * returned bean into the matching view call. Requests are dropped while the model is null, and
 * results are dropped once isViewAttrs reports no attached view.
 */
package com.seldatix.nursingfamily.bindoldmore;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class BindOldMorePresenter extends BasePresenter<BindOldMoreModel, BindOldMoreView> implements BaseCallInterface<BindOldMoreCallBackBean> {


    public void getOldList(Context context) {
        if (model != null) {
            model.getOldList(this, context);
        }
    }

    public void bindOlder(Context context,String oldId,String deviceId,String oldName){
        if (model != null) {
            model.bindOlder(this,context,oldId,deviceId,oldName);
        }
    }

    public void unbindDevice(Context context,String oldId,String deviceId){
        if (model != null) {
            model.unbindDevice(this,context,oldId,deviceId);
        }
    }


    @Override
    public void callBackData(BindOldMoreCallBackBean bindOlderCallBackBean) {
        if (isViewAttrs()) {
            // The order of checks matters: a list bean wins, then flag 1 or 2, and anything else,
            // including a bean with flag 0, is shown as a message.
            if (bindOlderCallBackBean.getOldAllJsonBean() != null) {
                Log.e("BindOldMoreActivity","all old get ok!!!!!!");
                getView().showOldInfo(bindOlderCallBackBean.getOldAllJsonBean());
            }else if(bindOlderCallBackBean.getEditFlag() == 1){
                getView().deviceBindOldOk();
            }else if(bindOlderCallBackBean.getEditFlag() == 2){
                getView().deviceUnbindOldOk();
            }else {
                getView().showMessage(bindOlderCallBackBean.getMsg());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // Tells the model to stop its requests when the view goes away.
        if (model != null) {
            model.stopRequest();
        }
    }
}
