/*
 * Holds the second-level services under one first-level service: a status code, a message, and a
 * flat list of id and name pairs.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * Second-level services under a first-level service.
 */
public class ServiceChildJsonBean {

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
        private String secondLevelName;

        public String getId() {
            return id;
        }

        /**
         * Unlike the other reply beans, these rows have setters, so code outside the parser can
         * change them or build them by hand.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }
    }
}
