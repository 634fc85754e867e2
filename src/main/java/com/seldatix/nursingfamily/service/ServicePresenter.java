/*
 * Shows the server message when a callback reports failure, as long as a view is still attached.
 * Once the view is destroyed it stops the model's request.
 */
package com.seldatix.nursingfamily.service;

import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

public class ServicePresenter extends BasePresenter<ServiceModel, ServiceView> implements BaseCallInterface<ServiceCallBackBean> {


    @Override
    public void callBackData(ServiceCallBackBean serviceCallBackBean) {
        // Drops results that arrive after the view has detached.
        if (!isViewAttrs()) {
            return;
        }
        if (!serviceCallBackBean.isStatus()) {
            Log.e("LoginActivity", "username password error!!!!!!");
            getView().showMessage(serviceCallBackBean.getMessage());

        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
