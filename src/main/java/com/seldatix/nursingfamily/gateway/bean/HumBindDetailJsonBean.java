/*
 * Detail of one bound temperature-humidity meter or body sensor. One shape serves both device
 * kinds, so fields that do not apply to a kind may be absent and stay null or false.
 */
package com.seldatix.nursingfamily.gateway.bean;

/**
 * 温湿度计 / 人体感应器详情（dmc/humidistat/get/{id}、dmc/newBody/get/{id}）
 */
public class HumBindDetailJsonBean {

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
        private String status;       //"online" 在线
        private String temperature;
        private String humidity;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean bind;        //是否已绑定位置
        private String location;

        public String getStatus() {
            return status;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public boolean isBind() {
            return bind;
        }

        public String getLocation() {
            return location;
        }
    }
}
