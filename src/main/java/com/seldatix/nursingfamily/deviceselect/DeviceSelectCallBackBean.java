/*
 * Result of a device-type list request: either the parsed list with status true, or a status flag
 * with a message and a null list.
 */
package com.seldatix.nursingfamily.deviceselect;

public class DeviceSelectCallBackBean {
    private boolean status;
    private String msg;
    private DeviceSelectJsonBean deviceSelectJsonBean;

    public DeviceSelectCallBackBean(DeviceSelectJsonBean deviceSelectJsonBean) {
        this.status = true;
        this.deviceSelectJsonBean = deviceSelectJsonBean;
    }

    public DeviceSelectCallBackBean(boolean status, String msg) {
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
