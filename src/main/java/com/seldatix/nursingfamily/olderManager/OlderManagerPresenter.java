/*
 * Presenter that forwards the list request to the model and routes each reply. A reply carrying a
 * list goes to showOldInfo, and any other reply goes to showMessage. Replies that arrive after the
 * view has detached are dropped.
 */
package com.seldatix.nursingfamily.olderManager;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import java.util.regex.Pattern;

public class OlderManagerPresenter extends BasePresenter<OlderManagerModel, OlderManagerView> implements BaseCallInterface<OlderManagerCallBackBean> {

    public void getOldList(Context context) {
        if (model != null)
            model.getOldList(this, context);
    }

    @Override
    public void callBackData(OlderManagerCallBackBean oldManagerCallBackBean) {
        if (isViewAttrs()) {
            if (oldManagerCallBackBean.getOldAllJsonBean() != null) {
                Log.e("OlderManagerActivity", "all old get ok!!!!!!");
                getView().showOldInfo(oldManagerCallBackBean.getOldAllJsonBean());
            } else {
                Log.e("OlderManagerActivity", "change password error!!!!!!");
                getView().showMessage(oldManagerCallBackBean.getMsg());
            }
        }
    }


    /**
     * Returns true for a full match of either form. For example, "010-1234567" matches a leading
     * 0, two more digits, a dash and seven digits, and "13912345678" matches 1, a digit from 3 to
     * 9, and nine more digits.
     */
    private boolean isPhoneNumber(String phone) {
        String regex = "^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$";
        Pattern pt = Pattern.compile(regex);
        boolean rs = pt.matcher(phone).matches();
        return rs;
    }



    @Override
    protected void onViewDestroy() {
        // Tied to the view's lifetime so the model can stop its request work when the screen goes
        // away.
        if (model != null)
            model.stopRequest();
    }
}
