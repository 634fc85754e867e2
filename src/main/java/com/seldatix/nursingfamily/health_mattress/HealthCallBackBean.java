/*
 * Callback payload for the mattress page's requests. Each payload constructor sets status to true
 * and fills exactly one of the four response beans, leaving the other three null. The two-argument
 * form carries a status and a message with no payload. A receiver tells which request answered by
 * which getter is non-null, and must check isStatus() first, since a failure has all four null.
 */
package com.seldatix.nursingfamily.health_mattress;

import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

/**
 * 床垫页面请求的回调数据：阈值、默认阈值、绑定老人、当前数据之一，失败时带提示信息
 */
public class HealthCallBackBean {

    private DeviceThresholdJsonBean deviceThresholdJsonBean;
    private DefThresholdJsonBean defThresholdJsonBean;
    private DeviceBindOldJsonBean deviceBindOldJsonBean;
    private CurSleepInfo curSleepInfo;
    private boolean status;
    private String message;

    /**
     * The constructor is chosen by the argument's static type, so passing a bare null would be
     * ambiguous and would not compile without a cast.
     */
    public HealthCallBackBean(DeviceThresholdJsonBean deviceThresholdJsonBean) {
        this.status = true;
        this.deviceThresholdJsonBean = deviceThresholdJsonBean;
    }

    public HealthCallBackBean(DefThresholdJsonBean defThresholdJsonBean) {
        this.status = true;
        this.defThresholdJsonBean = defThresholdJsonBean;
    }

    public HealthCallBackBean(DeviceBindOldJsonBean deviceBindOldJsonBean) {
        this.status = true;
        this.deviceBindOldJsonBean = deviceBindOldJsonBean;
    }

    public HealthCallBackBean(CurSleepInfo curSleepInfo) {
        this.status = true;
        this.curSleepInfo = curSleepInfo;
    }

    /**
     * Passing true here gives a success with no payload, only a message.
     */
    public HealthCallBackBean(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public DeviceThresholdJsonBean getDeviceThresholdJsonBean() {
        return deviceThresholdJsonBean;
    }

    public DefThresholdJsonBean getDefThresholdJsonBean() {
        return defThresholdJsonBean;
    }

    public DeviceBindOldJsonBean getDeviceBindOldJsonBean() {
        return deviceBindOldJsonBean;
    }

    public CurSleepInfo getCurSleepInfo() {
        return curSleepInfo;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
