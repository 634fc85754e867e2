/*
 * Reply to the reminder page request: a numeric code, a message, and a result whose list holds one
 * reminder per entry. Each reminder has a time, a title, three on/off ints and a weekly repeat
 * pattern. Fields have only getters, so anything absent stays null or 0.
 */
package com.seldatix.nursingfamily.service.remind;

import java.util.List;

/**
 * 提醒分页列表（opc/appClock/queryListWithPage）
 */
public class ClockListJsonBean {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            /**
             * Holds only hours and minutes, with no date part.
             */
            private String time;     //HH:mm
            private String title;
            /**
             * The only value given a meaning for open, bell and vibrate is 0, which is off. An
             * absent field also reads as 0.
             */
            private int open;        //0 关闭
            private int bell;        //0 关闭
            private int vibrate;     //0 关闭
            /**
             * Splitting on "-" gives seven entries, index 0 Monday to index 6 Sunday. In the
             * example, the last two (Saturday and Sunday) are 0.
             */
            private String repeat;   //周一到周日，如 "1-1-1-1-1-0-0"

            public String getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public int getOpen() {
                return open;
            }

            public int getBell() {
                return bell;
            }

            public int getVibrate() {
                return vibrate;
            }

            public String getRepeat() {
                return repeat;
            }
        }
    }
}
