/*
 * Holds one page of remote orders in result.list. Each row carries the order's ids, type and
 * status codes, the expert, the times, the total, three flags and the question and reply text. The
 * same row type is the result of RemoteOrderDetailJsonBean, so a field added here appears in both
 * replies.
 */
package com.seldatix.service.remote;

import java.util.List;

/**
 * One page of the user's remote orders. orderType: 0 consultation, 1 video care, 2 monitoring;
 * orderStatus: 0 ordered, 1 consultation waiting for the reply, 2 replied, 3 to be confirmed,
 * 4 in effect, 5 expired, 6 done; isPayed, isComments and complaintStatus are 0 for "not yet".
 */
public class RemoteOrderJsonBean {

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
            /**
             * orderType and orderStatus are plain ints; a value outside the listed codes is kept
             * as it is, so any label lookup needs a default.
             */
            private int orderType;
            private int orderStatus;
            private String specialistId;
            private String specialistName;
            private String createdTime;
            /**
             * total is a double, like every price in these beans.
             */
            private double total;
            private int isPayed;
            private int isComments;
            private int complaintStatus;
            /**
             * consultContent uses the same key that ZiXunActivity posts with the question;
             * replyContent holds the expert's answer.
             */
            private String consultContent;
            private String replyContent;

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderType() {
                return orderType;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getSpecialistId() {
                return specialistId;
            }

            public String getSpecialistName() {
                return specialistName;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public double getTotal() {
                return total;
            }

            public int getIsPayed() {
                return isPayed;
            }

            public int getIsComments() {
                return isComments;
            }

            public int getComplaintStatus() {
                return complaintStatus;
            }

            public String getConsultContent() {
                return consultContent;
            }

            public String getReplyContent() {
                return replyContent;
            }
        }
    }
}
