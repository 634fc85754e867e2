/*
 * Single result type the login model sends to its callback: the two one-argument constructors mark
 * success and carry either a code reply or a login reply, while the two-argument one carries a
 * status and message, which the model passes with false for failures. Readers tell the cases apart
 * by which getter is non-null.
 */
package com.seldatix.nursingfamily.logincode;

import com.seldatix.nursingfamily.login.LoginNewJsonBean;

public class LoginCodeCallBackBean {
    private boolean status;
    private String msg;
    private LoginCodeJsonBean loginCodeJsonBean;
    private LoginNewJsonBean loginNewJsonBean;

    public LoginCodeCallBackBean(LoginCodeJsonBean loginCodeJsonBean) {
        this.status = true;
        this.loginCodeJsonBean = loginCodeJsonBean;
    }

    public LoginCodeCallBackBean(LoginNewJsonBean loginNewJsonBean) {
        this.status = true;
        this.loginNewJsonBean = loginNewJsonBean;
    }

    public LoginCodeCallBackBean(boolean status, String msg) {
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

    public LoginNewJsonBean getLoginNewJsonBean() {
        return loginNewJsonBean;
    }
}
