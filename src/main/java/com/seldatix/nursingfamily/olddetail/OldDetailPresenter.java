/*
 * Presenter for the old-person detail screen that passes each edit, delete or head-picture request
 * to the model and turns the model's single reply bean into one view call. Every request method
 * passes this presenter as the callback, so all replies return through callBackData. Requests are
 * dropped without notice when no model is set. Replies that arrive after the view has detached are
 * ignored. onViewDestroy asks the model to stop its requests.
 */
package com.seldatix.nursingfamily.olddetail;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.Utils;

public class OldDetailPresenter extends BasePresenter<OldDetailModel, OldDetailView> implements BaseCallInterface<OldDetailCallBackBean> {

    public OldDetailPresenter() {
    }

    /**
     * Unlike the edit methods, the two picture methods take no Context and use the application
     * context from Utils instead.
     */
    public void getUserPicInfo(String headPicId) {
        if (model != null) {
            model.getUserPicInfo(this, Utils.getContext(), headPicId);
        }
    }

    public void updateUserPicInfo(String UserPic) {
        if (model != null) {
            model.updateUserPicInfo(this, Utils.getContext(), UserPic);
        }
    }

    public void editUserHeadInfo(Context context, String oldId, String newHeadPic) {
        if (model != null) {
            model.editUserPicInfo(this, context, oldId, newHeadPic);
        }
    }

    public void editUserName(Context context, String oldId, String newUserName) {
        if (model != null) {
            model.editUserName(this, context, oldId, newUserName);
        }
    }

    public void editPhone(Context context, String oldId, String newPhone, String userPhone) {
        if (model != null) {
            model.editPhone(this, context, oldId, newPhone, userPhone);
        }
    }

    public void editIdCard(Context context, String oldId, String newIdCard, String oldIdCard) {
        if (model != null) {
            model.editIdCard(this, context, oldId, newIdCard, oldIdCard);
        }
    }

    public void deleteOld(Context context, String oldId) {
        if (model != null) {
            model.deleteOld(this, context, oldId);
        }
    }

    @Override
    public void callBackData(OldDetailCallBackBean oldDetailCallBackBean) {
        // Checks run in a fixed priority, and only the first match is reported: upload result,
        // then picture info, then edit flags 1 to 5, then the popup flag, then the message. For
        // example, a bean with both beans null and editFlag 2 leads only to editPhoneOK. A bean
        // that carries an upload result and also an edit flag reports only the upload.
        if (isViewAttrs()) {
            if (oldDetailCallBackBean.getUpdateFileInfoJsonBean() != null) {
                Log.e("OldDetailActivity", "UpdateFile ok!!!!!!");
                getView().updateUserPicInfo(oldDetailCallBackBean.getUpdateFileInfoJsonBean());
            } else if (oldDetailCallBackBean.getUserPicInfoJsonBean() != null) {

                getView().showUserPicInfo(oldDetailCallBackBean.getUserPicInfoJsonBean().getResult());
            } else if (oldDetailCallBackBean.getEditFlag() == 1) {
                getView().editUsernameOK();
            } else if (oldDetailCallBackBean.getEditFlag() == 2) {
                getView().editPhoneOK();
            } else if (oldDetailCallBackBean.getEditFlag() == 3) {
                getView().editIdCardOK();
            } else if (oldDetailCallBackBean.getEditFlag() == 4) {
                getView().deleteOldOK();
            } else if (oldDetailCallBackBean.getEditFlag() == 5) {
                getView().editUserHeadPicOk();
            } else {
                // Used only when no bean and no known edit flag is present. A showPop of 1 calls
                // showPop(false), any other non-zero value calls showPop(true), and 0 falls
                // through to showMessage with the bean's message.
                if (oldDetailCallBackBean.getShowPop() != 0) {
                    if (oldDetailCallBackBean.getShowPop() == 1) getView().showPop(false);
                    else getView().showPop(true);
                } else getView().showMessage(oldDetailCallBackBean.getMsg());
            }
        }

    }

    @Override
    protected void onViewDestroy() {
        if (model != null)
            model.stopRequest();
    }
}
