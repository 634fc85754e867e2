/*
 * Callback payload for the device-list request. The single-bean constructor always marks success,
 * the message-only one always marks failure, and the two-argument one lets the caller set both.
 */
package com.seldatix.nursingfamily.health;

/**
 * 设备列表请求的回调数据：成功时带 UserDeviceJsonBean，失败时带提示信息
 */
public class HealthCallBackBean {

    private UserDeviceJsonBean userDeviceJsonBean;
    private boolean status;
    private String message;

    public HealthCallBackBean(UserDeviceJsonBean userDeviceJsonBean) {
        this.status = true;
        this.userDeviceJsonBean = userDeviceJsonBean;
    }

    /**
     * A failure built here has a null payload, so isStatus() must be checked before
     * getUserDeviceJsonBean().
     */
    public HealthCallBackBean(String message) {
        this.status = false;
        this.message = message;
    }

    public HealthCallBackBean(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public UserDeviceJsonBean getUserDeviceJsonBean() {
        return userDeviceJsonBean;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
