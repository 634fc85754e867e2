/*
 * Callbacks for the code login screen: a code request ends in getCode then loginCodeOk, a login
 * ends in userLoginOk, and errors go to showMessage.
 */
package com.seldatix.nursingfamily.logincode;

import com.seldatix.nursingfamily.base.View;
import com.seldatix.nursingfamily.login.LoginNewJsonBean;

public interface LoginCodeView extends View {

    void getCode(LoginCodeJsonBean bean);

    //获取验证码成功
    void loginCodeOk();

    void userLogin(LoginNewJsonBean.LoginNewDataBean bean);

    //登录成功
    void userLoginOk(LoginNewJsonBean data);
}
