/*
 * Holds one page of heart-rate records from the follow-up device in the shared code, message and
 * result-list envelope; the fields are only read through getters after deserialization.
 */
package com.seldatix.nursingfamily.follow.history;

import java.util.List;

/**
 * 随访仪心率记录分页查询结果
 */
public class FollowHistoryHrJsonBean {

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
            private String createdTime;
            /**
             * This is a primitive int, so an entry without a heart rate reads as 0, which looks
             * the same as a real zero.
             */
            private int heartRate;
            private String status;

            public String getCreatedTime() {
                return createdTime;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
