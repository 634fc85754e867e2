/*
 * Result of a register model request. The bean constructor marks a successful registration, while
 * the two-argument constructor carries a status and a message, as for a code request's success
 * (true, null) or any failure.
 */
package com.seldatix.nursingfamily.register;

public class RegisterCallBackBean {
    private boolean status;
    private String msg;
    private RegisterJsonBean registerJsonBean;

    public RegisterCallBackBean(RegisterJsonBean registerJsonBean) {
        this.status = true;
        this.registerJsonBean = registerJsonBean;
    }

    public RegisterCallBackBean(boolean status, String msg) {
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
