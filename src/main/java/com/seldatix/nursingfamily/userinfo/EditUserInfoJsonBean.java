/*
 * Edit reply with a String code, so success is a string comparison with "200" rather than an int
 * check.
 */
package com.seldatix.nursingfamily.userinfo;

/**
 * 编辑信息应答：code（"200" 为成功）、message
 */
public class EditUserInfoJsonBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
