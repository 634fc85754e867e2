/*
 * Upgrade-request reply with an int code and a message, read from JSON through getters only.
 */
package com.seldatix.nursingfamily.deviceset;

/**
 * 申请设备升级（dmc/versionSet/personApply）应答：code（200 为成功）、message
 */
public class UpdateSleepJsonBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
