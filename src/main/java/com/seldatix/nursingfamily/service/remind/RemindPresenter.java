/*
 * Forwards reminder list, save and delete requests from the screen to the model and routes each
 * RemindCallBackBean back to the attached RemindView.
 */
package com.seldatix.nursingfamily.service.remind;

import android.content.Context;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import org.json.JSONObject;

public class RemindPresenter extends BasePresenter<RemindModel, RemindView> implements BaseCallInterface<RemindCallBackBean> {


    public void modifyRemind(Context context, JSONObject params) {
        // Requests are silently dropped when no model is set.
        if (model != null) {
            model.modifyRemind(this, context, params);
        }
    }


    //    获取提醒列表
    public void getRemindList(Context context) {
        if (model != null) {
            model.getAllRemind(this, context);
        }
    }

    //    删除提醒
    public void delectRemind(Context context,String id) {
        if (model != null) {
            model.deleteRemind(this, context,id);
        }
    }

    @Override
    public void callBackData(RemindCallBackBean data) {
        // Results that arrive after the view detached are ignored; otherwise a list wins over a
        // message, and a status triggers refush only when the bean carries neither.
        if (isViewAttrs()) {
            if (data.getListJsonBean() != null) {
                getView().showList(data.getListJsonBean());
            } else if (data.getMessage() != null) {
                getView().showMessage(data.getMessage());
            } else if (data.isStatus()) {
                getView().refush();
            }
        }
    }

    @Override
    protected void onViewDestroy() {
        // Lets the model stop its work once the view goes away.
        if (model != null) {
            model.stopRequest();
        }
    }
}
