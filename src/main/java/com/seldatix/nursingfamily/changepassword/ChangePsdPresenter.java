/*
 * Validates change-password input in a fixed order and forwards it to the model only if every
 * check passes, showing the first failing rule's message through the view. The model calls back
 * into callBackData, which triggers changeOk for a "200" response or shows the message otherwise.
 * All work is skipped when no view is attached.
 */
package com.seldatix.nursingfamily.changepassword;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePsdPresenter extends BasePresenter<ChangePsdModel, ChangePsdView> implements BaseCallInterface<ChangePsdCallBackBean>{
    /**
     * 修改密码的业务逻辑
     */
    public void changePassword(Context context, String userName, String oldPassword, String newPassword, String rePassword) {
        // Checks run in order and stop at the first failure: phone-number user name, nonempty old
        // password differing from the new one, new password of 6 to 16 characters, confirmation of
        // 6 to 16 characters, then equality of new and confirmation.
        if (isViewAttrs()) {
            if (userName != null && userName.length() >= 1){

                if (!isPhoneNumber(userName)) {
                    Log.e("ChangePsdActivity", "username error!!!");
                    getView().showMessage(context.getString(R.string.login_phone_right_notice));
                    return;
                }

                if (oldPassword == null || oldPassword.length() < 1) {
                    Log.e("ChangePsdActivity", "oldPassword null!!!");
                    getView().showMessage(context.getString(R.string.change_password_old_notice));
                    return;
                } else {
                    // This comparison runs before the new password's own empty check, so an empty
                    // new password against a nonempty old one passes here and is caught just
                    // below.
                    if (newPassword.equals(oldPassword)) {
                        Log.e("ChangePsdActivity", "oldPassword and newPassword error!!!");
                        getView().showMessage(context.getString(R.string.login_password_old_new_same_notice));
                        return;
                    }
                }

                if (newPassword == null || newPassword.length() < 1) {
                    Log.e("ChangePsdActivity", "newPassword null!!!");
                    getView().showMessage(context.getString(R.string.change_password_new_notice));
                    return;
                } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                    Log.e("RegisterActivity", "password length error!!!");
                    getView().showMessage(context.getString(R.string.change_password_new_length_notice));
                    return;
                }

                if (rePassword == null || rePassword.length() < 1) {
                    Log.e("ChangePsdActivity", "renewPassword null!!!");
                    getView().showMessage(context.getString(R.string.login_renew_password_notice));
                    return;
                } else if (rePassword.length() < 6 || rePassword.length() > 16) {
                    Log.e("RegisterActivity", "password length error!!!");
                    getView().showMessage(context.getString(R.string.login_re_password_length_notice));
                    return;
                }
                if (!newPassword.equals(rePassword)) {
                    Log.e("ChangePsdActivity", "password and rePassword error!!!");
                    getView().showMessage(context.getString(R.string.login_password_new_same_notice));
                    return;
                }
                Log.e("ChangePsdActivity", "ChangePsd begin!!!");

                // With no model attached the request is silently dropped.
                if (model != null)
                    model.changePassword(this, context, userName, oldPassword, newPassword, rePassword);
            } else {
                Log.e("ChangePsdActivity", "username null!!!");
                getView().showMessage(context.getString(R.string.login_phone_notice));
            }
        }
    }//changePassword


    @Override
    public void callBackData(ChangePsdCallBackBean bean) {
        if (isViewAttrs()) {
            // A bean carrying the server response goes to the code check; any other bean is
            // treated as a failure and its message shown.
            if (bean.getRegisterJsonBean() != null) {
                Log.e("ChangePsdActivity", "ChangePsd ok!!!!!!");
                if (bean.getRegisterJsonBean().getCode().equals("200")) {
                    getView().changeOk();
                }
            } else {
                Log.e("ChangePsdActivity", "change password error!!!!!!");
                getView().showMessage(bean.getMsg());
            }
        }
    }


    private boolean isPhoneNumber(String phoneNumber) {
        // Accepts either an area-code number like 010-12345678 or an 11-digit mobile number
        // starting with 1 and then 3 to 9, like 13812345678; matches() needs the whole string to
        // fit one branch.
        Pattern pattern = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }


    @Override
    protected void onViewDestroy() {
        // Called when the view is destroyed, so the model can stop its request.
        if (model != null)
            model.stopRequest();
    }
}
