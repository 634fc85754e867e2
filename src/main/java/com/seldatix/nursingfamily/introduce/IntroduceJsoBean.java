/*
 * Read-only reply for an institution's details: code and message describe the outcome, and result
 * carries the name, address, contact person and phone, a cover image address and the HTML
 * introduction. With no setters, the fields are set only by whatever builds the object from the
 * reply.
 */
package com.seldatix.nursingfamily.introduce;

/**
 * 养老机构详情（uac/group/queryById/{id}）
 */
public class IntroduceJsoBean {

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
        private String groupName;
        private String groupAddress;
        private String contact;
        private String contactPhone;
        private String firstPicUrl;  //首图地址
        private String introduce;    //详细介绍（HTML）

        public String getGroupName() {
            return groupName;
        }

        public String getGroupAddress() {
            return groupAddress;
        }

        public String getContact() {
            return contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getFirstPicUrl() {
            return firstPicUrl;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
