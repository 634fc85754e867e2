/*
 * Result of the device-type request made from the "more" screen, carrying the same
 * DeviceSelectJsonBean: either the reply with status true, or a status flag with a message.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;

public class DeviceSelectMoreCallBackBean {
    private boolean status;
    private String msg;
    private DeviceSelectJsonBean deviceSelectJsonBean;

    public DeviceSelectMoreCallBackBean(DeviceSelectJsonBean deviceSelectJsonBean) {
        this.status = true;
        this.deviceSelectJsonBean = deviceSelectJsonBean;
    }

    /**
     * Leaves the reply bean null, so its getter returns null for a failure.
     */
    public DeviceSelectMoreCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public DeviceSelectJsonBean getDeviceSelectJsonBean() {
        return deviceSelectJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
