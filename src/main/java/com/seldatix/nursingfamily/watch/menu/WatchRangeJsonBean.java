/*
 * Describes the response listing a watch's safety areas: an outer code and message, a result
 * wrapper, and inside it a list of area entries. Each entry carries an id, a name, location text,
 * an open flag, an alert mode, a coordinate string and a radius. Only isOpen has a setter, so the
 * open flag is the one value the app can change on an entry after it is read.
 */
package com.seldatix.nursingfamily.watch.menu;

import java.util.List;

/**
 * 手表安全区域（电子围栏）列表应答
 */
public class WatchRangeJsonBean {

    private int code;
    private String message;
    private WatchRangeResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public WatchRangeResultBean getResult() {
        return result;
    }

    /**
     * The list sits one level below result, so callers go through getResult().getList(); either
     * one is null when the response leaves it out.
     */
    public static class WatchRangeResultBean {
        private List<WatchRangeListBean> list;

        public List<WatchRangeListBean> getList() {
            return list;
        }

        public static class WatchRangeListBean {
            private String id;
            private String name;
            private String location;
            /** 1 开启，0 关闭 */
            private int isOpen;
            /** 1 进入提醒，2 离开提醒，0 进出都提醒 */
            private String alertWay;
            /** "纬度|经度" */
            private String gpsString;
            /** 半径，米 */
            private int safetyRange;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLocation() {
                return location;
            }

            public int getIsOpen() {
                return isOpen;
            }

            /**
             * Changes only this in-memory entry; nothing in this class sends the new flag
             * anywhere.
             */
            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public String getAlertWay() {
                return alertWay;
            }

            public String getGpsString() {
                return gpsString;
            }

            public int getSafetyRange() {
                return safetyRange;
            }
        }
    }
}
