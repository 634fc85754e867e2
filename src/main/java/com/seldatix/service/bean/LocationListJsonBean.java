/*
 * Holds the user's saved addresses: a status code, a message, and result, which is a flat list
 * with no page wrapper. Each row holds the contact, the phone, int codes for gender and label, the
 * combined address text and the map position.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * The user's service addresses. detailedAddress holds "map address;detail"; gender 0 is 男士,
 * label 0 家, 1 公司, other 社区.
 */
public class LocationListJsonBean {

    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String contacts;
        private String phone;
        private int gender;
        private int label;
        /**
         * Split at ';' to get the two parts; for example, "Main St 1;Room 3" gives "Main St 1" and
         * "Room 3".
         */
        private String detailedAddress;
        /**
         * Coordinates here are doubles, unlike the text coordinates in OrderDetailJsonBean.
         */
        private double longitude;
        private double latitude;

        public String getId() {
            return id;
        }

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public int getLabel() {
            return label;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
