/*
 * Sits between the user-info view and UserInfoModel. Each public method forwards its arguments to
 * the model, with this presenter as the callback and the application Context, and callBackData
 * routes every reply back to one view method. Calls are dropped silently when no model is set.
 */
package com.seldatix.nursingfamily.userinfo;

import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.Utils;

public class UserInfoPresenter extends BasePresenter<UserInfoModel,UserInfoView> implements BaseCallInterface<UserInfoCallBackBean> {

    public void updateUserPicInfo(String filePath){
        if(model != null){
            model.updateUserPicInfo(this,Utils.getContext(),filePath);
        }
    }

    public void editUserHeadInfo(String id,String picId){
        if(model != null){
            model.editUserPicInfo(this,Utils.getContext(),id,picId);
        }
    }

    public void editUserName(String id,String userName){
        if(model != null){
            model.editUserName(this,Utils.getContext(),id,userName);
        }
    }

    public void editIdCard(String id,String idCard){
        if(model != null){
            model.editIdCard(this,Utils.getContext(),id,idCard);
        }
    }

    public void chooseEmail(String id,String email){
        if(model != null){
            model.chooseEmail(this,Utils.getContext(),id,email);
        }
    }

    /**
     * Runs only while a view is attached, and always calls saveSpEdit before routing. An upload
     * result is checked first. Otherwise editFlag 1 to 4 picks email, ID card, username or head
     * picture, and any bean with flag 0, such as a failure, shows its msg.
     */
    @Override
    public void callBackData(UserInfoCallBackBean bean) {
        if(isViewAttrs()){
            getView().saveSpEdit();
            if(bean.getUpdateFileInfoJsonBean() != null){
                Log.e("UserInfoActivity","username password ok!!!!!!");
                getView().updateUserPicInfo(bean.getUpdateFileInfoJsonBean());
            }else if(bean.getEditFlag() == 1){
                getView().editEmail();
            }else if(bean.getEditFlag() == 2){
                getView().editCardId();
            }else if(bean.getEditFlag() == 3){
                getView().editUsernameOk();
            }else if(bean.getEditFlag() == 4){
                getView().editUserHeadPic();
            }else {
                getView().showMessage(bean.getMsg());
            }
        }
    }


    @Override
    protected void onViewDestroy() {
        // Asks the model to stop its requests once the view goes away.
        if(model!=null){
            model.stopRequest();
        }
    }
}
