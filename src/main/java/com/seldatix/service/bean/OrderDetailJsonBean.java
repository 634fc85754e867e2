/*
 * Holds the reply for one service order: a status code, a message, and a result with the order's
 * numbers, names, times, address, total, state codes, staff position and goods lines. The result
 * has every field of an OrderListShowJsonBean row, plus the second-level service name, estimated
 * time, address, staff coordinates and item list. The shared fields read the same keys in both
 * beans.
 */
package com.seldatix.service.bean;

import java.util.List;

/**
 * One service order with its goods and, once staff took it, the staff's position.
 */
public class OrderDetailJsonBean {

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

        private String id;
        private String orderNo;
        private String serviceFirstLevelName;
        private String serviceSecondLevelName;
        private String merchantName;
        private String userNameGet;
        private String estimateTime;
        private String detailedAddress;
        private String createdTime;
        private String serviceEndTime;
        /**
         * The order's total is a double that comes from the reply; nothing here sums the item
         * lines to produce it.
         */
        private double total;
        private int isPayed;
        private int status;
        private int complaintStatus;
        /**
         * Staff coordinates are text, unlike the doubles in LocationListJsonBean, so they must be
         * parsed to numbers before a map can use them. Latitude comes before longitude here.
         */
        private String staffLatitude;
        private String staffLongitude;
        /**
         * One entry per goods line of the order.
         */
        private List<ItemListBean> itemList;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getServiceFirstLevelName() {
            return serviceFirstLevelName;
        }

        public String getServiceSecondLevelName() {
            return serviceSecondLevelName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getUserNameGet() {
            return userNameGet;
        }

        public String getEstimateTime() {
            return estimateTime;
        }

        public String getDetailedAddress() {
            return detailedAddress;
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

        public String getStaffLatitude() {
            return staffLatitude;
        }

        public String getStaffLongitude() {
            return staffLongitude;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * A goods line with its name, count, price and picture code. As in the goods list rows,
         * the picture is given as a code, not as a ready address.
         */
        public static class ItemListBean {

            private String name;
            private int number;
            private double price;
            private String imgsCode;

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public double getPrice() {
                return price;
            }

            public String getImgsCode() {
                return imgsCode;
            }
        }
    }
}
