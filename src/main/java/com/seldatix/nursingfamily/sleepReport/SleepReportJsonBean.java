/*
 * Describes the body of the sleep-data response: a numeric code, a message and a result object
 * holding summary numbers plus three day records. SleepReportModelImp passes this class to the
 * HTTP client as the response type, so the client builds one instance per reply. The model then
 * forwards the whole object when result is non-null, and only message when it is null. The nested
 * classes carry no logic, only fields and accessors, and any field the client does not set keeps
 * its Java default: null for objects, 0 or 0.0 for numbers.
 */
package com.seldatix.nursingfamily.sleepReport;

public class SleepReportJsonBean {

    /**
     * No code here reads code; success is judged only by whether result is null.
     */
    private int code;
    /**
     * Becomes the text of the failure bean when result is null. It may itself be null, in which
     * case the presenter's message branch is skipped and nothing is shown.
     */
    private String message;
    /**
     * A null result is the model's signal that the request produced no report.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Summary for the device and date sent by getSleepData: two ints, three doubles and three day
     * records, any of which may be null or zero if the reply omits it.
     */
    public static class ResultBean {

        /**
         * An int, so it holds whole numbers only. An absent value reads as 0, which cannot be told
         * apart from a real zero.
         */
        private int byGoneAverageGrade;
        private int days;
        private TodaySleepDataBean todaySleepData;
        /**
         * The three count fields are doubles, so a whole-number reply such as 7 reads back as 7.0.
         * Formatting them for display is left to the caller.
         */
        private double countGetUpEarlyTime;
        private double countFallAsleepLateTime;
        private double countHistorySleepTime;
        /**
         * The highest and lowest day records use separate classes whose field types differ (see
         * fallAsleepTime), so they cannot be handled through one common type.
         */
        private TheHighestGradeDayDataBean theHighestGradeDayData;
        private TheLowestGradeDayDataBean theLowestGradeDayData;

        public TodaySleepDataBean getTodaySleepData() {
            return todaySleepData;
        }

        public void setTodaySleepData(TodaySleepDataBean todaySleepData) {
            this.todaySleepData = todaySleepData;
        }

        public double getCountGetUpEarlyTime() {
            return countGetUpEarlyTime;
        }

        public void setCountGetUpEarlyTime(double countGetUpEarlyTime) {
            this.countGetUpEarlyTime = countGetUpEarlyTime;
        }

        public double getCountFallAsleepLateTime() {
            return countFallAsleepLateTime;
        }

        public void setCountFallAsleepLateTime(double countFallAsleepLateTime) {
            this.countFallAsleepLateTime = countFallAsleepLateTime;
        }

        public double getCountHistorySleepTime() {
            return countHistorySleepTime;
        }

        public void setCountHistorySleepTime(double countHistorySleepTime) {
            this.countHistorySleepTime = countHistorySleepTime;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getByGoneAverageGrade() {
            return byGoneAverageGrade;
        }

        public void setByGoneAverageGrade(int byGoneAverageGrade) {
            this.byGoneAverageGrade = byGoneAverageGrade;
        }

        public TheHighestGradeDayDataBean getTheHighestGradeDayData() {
            return theHighestGradeDayData;
        }

        public void setTheHighestGradeDayData(TheHighestGradeDayDataBean theHighestGradeDayData) {
            this.theHighestGradeDayData = theHighestGradeDayData;
        }

        public TheLowestGradeDayDataBean getTheLowestGradeDayData() {
            return theLowestGradeDayData;
        }

        public void setTheLowestGradeDayData(TheLowestGradeDayDataBean theLowestGradeDayData) {
            this.theLowestGradeDayData = theLowestGradeDayData;
        }
        /**
         * Same fields as the highest-grade record, except that fallAsleepTime is a String here.
         */
        public static class TheLowestGradeDayDataBean {

            private String id;
            private String deviceId;
            private String date;
            private double countSleepTime;
            private double countInBedTime;
            /**
             * countActionTimes is a double in both the lowest and highest records but a String in
             * TodaySleepDataBean, so code shared between them must convert.
             */
            private double countActionTimes;
            private String fallAsleepTime;
            private String getBedTime;
            /**
             * An int in all three day records, unlike the double counts, so grades of different
             * days compare without rounding.
             */
            private int sleepgrade;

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

            /**
             * A plain double returned with no unit conversion; the unit is whatever the reply
             * uses.
             */
            public double getCountSleepTime() {
                return countSleepTime;
            }

            public void setCountSleepTime(double countSleepTime) {
                this.countSleepTime = countSleepTime;
            }

            public double getCountInBedTime() {
                return countInBedTime;
            }

            public void setCountInBedTime(double countInBedTime) {
                this.countInBedTime = countInBedTime;
            }

            public double getCountActionTimes() {
                return countActionTimes;
            }

            public void setCountActionTimes(double countActionTimes) {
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

            public int getSleepgrade() {
                return sleepgrade;
            }

            public void setSleepgrade(int sleepgrade) {
                this.sleepgrade = sleepgrade;
            }
        }

        /**
         * Day record for the top grade, identical in shape to TheLowestGradeDayDataBean apart from
         * fallAsleepTime.
         */
        public static class TheHighestGradeDayDataBean {

            private String id;
            private String deviceId;
            private String date;
            private double countSleepTime;
            private double countInBedTime;
            private double countActionTimes;
            /**
             * Declared as Object, so it holds whatever value the client produced for this key,
             * possibly null. Callers must check its runtime type before treating it as text,
             * unlike the String field in the other two records.
             */
            private Object fallAsleepTime;
            private String getBedTime;
            private int sleepgrade;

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

            public double getCountSleepTime() {
                return countSleepTime;
            }

            public void setCountSleepTime(double countSleepTime) {
                this.countSleepTime = countSleepTime;
            }

            public double getCountInBedTime() {
                return countInBedTime;
            }

            public void setCountInBedTime(double countInBedTime) {
                this.countInBedTime = countInBedTime;
            }

            public double getCountActionTimes() {
                return countActionTimes;
            }

            public void setCountActionTimes(double countActionTimes) {
                this.countActionTimes = countActionTimes;
            }

            /**
             * Returns the raw Object; a cast to String fails with ClassCastException if the client
             * produced any other type.
             */
            public Object getFallAsleepTime() {
                return fallAsleepTime;
            }

            public void setFallAsleepTime(Object fallAsleepTime) {
                this.fallAsleepTime = fallAsleepTime;
            }

            public String getGetBedTime() {
                return getBedTime;
            }

            public void setGetBedTime(String getBedTime) {
                this.getBedTime = getBedTime;
            }

            public int getSleepgrade() {
                return sleepgrade;
            }

            public void setSleepgrade(int sleepgrade) {
                this.sleepgrade = sleepgrade;
            }
        }

        /**
         * Record for the requested date, and the only one with version and the two long
         * timestamps.
         */
        public static class TodaySleepDataBean {

            private String id;
            /**
             * Carried through unchanged; nothing here compares or increments it.
             */
            private int version;
            private String deviceId;
            private String date;
            private double countSleepTime;
            private double countInBedTime;
            /**
             * A String here, so it arrives as text; nothing in this class parses it into a number.
             */
            private String countActionTimes;
            private String fallAsleepTime;
            private String getBedTime;
            private int sleepgrade;
            /**
             * createdTime and updateTime are longs, which keep large integer values exactly where
             * a double could round them.
             */
            private long createdTime;
            private long updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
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

            public double getCountSleepTime() {
                return countSleepTime;
            }

            public void setCountSleepTime(double countSleepTime) {
                this.countSleepTime = countSleepTime;
            }

            public double getCountInBedTime() {
                return countInBedTime;
            }

            public void setCountInBedTime(double countInBedTime) {
                this.countInBedTime = countInBedTime;
            }

            /**
             * Returns the text as received, possibly null. A caller that needs a number must parse
             * it and handle text that is not numeric.
             */
            public String getCountActionTimes() {
                return countActionTimes;
            }

            public void setCountActionTimes(String countActionTimes) {
                this.countActionTimes = countActionTimes;
            }

            /**
             * fallAsleepTime and getBedTime are returned without parsing, so their format is
             * whatever the reply sends.
             */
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

            public int getSleepgrade() {
                return sleepgrade;
            }

            public void setSleepgrade(int sleepgrade) {
                this.sleepgrade = sleepgrade;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
