/*
 * Reply to the watch detail request. Its watchData holds the bound elder and the watch's latest
 * readings. Most readings are kept as text exactly as received; only bind, wearState, power and
 * step are typed. Fields have only getters and no initializers, so absent text stays null and
 * absent numbers read 0. A missing wearState therefore reads as the not-worn value.
 */
package com.seldatix.nursingfamily.watch.detail;

/**
 * 手表详情（dmc/watch/showDataByDeviceId/{deviceId}）：绑定的老人及手表最新数据
 */
public class WatchInfoJsonBean {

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
        private WatchDataBean watchData;

        public WatchDataBean getWatchData() {
            return watchData;
        }

        public static class WatchDataBean {
            private String oldmanId;
            private String oldmanName;
            /**
             * Reads false when absent from the response.
             */
            private boolean bind;
            private int wearState;      //0 未佩戴
            /**
             * A plain int percentage, for example 80 for 80%.
             */
            private int power;          //电量 %
            /**
             * Only the exact string "offline" is given a meaning, so compare with equals.
             */
            private String status;      //"offline" 离线
            private String location;
            private String locationTime;
            /**
             * step is the only int among the activity totals. Kilometer and calorie stay as text
             * and must be parsed before arithmetic.
             */
            private int step;
            private String kilometer;
            private String calorie;
            private String heartRate;
            private String heartTime;
            /**
             * Four digits packing hours then minutes, so "0730" is 7 h 30 min.
             */
            private String sleepTotal;  //"HHmm"
            private String sleepDeep;
            private String sleepLight;
            /**
             * A minute count held as text: "90" means 90 minutes and must be parsed before
             * arithmetic.
             */
            private String clockTime;   //距下次提醒的分钟数

            public String getOldmanId() {
                return oldmanId;
            }

            public String getOldmanName() {
                return oldmanName;
            }

            public boolean isBind() {
                return bind;
            }

            public int getWearState() {
                return wearState;
            }

            public int getPower() {
                return power;
            }

            public String getStatus() {
                return status;
            }

            public String getLocation() {
                return location;
            }

            public String getLocationTime() {
                return locationTime;
            }

            public int getStep() {
                return step;
            }

            public String getKilometer() {
                return kilometer;
            }

            public String getCalorie() {
                return calorie;
            }

            public String getHeartRate() {
                return heartRate;
            }

            public String getHeartTime() {
                return heartTime;
            }

            public String getSleepTotal() {
                return sleepTotal;
            }

            public String getSleepDeep() {
                return sleepDeep;
            }

            public String getSleepLight() {
                return sleepLight;
            }

            public String getClockTime() {
                return clockTime;
            }
        }
    }
}
