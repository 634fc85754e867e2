/*
 * Holds a humidity meter's temperature limits and measuring interval inside the usual code,
 * message and result envelope.
 */
package com.seldatix.nursingfamily.gateway.bean;

/**
 * 温湿度计配置（dmc/deviceConfig/getCsunHumidistatConfigAndThreshold/{deviceId}）
 */
public class HumidityThresholdJsonBean {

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
         * The limits and the interval stay as the strings received; the bean neither parses them
         * nor checks that the minimum is below the maximum.
         */
        private String temperatureMinimum;               //温度下限
        private String temperatureMaximum;               //温度上限
        private String temperatureMeasuringTimeInterval; //检测时间间隔

        public String getTemperatureMinimum() {
            return temperatureMinimum;
        }

        public String getTemperatureMaximum() {
            return temperatureMaximum;
        }

        public String getTemperatureMeasuringTimeInterval() {
            return temperatureMeasuringTimeInterval;
        }
    }
}
