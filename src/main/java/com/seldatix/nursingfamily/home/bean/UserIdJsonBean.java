/*
 * Read-only reply whose result pairs the user's id and name as strings; code is an int here,
 * unlike the String code of the login reply.
 */
package com.seldatix.nursingfamily.home.bean;

/**
 * 登录用户信息（uac/user/getInformation），取 userId 和用户名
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
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
