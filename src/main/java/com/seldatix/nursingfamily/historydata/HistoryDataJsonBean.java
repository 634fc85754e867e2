/*
 * Data holder for a sleep-statistics response in a code, result, message envelope. The result
 * combines double totals, five int alert and offline counters, and a list of per-record entries.
 * Every value is stored and returned as given, with no parsing or validation.
 * HistoryDataCallBackBean can wrap an instance of it.
 */
package com.seldatix.nursingfamily.historydata;

import java.util.List;

/**
 * 历史数据，睡眠质量统计
 */

public class HistoryDataJsonBean {

    /**
     * Response status number. It is not interpreted here, so callers decide which values mean
     * success before reading result.
     */
    private int code;
    private ResultBean result;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Summary part of the response. Its fields have no initializers, so absent numbers read as 0
     * and an absent record list reads as null.
     */
    public static class ResultBean {

        /**
         * Totals are double while the per-record numbers are float, so code that moves values
         * between the two levels must convert explicitly.
         */
        private double countTotalSleepTime;
        private double countSleepGrade;
        /**
         * These five counters are plain ints, so any count that is never set reads as 0 and cannot
         * be told apart from a real zero.
         */
        private int offlineTimes;
        private int actionAlertTimes;
        private int breathAlertTimes;
        private int heartbeatAlertTimes;
        private int leaveBedAlertTimes;
        /**
         * Holds one entry per record, in the order the list was given; nothing here sorts it or
         * removes duplicates.
         */
        private List<AppSleepDataRecordVoListBean> appSleepDataRecordVoList;

        public int getHeartbeatAlertTimes() {
            return heartbeatAlertTimes;
        }

        public void setHeartbeatAlertTimes(int heartbeatAlertTimes) {
            this.heartbeatAlertTimes = heartbeatAlertTimes;
        }

        public int getLeaveBedAlertTimes() {
            return leaveBedAlertTimes;
        }

        public void setLeaveBedAlertTimes(int leaveBedAlertTimes) {
            this.leaveBedAlertTimes = leaveBedAlertTimes;
        }

        public int getActionAlertTimes() {
            return actionAlertTimes;
        }

        public void setActionAlertTimes(int actionAlertTimes) {
            this.actionAlertTimes = actionAlertTimes;
        }

        public int getBreathAlertTimes() {
            return breathAlertTimes;
        }

        public void setBreathAlertTimes(int breathAlertTimes) {
            this.breathAlertTimes = breathAlertTimes;
        }

        public int getOfflineTimes() {
            return offlineTimes;
        }

        public void setOfflineTimes(int offlineTimes) {
            this.offlineTimes = offlineTimes;
        }

        public double getCountTotalSleepTime() {
            return countTotalSleepTime;
        }

        public void setCountTotalSleepTime(double countTotalSleepTime) {
            this.countTotalSleepTime = countTotalSleepTime;
        }

        public double getCountSleepGrade() {
            return countSleepGrade;
        }

        public void setCountSleepGrade(double countSleepGrade) {
            this.countSleepGrade = countSleepGrade;
        }

        /**
         * Returns the stored list itself rather than a copy, so edits made through it change this
         * result, and it may be null.
         */
        public List<AppSleepDataRecordVoListBean> getAppSleepDataRecordVoList() {
            return appSleepDataRecordVoList;
        }

        public void setAppSleepDataRecordVoList(List<AppSleepDataRecordVoListBean> appSleepDataRecordVoList) {
            this.appSleepDataRecordVoList = appSleepDataRecordVoList;
        }

        /**
         * One record of the list. Its times and date are kept as strings, so any comparison or
         * arithmetic on them first needs parsing by the caller.
         */
        public static class AppSleepDataRecordVoListBean {

            private String id;
            private String deviceId;
            /**
             * Stored as plain text with no format checked here; sorting these strings orders them
             * by characters, not by calendar.
             */
            private String date;
            private float countSleepTime;
            private float countInBedTime;
            /**
             * Declared float, so fractional values are kept; read it as a float, not an int.
             */
            private float countActionTimes;
            /**
             * Like getBedTime, this is an unparsed string, and it is null when absent.
             */
            private String fallAsleepTime;
            private String getBedTime;
            /**
             * A float that defaults to 0 when absent, so a missing grade and a grade of 0 look the
             * same.
             */
            private float sleepgrade;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public float getCountSleepTime() {
                return countSleepTime;
            }

            public void setCountSleepTime(float countSleepTime) {
                this.countSleepTime = countSleepTime;
            }

            public float getCountInBedTime() {
                return countInBedTime;
            }

            public void setCountInBedTime(float countInBedTime) {
                this.countInBedTime = countInBedTime;
            }

            public float getCountActionTimes() {
                return countActionTimes;
            }

            public void setCountActionTimes(float countActionTimes) {
                this.countActionTimes = countActionTimes;
            }

            public String getFallAsleepTime() {
                return fallAsleepTime;
            }

            public void setFallAsleepTime(String fallAsleepTime) {
                this.fallAsleepTime = fallAsleepTime;
            }

            public String getGetBedTime() {
                return getBedTime;
            }

            public void setGetBedTime(String getBedTime) {
                this.getBedTime = getBedTime;
            }

            public float getSleepgrade() {
                return sleepgrade;
            }

            public void setSleepgrade(float sleepgrade) {
                this.sleepgrade = sleepgrade;
            }
        }
    }
}
