/*
 * Device-specific heartbeat and breath limits. HealthMattressFragment.getThresholdOk joins the
 * four strings into one range line and does nothing when result is null.
 */
package com.seldatix.nursingfamily.health;

/**
 * 设备阈值（dmc/personMain/getDeviceThresholdByDeviceId）
 */
public class DeviceThresholdJsonBean {

    /**
     * Unlike the int code in the gateway and history beans, code here is a String, so checks
     * against it must compare text.
     */
    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String minHeartbeatThreshold;
        private String maxHeartbeatThreshold;
        private String minBreathThreshold;
        private String maxBreathThreshold;

        public String getMinHeartbeatThreshold() {
            return minHeartbeatThreshold;
        }

        public String getMaxHeartbeatThreshold() {
            return maxHeartbeatThreshold;
        }

        public String getMinBreathThreshold() {
            return minBreathThreshold;
        }

        public String getMaxBreathThreshold() {
            return maxBreathThreshold;
        }
    }
}
