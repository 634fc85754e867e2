/*
 * Holds the result of a call as a status flag plus, depending on which constructor built it,
 * either a DeviceSelectJsonBean or a message string. Whichever of the two was not passed stays
 * null. The class has no setters, so callers can only read the three values through its getters.
 */
package com.seldatix.nursingfamily.editRemind;

import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;

public class EditRemindCallBackBean {

    private DeviceSelectJsonBean deviceSelectJsonBean;
    private boolean status;
    private String msg;

    public EditRemindCallBackBean(boolean status) {
        this.status = status;
    }

    public EditRemindCallBackBean(boolean status, DeviceSelectJsonBean deviceSelectJsonBean) {
        this.status = status;
        this.deviceSelectJsonBean = deviceSelectJsonBean;
    }

    public EditRemindCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DeviceSelectJsonBean getDeviceSelectJsonBean() {
        return deviceSelectJsonBean;
    }
}
