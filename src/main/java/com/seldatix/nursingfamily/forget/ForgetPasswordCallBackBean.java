/*
 * Carries the outcome of a forgot-password request back to its caller: either a success holding
 * the parsed login-code response, or a status flag with an optional message.
 */
package com.seldatix.nursingfamily.forget;

import com.seldatix.nursingfamily.logincode.LoginCodeJsonBean;
import com.seldatix.nursingfamily.register.RegisterJsonBean;

public class ForgetPasswordCallBackBean {
    private boolean status;
    private String msg;
    private LoginCodeJsonBean loginCodeJsonBean;
    private RegisterJsonBean registerJsonBean;

    /**
     * Passing a response always marks success; msg stays null in this form.
     */
    public ForgetPasswordCallBackBean(LoginCodeJsonBean loginCodeJsonBean) {
        this.status = true;
        this.loginCodeJsonBean = loginCodeJsonBean;
    }

    /**
     * Status-only form: msg and both payload fields stay null.
     */
    public ForgetPasswordCallBackBean(boolean status) {
        this.status = status;
    }

    public ForgetPasswordCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public LoginCodeJsonBean getLoginCodeJsonBean() {
        return loginCodeJsonBean;
    }

    public RegisterJsonBean getRegisterJsonBean() {
        return registerJsonBean;
    }
}
