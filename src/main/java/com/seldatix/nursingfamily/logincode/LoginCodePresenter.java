/*
 * Checks login input, sends it to the model, and turns the model's single callback into calls on
 * the view. Each entry point runs only while isViewAttrs() is true. It stops at the first failed
 * check with a localized message, and it skips the request when model is null. Code requests, code
 * logins and password logins all report back through callBackData with a LoginCodeCallBackBean,
 * and the field that is filled decides which view method runs. onViewDestroy stops the model's
 * pending requests.
 */
package com.seldatix.nursingfamily.logincode;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginCodePresenter extends BasePresenter<LoginCodeModel, LoginCodeView> implements BaseCallInterface<LoginCodeCallBackBean> {

    /**
     * 获取登录验证码
     */
    public void getCodeByPhone(Context context, String timeStamp, String phone, String busType) {
        if (isViewAttrs()) {
            // Uses its own empty-phone message, which differs from checkPhone's, so the code
            // request and the two logins prompt differently.
            if (phone == null || phone.length() < 1) {
                getView().showMessage(context.getString(R.string.login_code_phone_notice));
                return;
            }
            if (!isPhoneNumber(phone)) {
                getView().showMessage(context.getString(R.string.login_phone_right_notice));
                return;
            }
            if (model != null) {
                model.getLoginCode(this, context, timeStamp, phone, busType);
            }
        }
    }

    /**
     * 验证码登录
     */
    public void userLogin(Context context, String timeStamp, String phone, String code) {
        if (isViewAttrs()) {
            if (!checkPhone(context, phone)) {
                return;
            }
            if (code == null || code.length() < 1) {
                getView().showMessage(context.getString(R.string.login_code_notice));
                return;
            }
            // Requires exactly six ASCII digits: "123456" passes, while "12345" or "12345a" shows
            // the format notice.
            if (!Pattern.matches("[0-9]{6}", code)) {
                getView().showMessage(context.getString(R.string.login_code_right_notice));
                return;
            }
            // Checked last, after the phone and the code, so a missing timeStamp is reported only
            // for input that is otherwise valid.
            if (StringUtils.isEmpty(timeStamp)) {
                getView().showMessage(context.getString(R.string.login_device_id_null_notice));
                return;
            }
            Log.e("LoginCodeActivity", "login begin!!!");
            if (model != null) {
                model.LoginByCode(this, context, timeStamp, phone, code);
            }
        }
    }

    /**
     * 账号密码登录
     */
    public void passwordLogin(Context context, String phone, String password) {
        if (isViewAttrs()) {
            if (!checkPhone(context, phone)) {
                return;
            }
            if (password == null || password.length() < 1) {
                getView().showMessage(context.getString(R.string.login_password_notice));
                return;
            }
            Log.e("LoginActivity", "login begin!!!");
            if (model != null) {
                model.loginByPassword(this, context, phone, password);
            }
        }
    }

    @Override
    public void callBackData(LoginCodeCallBackBean bean) {
        if (isViewAttrs()) {
            // A login result wins over a code result if both are set; with neither set, the bean's
            // msg is shown as the error.
            if (bean.getLoginNewJsonBean() != null) {
                getView().userLoginOk(bean.getLoginNewJsonBean());
            } else if (bean.getLoginCodeJsonBean() != null) {
                getView().getCode(bean.getLoginCodeJsonBean());
                getView().loginCodeOk();
            } else {
                getView().showMessage(bean.getMsg());
            }
        }
    }

    private boolean checkPhone(Context context, String phone) {
        if (phone == null || phone.length() < 1) {
            getView().showMessage(context.getString(R.string.login_phone_notice));
            return false;
        }
        if (!isPhoneNumber(phone)) {
            getView().showMessage(context.getString(R.string.login_phone_right_notice));
            return false;
        }
        return true;
    }

    private boolean isPhoneNumber(String number) {
        // matches() needs the whole string to fit one branch. That is either a landline (0, two or
        // three digits, a hyphen, then seven or eight digits, such as 010-12345678) or an 11-digit
        // mobile starting with 1 and a digit from the class, such as 13812345678.
        Pattern p = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    @Override
    protected void onViewDestroy() {
        // Stops in-flight model requests so that no callback arrives for a view that is going
        // away.
        if (model != null) {
            model.stopRequest();
        }
    }
}
