/*
 * Reply giving the device's own hotspot, read from JSON; code is an int, and the name sits in the
 * nested result.
 */
package com.seldatix.nursingfamily.adddevice;

/**
 * 设备自身热点信息：result.selfSsid 为设备热点名称
 */
public class GetDeviceWifiJsonBean {

    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String selfSsid;

        public String getSelfSsid() {
            return selfSsid;
        }
    }
}
