/*
 * Reply to the institution page request: a numeric code, a message, and a result whose list holds
 * one entry per institution. Each entry has a name, address, contact, phone and two HTML texts.
 * Fields have only getters and no initializers, so anything absent from the response stays null or
 * 0.
 */
package com.seldatix.nursingfamily.service.introduce;

import java.util.List;

/**
 * 养老机构分页列表（uac/group/queryListWithPage）
 */
public class IntroduceJsonBean {

    /**
     * code is an int here, unlike the String code of the user-info replies.
     */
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
        /**
         * No initializer, so the list is null when the response has none; check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * id is kept as text even though it identifies the record.
             */
            private String id;
            private String groupName;
            private String groupAddress;
            private String contact;
            private String contactPhone;
            private String remark;      //简介（HTML）
            private String introduce;   //详细介绍（HTML，含图片或视频）

            public String getId() {
                return id;
            }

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

            public String getRemark() {
                return remark;
            }

            public String getIntroduce() {
                return introduce;
            }
        }
    }
}
