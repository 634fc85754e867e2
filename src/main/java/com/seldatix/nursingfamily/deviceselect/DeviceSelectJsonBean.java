/*
 * Device-type list reply. Each entry pairs a key, the type identifier, with a value, the display
 * name; code is text, unlike the int codes in the other beans.
 */
package com.seldatix.nursingfamily.deviceselect;

import java.util.List;

/**
 * 设备类型列表（dmc/personData/queryDeviceTypeList）：result 为 key（类型标识，如 csun_sleep）、value（类型名称）
 */
public class DeviceSelectJsonBean {

    private String code;
    private String message;
    private List<DeviceTypeDataBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DeviceTypeDataBean> getResult() {
        return result;
    }

    /**
     * One list entry; key is the identifier passed back to the server and value is the text shown
     * to the user.
     */
    public static class DeviceTypeDataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
