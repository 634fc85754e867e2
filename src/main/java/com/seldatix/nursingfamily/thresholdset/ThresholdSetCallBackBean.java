/*
 * Result of the threshold model. Each instance carries device thresholds, an unbind reply, or a
 * message. The two bean constructors set status true, the String constructor sets it false, and
 * the two-argument constructor sets both status and msg as given.
 */
package com.seldatix.nursingfamily.thresholdset;

import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;

public class ThresholdSetCallBackBean {
    private boolean status;
    private String msg;
    private DeviceThresholdJsonBean deviceThresholdJsonBean;
    private UnbindOldJsonBean unbindOldJsonBean;

    public ThresholdSetCallBackBean(DeviceThresholdJsonBean deviceThresholdJsonBean) {
        this.status = true;
        this.deviceThresholdJsonBean = deviceThresholdJsonBean;
    }

    public ThresholdSetCallBackBean(UnbindOldJsonBean unbindOldJsonBean) {
        this.status = true;
        this.unbindOldJsonBean = unbindOldJsonBean;
    }

    public ThresholdSetCallBackBean(String msg) {
        this.status = false;
        this.msg = msg;
    }

    /**
     * The only constructor that can pair a message with a true status, for example (true,
     * "saved").
     */
    public ThresholdSetCallBackBean(boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public DeviceThresholdJsonBean getDeviceThresholdJsonBean() {
        return deviceThresholdJsonBean;
    }

    public UnbindOldJsonBean getUnbindOldJsonBean() {
        return unbindOldJsonBean;
    }

    public String getMsg() {
        return msg;
    }
}
