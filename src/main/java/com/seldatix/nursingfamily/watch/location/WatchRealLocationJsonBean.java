/*
 * Reply to the real-time watch location request: code, message, and one located point with its
 * time, place text, positioning type and map coordinates.
 */
package com.seldatix.nursingfamily.watch.location;

/**
 * 手表实时定位应答
 */
public class WatchRealLocationJsonBean {

    private int code;
    private String message;
    private WatchRealLocationBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public WatchRealLocationBean getResult() {
        return result;
    }

    public static class WatchRealLocationBean {
        private String locationTime;
        private String location;
        /** 1 GPS，2 基站，3 WiFi */
        private String lbsType;
        /** 百度坐标 "纬度,经度" */
        private String bdGps;

        public String getLocationTime() {
            return locationTime;
        }

        public String getLocation() {
            return location;
        }

        /**
         * A String, so compare with "1" rather than the number 1.
         */
        public String getLbsType() {
            return lbsType;
        }

        /**
         * Split on the comma with latitude first: "39.9,116.4" gives latitude 39.9 and longitude
         * 116.4.
         */
        public String getBdGps() {
            return bdGps;
        }
    }
}
