/*
 * Holds a response made of an integer status code, a message and a nested ResultBean of monitoring
 * thresholds, measuring intervals, durations and time-window strings. Every field is plain data
 * reached through a matching getter and setter, with no checks, conversion or derived values, so
 * whatever a caller or mapper sets comes back unchanged. Unset int fields read as 0, and unset
 * String or object fields read as null.
 */
package com.seldatix.nursingfamily.gateway.bean;

public class DefThresholdJsonBean {

    /**
     * Stays 0 when never set, so a response that left the code out cannot be told apart from one
     * that sent 0.
     */
    private int code;
    /**
     * Null until set; nothing here fills in a default text.
     */
    private String message;
    /**
     * Null until setResult is called, so callers of getResult must check it before reading any
     * threshold from it.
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
     * Static nested, so it can be created without an outer DefThresholdJsonBean instance. Each
     * setting is a separate field with Java's own defaults (0 for int, null for String) and no
     * cross-field rules.
     */
    public static class ResultBean {
        /**
         * The max/min pairs for breath, temperature and heartbeat are stored independently;
         * nothing here keeps a maximum above its minimum, so code comparing readings against them
         * must not assume that order.
         */
        private int breathMaxTimes;                 //呼吸最大次数
        private int breathMinTimes;                 //呼吸最小次数
        /**
         * Temperature limits are int, so a limit with a fractional part cannot be held in these
         * fields as it stands.
         */
        private int temperatureMaximum;             //体温上限
        private int temperatureMinimum;             //体温下限
        private int temperatureMeasuringTimeInterval;//体温测量间隔时间
        private int heartbeatMaximum;               //心率上限
        private int heartbeatMinimum;               //心率下限
        private int vitalMeasuringTimeInterval;     //生命体征测量间隔时间
        private int leaveBedMeasuringTimeInterval;  //离床测量间隔时间
        private int walkMeasuringTimeInterval;      //步态测量间隔时间
        private int tumbleMeasuringFrame;           //跌倒测量帧数
        private int cameraCheckTime;                //相机验证时间
        private int afterDuration;                  //之后持续时长
        private int beforeDuration;                  //之前持续时长
        private int toiletAttentionTime;            //如厕关注时间
        private int toiletWarningTime;              //如厕警示时间
        private int toiletUnusualTime;              //如厕异常时间
        /**
         * Kept as a plain int; the bean neither compares nor increments it when other fields
         * change.
         */
        private int version;                        //版本

        /**
         * The start and end times are kept as raw strings; no format is enforced or parsed here,
         * so any time-window logic must parse them itself and handle null when they were never
         * set.
         */
        private String walkMeasuringStartTime;        //步态测量开始时间
        private String walkMeasuringEndTime;        //步态测量结束时间
        private String leaveRoomAlertStartTime;    //离房报警开始时间
        private String leaveRoomAlertEndTime;      //离房报警结束时间
        /**
         * Text rather than a number, and null when absent.
         */
        private String groupId;                     //群组ID


        /**
         * Accessors do not follow field order; each one reads or writes only its own field, with
         * no side effects on any other.
         */
        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getToiletAttentionTime() {
            return toiletAttentionTime;
        }

        public void setToiletAttentionTime(int toiletAttentionTime) {
            this.toiletAttentionTime = toiletAttentionTime;
        }

        public int getToiletWarningTime() {
            return toiletWarningTime;
        }

        public void setToiletWarningTime(int toiletWarningTime) {
            this.toiletWarningTime = toiletWarningTime;
        }

        public int getToiletUnusualTime() {
            return toiletUnusualTime;
        }

        public void setToiletUnusualTime(int toiletUnusualTime) {
            this.toiletUnusualTime = toiletUnusualTime;
        }

        public int getTemperatureMaximum() {
            return temperatureMaximum;
        }

        public void setTemperatureMaximum(int temperatureMaximum) {
            this.temperatureMaximum = temperatureMaximum;
        }

        public int getTemperatureMinimum() {
            return temperatureMinimum;
        }

        public void setTemperatureMinimum(int temperatureMinimum) {
            this.temperatureMinimum = temperatureMinimum;
        }

        public int getTemperatureMeasuringTimeInterval() {
            return temperatureMeasuringTimeInterval;
        }

        public void setTemperatureMeasuringTimeInterval(int temperatureMeasuringTimeInterval) {
            this.temperatureMeasuringTimeInterval = temperatureMeasuringTimeInterval;
        }

        public int getBreathMaxTimes() {
            return breathMaxTimes;
        }

        public void setBreathMaxTimes(int breathMaxTimes) {
            this.breathMaxTimes = breathMaxTimes;
        }

        public int getBreathMinTimes() {
            return breathMinTimes;
        }

        public void setBreathMinTimes(int breathMinTimes) {
            this.breathMinTimes = breathMinTimes;
        }

        public int getHeartbeatMinimum() {
            return heartbeatMinimum;
        }

        public void setHeartbeatMinimum(int heartbeatMinimum) {
            this.heartbeatMinimum = heartbeatMinimum;
        }

        public int getHeartbeatMaximum() {
            return heartbeatMaximum;
        }

        public void setHeartbeatMaximum(int heartbeatMaximum) {
            this.heartbeatMaximum = heartbeatMaximum;
        }

        public int getVitalMeasuringTimeInterval() {
            return vitalMeasuringTimeInterval;
        }

        public void setVitalMeasuringTimeInterval(int vitalMeasuringTimeInterval) {
            this.vitalMeasuringTimeInterval = vitalMeasuringTimeInterval;
        }

        public int getLeaveBedMeasuringTimeInterval() {
            return leaveBedMeasuringTimeInterval;
        }

        public void setLeaveBedMeasuringTimeInterval(int leaveBedMeasuringTimeInterval) {
            this.leaveBedMeasuringTimeInterval = leaveBedMeasuringTimeInterval;
        }

        public String getWalkMeasuringStartTime() {
            return walkMeasuringStartTime;
        }

        public void setWalkMeasuringStartTime(String walkMeasuringStartTime) {
            this.walkMeasuringStartTime = walkMeasuringStartTime;
        }

        public String getWalkMeasuringEndTime() {
            return walkMeasuringEndTime;
        }

        public void setWalkMeasuringEndTime(String walkMeasuringEndTime) {
            this.walkMeasuringEndTime = walkMeasuringEndTime;
        }

        public int getWalkMeasuringTimeInterval() {
            return walkMeasuringTimeInterval;
        }

        public void setWalkMeasuringTimeInterval(int walkMeasuringTimeInterval) {
            this.walkMeasuringTimeInterval = walkMeasuringTimeInterval;
        }

        public int getTumbleMeasuringFrame() {
            return tumbleMeasuringFrame;
        }

        public void setTumbleMeasuringFrame(int tumbleMeasuringFrame) {
            this.tumbleMeasuringFrame = tumbleMeasuringFrame;
        }

        public int getCameraCheckTime() {
            return cameraCheckTime;
        }

        public void setCameraCheckTime(int cameraCheckTime) {
            this.cameraCheckTime = cameraCheckTime;
        }

        public String getLeaveRoomAlertStartTime() {
            return leaveRoomAlertStartTime;
        }

        public void setLeaveRoomAlertStartTime(String leaveRoomAlertStartTime) {
            this.leaveRoomAlertStartTime = leaveRoomAlertStartTime;
        }

        public String getLeaveRoomAlertEndTime() {
            return leaveRoomAlertEndTime;
        }

        public void setLeaveRoomAlertEndTime(String leaveRoomAlertEndTime) {
            this.leaveRoomAlertEndTime = leaveRoomAlertEndTime;
        }

        /**
         * beforeDuration and afterDuration are independent ints; neither setter adjusts the other,
         * and both read 0 until set.
         */
        public int getBeforeDuration() {
            return beforeDuration;
        }

        public void setBeforeDuration(int beforeDuration) {
            this.beforeDuration = beforeDuration;
        }

        public int getAfterDuration() {
            return afterDuration;
        }

        public void setAfterDuration(int afterDuration) {
            this.afterDuration = afterDuration;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
