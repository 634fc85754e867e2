/*
 * Holds one page of body-temperature records in the shared code, message and result-list envelope.
 */
package com.seldatix.nursingfamily.follow.history;

import java.util.List;

/**
 * 随访仪体温记录分页查询结果
 */
public class FollowHistoryTempJsonBean {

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
            /**
             * These entries are timed by updateTime, not createdTime as in the other history
             * beans, so code that reads times generically must treat this type separately;
             * temperature is a double and reads as 0.0 when missing.
             */
            private String updateTime;
            private double temperature;

            public String getUpdateTime() {
                return updateTime;
            }

            public double getTemperature() {
                return temperature;
            }
        }
    }
}
