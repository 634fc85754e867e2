/*
 * Models a response whose result is a bare list of number Strings, alongside the usual code and
 * message fields.
 */
package com.seldatix.nursingfamily.watch.menu;

import java.util.List;

/**
 * 手表白名单号码应答
 */
public class queryWatchWhiteListJsonBean {

    private int code;
    private String message;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getResult() {
        return result;
    }
}
