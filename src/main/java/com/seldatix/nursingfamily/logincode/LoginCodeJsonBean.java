/*
 * Also parsed from every HTTP 200 login reply just to check its code before the tokens are read.
 */
package com.seldatix.nursingfamily.logincode;

/**
 * 验证码、找回密码等无数据的应答：code（"200" 为成功）、message
 */
public class LoginCodeJsonBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
