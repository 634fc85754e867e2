/*
 * Result holder for the device-settings screen, which makes three kinds of request. Each success
 * constructor fills exactly one of the three reply beans and leaves the others null, so the caller
 * can tell which request returned by seeing which getter is non-null. The String constructor
 * always marks a failure, and the two-argument one takes the status as given.
 */
package com.seldatix.nursingfamily.deviceset;

import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;

public class DeviceSetCallBackBean {
    private boolean status;
    private String msg;
    private DeviceBindOldJsonBean deviceBindOldJsonBean;
    private UnbindOldJsonBean unbindOldJsonBean;
    private UpdateSleepJsonBean updateSleepJsonBean;

    public DeviceSetCallBackBean(DeviceBindOldJsonBean deviceBindOldJsonBean) {
        this.status = true;
        this.deviceBindOldJsonBean = deviceBindOldJsonBean;
    }

    public DeviceSetCallBackBean(UnbindOldJsonBean unbindOldJsonBean) {
        this.status = true;
        this.unbindOldJsonBean = unbindOldJsonBean;
    }

    public DeviceSetCallBackBean(UpdateSleepJsonBean updateSleepJsonBean) {
        this.status = true;
        this.updateSleepJsonBean = updateSleepJsonBean;
    }

    /**
     * Failure shortcut: status is false and all three reply beans stay null.
     */
    public DeviceSetCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    public DeviceSetCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public DeviceBindOldJsonBean getDeviceBindOldJsonBean() {
        return deviceBindOldJsonBean;
    }

    public UnbindOldJsonBean getUnbindOldJsonBean() {
        return unbindOldJsonBean;
    }

    public UpdateSleepJsonBean getUpdateSleepJsonBean() {
        return updateSleepJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
