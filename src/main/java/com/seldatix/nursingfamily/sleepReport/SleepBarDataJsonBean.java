/*
 * Reply holding a day's sleep segments, each with a start, an end and a sleep state. Fields have
 * only getters, so absent values stay null or 0.
 */
package com.seldatix.nursingfamily.sleepReport;

import java.util.List;

/**
 * 睡眠分段（dmc/personMain/getSleepRangesByDeviceIdAndDate）
 */
public class SleepBarDataJsonBean {

    private int code;
    private String message;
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

    /**
     * Start and end stay strings with second precision and must be parsed before computing a
     * duration.
     */
    public static class ResultBean {
        private String startTime;   //yyyy-MM-dd HH:mm:ss
        private String endTime;     //yyyy-MM-dd HH:mm:ss
        /**
         * An absent status reads as 0, which matches none of the three states.
         */
        private int status;         //1 清醒 2 浅睡 3 深睡

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
