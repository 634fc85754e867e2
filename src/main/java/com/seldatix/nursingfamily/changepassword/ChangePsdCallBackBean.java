/*
 * Result of a change-password request. It reuses RegisterJsonBean as the reply type and holds
 * either that reply with status true, or a status flag and message.
 */
package com.seldatix.nursingfamily.changepassword;

import com.seldatix.nursingfamily.register.RegisterJsonBean;

public class ChangePsdCallBackBean {
    private boolean status;
    private String msg;
    private RegisterJsonBean registerJsonBean;

    public ChangePsdCallBackBean(RegisterJsonBean registerJsonBean) {
        this.status = true;
        this.registerJsonBean = registerJsonBean;
    }

    /**
     * Leaves the reply bean null, so callers check isStatus() before calling
     * getRegisterJsonBean().
     */
    public ChangePsdCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public RegisterJsonBean getRegisterJsonBean() {
        return registerJsonBean;
    }
}
