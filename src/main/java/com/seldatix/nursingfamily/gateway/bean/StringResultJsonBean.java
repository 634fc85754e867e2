/*
 * Generic envelope for replies whose result is one plain string; the bean does not interpret that
 * string.
 */
package com.seldatix.nursingfamily.gateway.bean;

/**
 * result 为单个字符串的返回（网关在线状态 "online"、下单返回的订单 id 等）
 */
public class StringResultJsonBean {

    private int code;
    private String message;
    private String result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
