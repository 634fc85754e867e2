/*
 * Lists the meters or sensors bound to one gateway; unlike the single-object beans, result here is
 * a JSON array with one ResultBean per device.
 */
package com.seldatix.nursingfamily.gateway.bean;

import java.util.List;

/**
 * 网关绑定的温湿度计 / 人体感应器列表（dmc/gateway/listGatewayBindHumidistat/{id}、listGatewayBindBodySensor/{id}）
 */
public class HumBindListJsonBean {

    private int code;
    private String message;
    /**
     * If the array is missing, getResult() returns null rather than an empty list, so callers
     * should check before iterating.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String deviceNo;
        private String temperature;
        private String humidity;
        private String location;
        private String status;       //"online" 在线

        public String getId() {
            return id;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getTemperature() {
            return temperature;
        }

        /**
         * Only temperature, humidity and location have setters, so a caller can overwrite these
         * three on an already-parsed entry while id, deviceNo and status keep their parsed values.
         */
        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getStatus() {
            return status;
        }
    }
}
