/*
 * Current mattress reading inside the usual code, message and result envelope.
 * HealthMattressFragment.getCurSleepInfoOk skips the display when result is null and otherwise
 * hands these fields to showSleepData.
 */
package com.seldatix.nursingfamily.health;

/**
 * 床垫实时数据（dmc/csunSleep/queryCsunSleepRealDataByDeviceId/{deviceId}）
 */
public class CurSleepInfo {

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
         * All five values are strings, and showSleepData matches status, inBed and action against
         * exact literals, so an unexpected value falls through and leaves the default text.
         */
        private String status;      //"offline" 离线
        private String inBed;       //"0" 离床 "1" 在床
        private String action;      //"0" 翻身报警 "1" 正常
        private String breath;      //呼吸
        private String heartbeat;   //心跳

        public String getStatus() {
            return status;
        }

        public String getInBed() {
            return inBed;
        }

        public String getAction() {
            return action;
        }

        public String getBreath() {
            return breath;
        }

        public String getHeartbeat() {
            return heartbeat;
        }
    }
}
