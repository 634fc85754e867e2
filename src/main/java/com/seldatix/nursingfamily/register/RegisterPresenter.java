/*
 * Validates what the register screen passes in and hands a request to the model only when every
 * check passes. Each failed check shows one message on the view and ends the call, so the user
 * sees only the first problem. The presenter is also the model's callback: the model reports back
 * through callBackData, which picks one of three outcomes: registered, code sent, or error
 * message. When the view is destroyed, onViewDestroy stops the model's requests.
 */
package com.seldatix.nursingfamily.register;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> implements BaseCallInterface<RegisterCallBackBean> {

    /**
     * Asks the model to send a code to phone. timeStamp and busType are passed through unchecked.
     * Nothing happens while isViewAttrs() is false or the model is null.
     */
    public void getCodeByPhone(Context context, String timeStamp, String phone, String busType) {
        if (isViewAttrs()) {
            if (phone == null || phone.length() < 1) {
                getView().showMessage(context.getString(R.string.login_code_phone_notice));
                return;
            }
            if (!isPhoneNumber(phone)) {
                getView().showMessage(context.getString(R.string.login_phone_right_notice));
                return;
            }
            if (model != null) {
                model.getRegisterCode(this, context, timeStamp, phone, busType);
            }
        }
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, code empty, code format, timeStamp
     * empty, password empty, password length, repeat empty, repeat length, then the two passwords
     * equal. For example, password "abc12" (5 chars) stops at the length message even when the
     * repeat differs.
     */
    public void register(Context context, String timeStamp, String phone, String phoneCode, String password, String rePassword) {
        if (isViewAttrs()) {
            if (phone == null || phone.length() < 1) {
                getView().showMessage(context.getString(R.string.login_phone_notice));
                return;
            }
            if (!isPhoneNumber(phone)) {
                getView().showMessage(context.getString(R.string.login_phone_right_notice));
                return;
            }
            if (phoneCode == null || phoneCode.length() < 1) {
                getView().showMessage(context.getString(R.string.login_code_notice));
                return;
            }
            // Pattern.matches needs the whole code to be exactly six ASCII digits, so "12345" and
            // "1234567" both fail.
            if (!Pattern.matches("[0-9]{6}", phoneCode)) {
                getView().showMessage(context.getString(R.string.login_code_right_notice));
                return;
            }
            if (StringUtils.isEmpty(timeStamp)) {
                getView().showMessage(context.getString(R.string.login_device_id_null_notice));
                return;
            }
            if (password == null || password.length() < 1) {
                getView().showMessage(context.getString(R.string.login_password_notice));
                return;
            }
            // Length counts chars, and 6 to 16 inclusive passes.
            if (password.length() < 6 || password.length() > 16) {
                getView().showMessage(context.getString(R.string.login_password_length_notice));
                return;
            }
            if (rePassword == null || rePassword.length() < 1) {
                getView().showMessage(context.getString(R.string.login_renew_password_notice));
                return;
            }
            if (rePassword.length() < 6 || rePassword.length() > 16) {
                getView().showMessage(context.getString(R.string.login_re_password_length_notice));
                return;
            }
            if (!password.equals(rePassword)) {
                getView().showMessage(context.getString(R.string.login_password_same_notice));
                return;
            }
            Log.e("RegisterActivity", "register begin!!!");
            if (model != null) {
                model.register(this, context, timeStamp, phone, phoneCode, password, rePassword);
            }
        }
    }

    /**
     * The register bean wins over status: a result carrying one counts as a finished registration,
     * and it reaches the view before registerOk. Without it, a true status means the code was
     * sent, and anything else shows the model's message.
     */
    @Override
    public void callBackData(RegisterCallBackBean data) {
        if (isViewAttrs()) {
            if (data.getRegisterJsonBean() != null) {
                getView().register(data.getRegisterJsonBean());
                getView().registerOk();
            } else if (data.isStatus()) {
                getView().registerCodeOk();
            } else {
                getView().showMessage(data.getMsg());
            }
        }
    }

    /**
     * matches() needs the whole input to fit one of two forms. The first is a landline: 0, two or
     * three digits, a hyphen, then seven or eight digits ("010-12345678"). The second is an
     * 11-digit number starting with 1 ("13900000000"). The pattern is compiled again on each call.
     */
    private boolean isPhoneNumber(String number) {
        Pattern p = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * With a null model there is nothing to stop.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
