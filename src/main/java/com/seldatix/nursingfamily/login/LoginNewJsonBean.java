/*
 * Login reply used by both login paths: code is text and success is checked against "200", while
 * result carries the access and refresh tokens; the field names keep the reply's underscore keys.
 */
package com.seldatix.nursingfamily.login;

/**
 * 登录应答（uac/auth/form、uac/auth/mobile）：code、message、result 中的 access_token、refresh_token
 */
public class LoginNewJsonBean {

    private String code;
    private String message;
    private LoginNewDataBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginNewDataBean getResult() {
        return result;
    }

    public static class LoginNewDataBean {
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
