/*
 * Carries one result from the model to the presenter: a status with a message, device thresholds,
 * current sleep data or default thresholds. Each constructor sets just one of these and leaves the
 * other objects null. The presenter chooses its branch by checking which object is non-null, in a
 * fixed order, so each instance should hold only one of them.
 */
package com.seldatix.nursingfamily.bedRealTime;

import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

public class BedRealTimeCallBackBean {
    private String msg;
    private boolean status;
    private DeviceThresholdJsonBean deviceThresholdJsonBean;
    private CurSleepInfo curSleepInfo;
    private DefThresholdJsonBean defThresholdJsonBean;

    public DefThresholdJsonBean getDefThresholdJsonBean() {
        return defThresholdJsonBean;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DeviceThresholdJsonBean getDeviceThresholdJsonBean() {
        return deviceThresholdJsonBean;
    }

    public CurSleepInfo getCurSleepInfo() {
        return curSleepInfo;
    }

    public BedRealTimeCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * This single-argument message form always reports failure.
     */
    public BedRealTimeCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    /**
     * The payload constructors leave status false and msg null.
     */
    public BedRealTimeCallBackBean(DeviceThresholdJsonBean deviceThresholdJsonBean){
        this.deviceThresholdJsonBean=deviceThresholdJsonBean;
    }
    public BedRealTimeCallBackBean(CurSleepInfo curSleepInfo){
        this.curSleepInfo=curSleepInfo;
    }
    /**
     * Only the status is set here, so msg stays null; the presenter's message branch would pass
     * that null on to showMessage.
     */
    public BedRealTimeCallBackBean(boolean status){
        this.status=status;
    }
    public BedRealTimeCallBackBean(DefThresholdJsonBean defThresholdJsonBean){
        this.defThresholdJsonBean=defThresholdJsonBean;
    }
}
