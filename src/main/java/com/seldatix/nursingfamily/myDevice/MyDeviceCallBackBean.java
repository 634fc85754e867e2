/*
 * Wraps one result for the device screen's callback: a device list or an update list, each with
 * status true, or a failure message with an explicit status. The payload constructors set exactly
 * one of the two beans; the message constructor leaves both null.
 */
package com.seldatix.nursingfamily.myDevice;

import com.seldatix.nursingfamily.health.UserDeviceJsonBean;

public class MyDeviceCallBackBean {
    private boolean status;
    private String msg;
    private UserDeviceJsonBean userDeviceJsonBean;
    private UserDeviceUpdateJsonBean userDeviceUpdateJsonBean;

    public MyDeviceCallBackBean(UserDeviceJsonBean userDeviceJsonBean) {
        this.status = true;
        this.userDeviceJsonBean = userDeviceJsonBean;
    }

    public MyDeviceCallBackBean(UserDeviceUpdateJsonBean userDeviceUpdateJsonBean) {
        this.status = true;
        this.userDeviceUpdateJsonBean = userDeviceUpdateJsonBean;
    }

    public MyDeviceCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public UserDeviceJsonBean getUserDeviceJsonBean() {
        return userDeviceJsonBean;
    }

    public UserDeviceUpdateJsonBean getUserDeviceUpdateJsonBean() {
        return userDeviceUpdateJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
