/*
 * Holds the user record response. MineFragment shows userName, or mobileNo when userName is empty,
 * works out sex and age from idCard, and uses headPicId to request the avatar.
 */
package com.seldatix.nursingfamily.mine;

/**
 * 用户信息（uac/user/getByUserId/{userId}）
 */
public class UserInfoJsonBean {

    private String code;
    private String message;
    private UserInfoDataBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfoDataBean getResult() {
        return result;
    }

    public static class UserInfoDataBean {
        private String id;
        private String userName;
        private String mobileNo;
        private String idCard;
        private String email;
        /**
         * An attachment id, not a URL; it is looked up separately to get the picture's path and
         * name.
         */
        private String headPicId;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadPicId() {
            return headPicId;
        }
    }
}
