/*
 * Holds one page of temperature readings across several elderly people, each entry pairing a name
 * with a value; it is the response to the same query whose request body TmpJson builds.
 */
package com.seldatix.nursingfamily.follow.tongji;

import java.util.List;

/**
 * 老人体温列表（dmc/follow/queryDmcFollowDataTemperatureListWithPages）
 */
public class TempListJsonBean {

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
             * A double, so a missing reading arrives as 0.0.
             */
            private double temperature;
            private String oldmanName;

            public double getTemperature() {
                return temperature;
            }

            public String getOldmanName() {
                return oldmanName;
            }
        }
    }
}
