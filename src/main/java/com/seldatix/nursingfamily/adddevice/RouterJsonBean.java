/*
 * Router details sent to a device over the socket; it has only setters because it is built and
 * then serialized, and field names such as wifi_ssid become the JSON keys.
 */
package com.seldatix.nursingfamily.adddevice;

/**
 * 通过 socket 发给设备的路由器信息（Gson 按字段名生成 JSON）
 */
public class RouterJsonBean {

    private String appType;
    private String msgType;
    private String wifi_ssid;
    private String wifi_pwd;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public void setWifi_pwd(String wifi_pwd) {
        this.wifi_pwd = wifi_pwd;
    }
}
