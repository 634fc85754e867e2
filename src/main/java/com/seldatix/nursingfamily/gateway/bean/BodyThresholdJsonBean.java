/*
 * Holds a body sensor's toilet-timing configuration inside the usual code, message and result
 * envelope.
 */
package com.seldatix.nursingfamily.gateway.bean;

/**
 * 人体感应器配置（dmc/deviceConfig/getBodySensorConfig/{deviceId}）
 */
public class BodyThresholdJsonBean {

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
         * All three times are kept as the strings received; the bean neither parses them nor
         * checks their order, so any numeric comparison happens in the caller.
         */
        private String toiletAttentionTime;   //如厕关注时间
        private String toiletWarningTime;     //如厕警告时间
        private String toiletUnusualTime;     //如厕异常时间

        public String getToiletAttentionTime() {
            return toiletAttentionTime;
        }

        public String getToiletWarningTime() {
            return toiletWarningTime;
        }

        public String getToiletUnusualTime() {
            return toiletUnusualTime;
        }
    }
}
