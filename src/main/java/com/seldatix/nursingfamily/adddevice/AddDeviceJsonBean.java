/*
 * Bind-device reply as filled from JSON; code is text here, unlike the int codes in the sibling
 * beans.
 */
package com.seldatix.nursingfamily.adddevice;

/**
 * 绑定设备应答：code、message
 */
public class AddDeviceJsonBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
