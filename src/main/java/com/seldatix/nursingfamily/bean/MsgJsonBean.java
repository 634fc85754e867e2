/*
 * Generic reply with an int code and a message, read from JSON through getters only.
 */
package com.seldatix.nursingfamily.bean;

/**
 * 通用应答：code、message
 */
public class MsgJsonBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
