/*
 * Bind or unbind reply whose code is text, so success is checked by string comparison, not by
 * number.
 */
package com.seldatix.nursingfamily.bindolder;

/**
 * 设备绑定/解绑老人应答：code（"200" 为成功）、message
 */
public class BindOldJsonBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
