/*
 * Models one day's sleep response: a code, a message, and a result of four Strings.
 */
package com.seldatix.nursingfamily.watch.sleep;

/**
 * 某天睡眠应答：入睡、醒来时间，深睡、浅睡时长（"HHmm"）
 */
public class queryHistSleepWithDayJsonBean {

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

    /**
     * All four values stay raw text, so callers must split them themselves; in the HHmm layout, a
     * sleepDeep of "0130" means one hour thirty minutes.
     */
    public static class ResultBean {
        private String sleepStart;
        private String sleepEnd;
        private String sleepDeep;
        private String sleepLight;

        public String getSleepStart() {
            return sleepStart;
        }

        public String getSleepEnd() {
            return sleepEnd;
        }

        public String getSleepDeep() {
            return sleepDeep;
        }

        public String getSleepLight() {
            return sleepLight;
        }
    }
}
