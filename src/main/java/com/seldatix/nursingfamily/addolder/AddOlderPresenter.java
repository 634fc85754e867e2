/*
 * Connects the add-elder view to its model. View actions are forwarded to the model with this
 * presenter as the callback, and each result is routed back to a view method. Calls are dropped
 * when no model is set.
 */
package com.seldatix.nursingfamily.addolder;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.Utils;

public class AddOlderPresenter extends BasePresenter<AddOlderModel, AddOlderView> implements BaseCallInterface<AddOlderCallBackBean> {
    public void addOld(Context context,String oldName,String oldHeadPicId,String oldIdCard,int sex,String birthday,String oldPhone){
        if (model != null) {
            model.addOld(this,context,oldName,oldHeadPicId,oldIdCard,sex,birthday,oldPhone);
        }
    }
    /**
     * Uses the application context from Utils rather than one passed by the caller.
     */
    public void updateUserPicInfo(String file){
        if (model != null) {
            model.updateUserPicInfo(this, Utils.getContext(),file);
        }
    }



    @Override
    public void callBackData(AddOlderCallBackBean addOlderCallBackBean) {
        // Results that arrive after the view has detached are ignored. Otherwise an upload result
        // wins, then edit flag 1 means the add succeeded, and anything else shows its message.
        if (isViewAttrs()) {
            if (addOlderCallBackBean.getUpdateFileInfoJsonBean()!=null){
                Log.e("AddOlderActivity","username password ok!!!!!!");
                getView().updateUserPicInfo(addOlderCallBackBean.getUpdateFileInfoJsonBean());
            }else {
                if (addOlderCallBackBean.getEditFlag()==1){
                    getView().addOldOk();
                }else {
                    getView().showMessage(addOlderCallBackBean.getMsg());
                }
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
