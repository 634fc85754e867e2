/*
 * Holds the per-status order counts: a status code, a message, and a flat list of status and count
 * pairs.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * Order counts per status: one row for each status the user has orders in.
 */
public class OrderNumberJsonBean {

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

        private int orderStatus;
        /**
         * A status with no orders has no row at all, so a missing status has to be read as zero.
         */
        private int orderNumbers;

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderNumbers() {
            return orderNumbers;
        }
    }
}
