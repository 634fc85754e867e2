/*
 * Plain reply with an int code and message, shared by several settings actions that return no
 * data.
 */
package com.seldatix.nursingfamily.deviceset;

/**
 * 解绑、删除设备、设置阈值等无数据的应答：code（200 为成功）、message
 */
public class UnbindOldJsonBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
