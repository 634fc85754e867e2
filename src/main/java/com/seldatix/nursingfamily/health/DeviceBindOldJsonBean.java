/*
 * Names the person bound to a device; HealthMattressFragment.getDeviceBindOldOk treats a null
 * result as unbound and shows a placeholder.
 */
package com.seldatix.nursingfamily.health;

/**
 * 设备绑定的老人（dmc/csunSleep/queryOldmanByDeviceId/{deviceId}），未绑定时 result 为 null
 */
public class DeviceBindOldJsonBean {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The id is kept as a string, not a number.
         */
        private String oldmanId;
        private String oldmanName;

        public String getOldmanId() {
            return oldmanId;
        }

        public String getOldmanName() {
            return oldmanName;
        }
    }
}
