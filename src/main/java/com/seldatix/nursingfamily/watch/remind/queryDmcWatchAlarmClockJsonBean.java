/*
 * Models the alarm list response: a code, a message, and a result that wraps the list of entries.
 * Each entry holds an id, a time string, a type code, seven int day flags for Monday to Sunday,
 * and an optional voice path. The day flags are ints while the type is a String, so callers
 * compare the type as text such as "2".
 */
package com.seldatix.nursingfamily.watch.remind;

import java.util.List;

/**
 * 手表闹钟提醒列表应答
 */
public class queryDmcWatchAlarmClockJsonBean {

    private int code;
    private String message;
    private RemindResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RemindResultBean getResult() {
        return result;
    }

    /**
     * The list sits one level inside result, so a caller must check both result and list for null.
     */
    public static class RemindResultBean {
        private List<RemindListBean> list;

        public List<RemindListBean> getList() {
            return list;
        }

        /**
         * Entries are read-only: every field has a getter and none has a setter.
         */
        public static class RemindListBean {
            private String id;
            /** "HH:mm" */
            private String clockTime;
            /** 1 单次，2 每天，3 自定义（按 repeatMon..repeatSun） */
            private String clockType;
            /**
             * A flag missing from the response stays 0, the int default, which the list adapter
             * treats as not repeating.
             */
            private int repeatMon;
            private int repeatTue;
            private int repeatWed;
            private int repeatThu;
            private int repeatFri;
            private int repeatSat;
            private int repeatSun;
            /** 提醒语音 */
            private String videoPath;

            public String getId() {
                return id;
            }

            public String getClockTime() {
                return clockTime;
            }

            public String getClockType() {
                return clockType;
            }

            public int getRepeatMon() {
                return repeatMon;
            }

            public int getRepeatTue() {
                return repeatTue;
            }

            public int getRepeatWed() {
                return repeatWed;
            }

            public int getRepeatThu() {
                return repeatThu;
            }

            public int getRepeatFri() {
                return repeatFri;
            }

            public int getRepeatSat() {
                return repeatSat;
            }

            public int getRepeatSun() {
                return repeatSun;
            }

            /**
             * The list adapter treats a null or empty value as no voice and hides the play button.
             */
            public String getVideoPath() {
                return videoPath;
            }
        }
    }
}
