package com.seldatix.nursingfamily.home.bean;

/**
 * 登录用户信息（uac/user/getInformation），取 userId
 */
public class UserIdJsonBean {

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
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
