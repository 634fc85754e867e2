/*
 * Carries only a response's integer code and message, through getters; nothing in this class ever
 * sets them.
 */
package com.seldatix.nursingfamily.watch.menu;

/**
 * 足迹页的数据应答类型（足迹数据由 WatchLocationHistoryJsonBean 承载）
 */
public class WatchMapAllDataJsonBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
