/*
 * Holds one page of blood-pressure records from the follow-up device, in the same code, message
 * and result-list envelope as the other history beans. Each entry pairs a creation time and a
 * status with two pressure readings.
 */
package com.seldatix.nursingfamily.follow.history;

import java.util.List;

/**
 * 随访仪血压记录分页查询结果
 */
public class FollowHistoryBpJsonBean {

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
             * sbp and dbp are primitive ints, so a missing value reads as 0, not null, and cannot
             * be told apart from a real zero.
             */
            private int sbp;
            private int dbp;
            private String status;

            public String getCreatedTime() {
                return createdTime;
            }

            public int getSbp() {
                return sbp;
            }

            public int getDbp() {
                return dbp;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
