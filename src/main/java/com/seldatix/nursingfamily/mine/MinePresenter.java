/*
 * Joins the profile view to its model. The request methods forward to the model with the
 * application context and this presenter as the callback. callBackData then picks which view
 * method shows each reply.
 */
package com.seldatix.nursingfamily.mine;

import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.Utils;

public class MinePresenter extends BasePresenter<MineModel, MineView> implements BaseCallInterface<MineCallBackBean> {

    public void getUserData(String userId){
        // With no model set, the request is skipped and no callback ever comes.
        if (model != null){
            model.getUserData(this, Utils.getContext(),userId);
        }
    }

    public void getVersion(String fileType){
        if (model != null){
            model.getVersion(this, Utils.getContext(),fileType);
        }
    }

    public void getUserPicInfo(String fileId){
        if (model != null){
            model.getUserPicInfo(this, Utils.getContext(),fileId);
        }
    }

    @Override
    public void callBackData(MineCallBackBean iMineBean) {
        // Replies that arrive after the view is detached are dropped.
        if (isViewAttrs()){
            // The checks run in order and the first non-null bean wins. A bean carrying none of
            // the three, such as an error reply, falls through to showMessage.
            if (iMineBean.getUserInfoJsonBean() != null){
                Log.e("MineFragment","getUserInfo!!!!!!");
                getView().showUserInfo(iMineBean.getUserInfoJsonBean().getResult());
            }else if (iMineBean.getUserPicInfoJsonBean() != null){
                Log.e("MineFragment","getUserPicInfo!!!!!!");
                getView().showUserPicInfo(iMineBean.getUserPicInfoJsonBean().getResult());
            }else if (iMineBean.getAppVersionJsonBean() != null){
                Log.e("MineFragment","getAppVersion!!!!!!");
                getView().showAppVersion(iMineBean.getAppVersionJsonBean().getResult());
            }else {
                Log.e("MineFragment","error!!!!!!");
                getView().showMessage(iMineBean.getMessage());
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // Runs when the view is destroyed and hands stopping to the model.
        if (model != null){
            model.stopRequest();
        }
    }
}
