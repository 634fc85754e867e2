/*
 * Holds one page of order summaries in result.list. Each row carries an order's numbers, names,
 * times and total, plus three int codes whose meanings the class comment lists. The fields have
 * only getters, so they are filled reflectively by name.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * One page of the user's service orders. status: 1 待确认, 2 待接单, 3 待服务, 4 已完成, 5 已取消,
 * 6 待完成, 7 服务完成, 8 已评价; isPayed and complaintStatus are 0 for "not yet".
 */
public class OrderListShowJsonBean {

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

            private String id;
            private String orderNo;
            private String serviceFirstLevelName;
            private String merchantName;
            private String userNameGet;
            private String createdTime;
            private String serviceEndTime;
            /**
             * total is a double, so summing several totals can pick up binary rounding; for
             * example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double total;
            private int isPayed;
            /**
             * status is a plain int, so a code outside 1 to 8 passes through unchecked to whatever
             * maps it to a label.
             */
            private int status;
            private int complaintStatus;

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getServiceFirstLevelName() {
                return serviceFirstLevelName;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getUserNameGet() {
                return userNameGet;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getServiceEndTime() {
                return serviceEndTime;
            }

            public double getTotal() {
                return total;
            }

            public int getIsPayed() {
                return isPayed;
            }

            public int getStatus() {
                return status;
            }

            public int getComplaintStatus() {
                return complaintStatus;
            }
        }
    }
}
