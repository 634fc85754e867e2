/*
 * Immutable pair; onDeviceInfo hands sn to the thermometer task as its QR code.
 */
package com.zendatro.constant;

/**
 * Serial number and key the monitor sends on request (GET_SN_AKEY).
 */
public class DeviceInfo {

    public final String sn;

    public final String key;

    public DeviceInfo(String sn, String key) {
        this.sn = sn;
        this.key = key;
    }
}
