/*
 * Validates password-reset input, forwards it to the model, and turns the model's results into
 * calls on the view. Both request methods act only while a view is attached, and they stop at the
 * first failed check with a toast built from a string resource. The presenter is itself the
 * BaseCallInterface handed to the model, so callBackData receives every result and chooses between
 * forgetCodeOk, forgetOk and showMessage.
 */
package com.seldatix.nursingfamily.forget;

import android.content.Context;
import android.util.Log;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseCallInterface;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordModel,ForgetPasswordView> implements BaseCallInterface<ForgetPasswordCallBackBean> {


    public void forgetPassword( Context context,String timeStamp, String phone,
                                String phoneCode, String password, String rePassword) {
        // Checks run in a fixed order (phone, code, timestamp, password, repeated password), so
        // the user sees only the first problem.
        if (isViewAttrs()){
            if (phone==null||phone.length()<1){
                Log.e("ForgetPasswordActivity", "username null!!!");
                getView().showMessage(context.getString(R.string.login_phone_notice));
                return;
            } else {
                if (!isPhoneNumber(phone)){
                    Log.e("ForgetPasswordActivity", "userLogin password error!!!");
                    getView().showMessage(context.getString(R.string.login_phone_right_notice));
                    return;
                }
            }
            if (phoneCode==null||phoneCode.length()<1){
                Log.e("ForgetPasswordActivity", "registerCode null!!!");
                getView().showMessage(context.getString(R.string.login_code_notice));
                return;
            } else {
                // The code must be exactly six digits: "123456" passes, while "12345" and "12345a"
                // do not.
                if (!isPhoneCode(phoneCode)){
                    Log.e("ForgetPasswordActivity", "userLogin password error!!!");
                    getView().showMessage(context.getString(R.string.login_code_right_notice));
                    return;
                }
            }
            // An empty timestamp, which is what the activity reads back when no code was
            // requested, is rejected here before any password check.
            if (StringUtils.isEmpty(timeStamp)){
                Log.e("ForgetPasswordActivity", "deviceId is null!!!");
                getView().showMessage(context.getString(R.string.login_device_id_null_notice));
                return;
            }

            if (password==null||password.length()<1){
                Log.e("ForgetPasswordActivity", "password null!!!");
                getView().showMessage(context.getString(R.string.login_password_notice));
                return;
            } else {
                // Length is counted in chars after the activity has trimmed the text; 6 to 16
                // inclusive is accepted, so "abc12" (5) fails and any 16-char password passes.
                if (password.length()<6||password.length()>16){
                    Log.e("RegisterActivity", "password length error!!!");
                    getView().showMessage(context.getString(R.string.login_password_length_notice));
                    return;
                }
            }

            if (rePassword==null||rePassword.length()<1){
                Log.e("ForgetPasswordActivity", "rePassword null!!!");
                getView().showMessage(context.getString(R.string.login_renew_password_notice));
                return;
            } else {
                if (rePassword.length()<6||rePassword.length()>16){
                    Log.e("RegisterActivity", "password length error!!!");
                    getView().showMessage(context.getString(R.string.login_re_password_length_notice));
                    return;
                }
            }

            // Compared only after both values pass the length rule, as an exact, case-sensitive
            // match.
            if (!password.equals(rePassword)){
                Log.e("ForgetPasswordActivity", "password and rePassword error!!!");
                getView().showMessage(context.getString(R.string.login_password_same_notice));
                return;
            }
            Log.e("ForgetPasswordActivity", "ForgetPassword begin!!!");
            // With no model attached, a fully valid request goes nowhere and shows no message.
            if (model!=null){
                model.forgetPassword(this,context,timeStamp,phone,phoneCode,password,rePassword);
            }
        }
    }

    public void getCodeByPhone(Context context,String timeStamp, String phone, String busType) {
        if (isViewAttrs()){
            // Only the phone is checked before requesting a code; timestamp and busType pass
            // through unchecked.
            if (phone==null||phone.length()<1){
                Log.e("ForgetPasswordActivity", "code phone error!!!");
                getView().showMessage(context.getString(R.string.login_code_phone_notice));
                return;
            } else {
                boolean flag = isPhoneNumber(phone);
                if (!flag){
                    getView().showMessage(context.getString(R.string.login_phone_right_notice));
                    return;
                }
            }
            Log.e("ForgetPasswordActivity", "code ok!!!");
            if (model!=null){
                model.getForgetCode(this,context,timeStamp,phone,busType);
            }
        }
    }

    /**
     * 获取网络数据后的UI变化
     *
     */
    @Override
    public void callBackData(ForgetPasswordCallBackBean data) {
        // Results that arrive after the view detaches are ignored. A bean holding a
        // LoginCodeJsonBean is tested first, so if both inner beans are set only forgetCodeOk can
        // fire. A bean holding neither shows its message, which is how failures reach the user.
        if (isViewAttrs()){
            if (data.getLoginCodeJsonBean()!=null){
                Log.e("ForgetPasswordActivity","forget code ok!!!!!!!!!!!!");
                if (data.getLoginCodeJsonBean().getCode().equals("200")){
                    getView().forgetCodeOk();
                }
            } else if (data.getRegisterJsonBean()!=null){
                Log.e("ForgetPasswordActivity","forget ok!!!!!!");
                if (data.getRegisterJsonBean().getCode().equals("200")){
                    getView().forgetOk();
                }
            } else {
                Log.e("ForgetPasswordActivity","username password error!!!!!!");
                getView().showMessage(data.getMsg());
            }
        }
    }
    private boolean isPhoneNumber(String number) {
        // matches() requires the whole input to fit one branch. One is a landline form such as
        // "010-12345678": a 0, two or three digits, a dash, then seven or eight digits. The other
        // is an 11-digit mobile number starting with 1 followed by a digit from 3 to 9, such as
        // "13812345678".
        Pattern p = Pattern.compile("^(0\\d{2,3}-\\d{7,8})|([1][3,4,5,6,7,8,9][0-9]{9})$");
        Matcher m = p.matcher(number);
        return m.matches();

    }
    private boolean isPhoneCode(String number) {
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(number);
        return m.matches();

    }

    /**
     * 停止网络请求
     * 页面销毁之前
     */
    @Override
    protected void onViewDestroy() {
        if (model!=null){
            model.stopRequest();
        }
    }
}
