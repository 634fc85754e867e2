/*
 * Reply to the watch location history request: a result whose list holds one located point per
 * entry, each with map coordinates and a time.
 */
package com.seldatix.nursingfamily.watch.menu;

import java.util.List;

/**
 * 手表历史定位应答
 */
public class WatchLocationHistoryJsonBean {

    private int code;
    private String message;
    private WatchLocationHistoryBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public WatchLocationHistoryBean getResult() {
        return result;
    }

    public static class WatchLocationHistoryBean {
        /**
         * No initializer, so the list is null when the response omits it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One track point. bdGps uses the same latitude-first comma form as the real-time reply.
         */
        public static class ListBean {
            /** 百度坐标 "纬度,经度" */
            private String bdGps;
            private String locationTime;

            public String getBdGps() {
                return bdGps;
            }

            public String getLocationTime() {
                return locationTime;
            }
        }
    }
}
