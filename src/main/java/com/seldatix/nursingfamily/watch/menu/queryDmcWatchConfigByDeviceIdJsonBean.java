/*
 * Models the response holding one watch's settings: a code, a message, and a result that stores
 * every setting as a String. The result groups a time zone key, three time periods, several on/off
 * switches, three key numbers, heart-rate and GPS rates, and a volume. Because even the switches
 * and the volume are text, callers must compare against strings such as "1" or parse the numbers
 * themselves. An unset field is null, not "0" or an empty period.
 */
package com.seldatix.nursingfamily.watch.menu;

/**
 * 手表设置应答
 */
public class queryDmcWatchConfigByDeviceIdJsonBean {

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
        /** 时区 key */
        private String timeZone;
        /** 时段均为 "HHmmHHmm"（开始+结束） */
        private String gpsPeriod;
        /**
         * Uses the same HHmmHHmm layout as gpsPeriod; for example, "08002200" reads as 08:00 to
         * 22:00.
         */
        private String balancePeriod;
        private String powerPeriod;
        /** 开关 ON 1 OFF 0 */
        private String gpsSwitch;
        /**
         * These switches are also Strings, so a switch missing from the response comes back as
         * null rather than as off.
         */
        private String redKeySwitch;
        private String yellowKeySwitch;
        private String whiteSwitch;
        /**
         * Key numbers are kept as raw text, with no format check in this class.
         */
        private String redKeyNumber;
        private String yellowKeyNumber;
        private String greenKeyNumber;
        /**
         * Both rates stay unparsed text; the bean does no range checks on them.
         */
        private String heartRate;
        private String gpsRate;
        /** 音量 1-N */
        private String volume;

        public String getTimeZone() {
            return timeZone;
        }

        public String getGpsPeriod() {
            return gpsPeriod;
        }

        public String getBalancePeriod() {
            return balancePeriod;
        }

        public String getPowerPeriod() {
            return powerPeriod;
        }

        public String getGpsSwitch() {
            return gpsSwitch;
        }

        public String getRedKeySwitch() {
            return redKeySwitch;
        }

        public String getYellowKeySwitch() {
            return yellowKeySwitch;
        }

        public String getWhiteSwitch() {
            return whiteSwitch;
        }

        public String getRedKeyNumber() {
            return redKeyNumber;
        }

        public String getYellowKeyNumber() {
            return yellowKeyNumber;
        }

        public String getGreenKeyNumber() {
            return greenKeyNumber;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getGpsRate() {
            return gpsRate;
        }

        public String getVolume() {
            return volume;
        }
    }
}
