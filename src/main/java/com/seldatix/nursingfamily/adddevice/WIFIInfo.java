/*
 * Bundles one scanned network, fixed at construction: its strength level, its name and the raw
 * ScanResult it came from.
 */
package com.seldatix.nursingfamily.adddevice;

import android.net.wifi.ScanResult;

/**
 * 扫描到的一个 wifi：信号强度等级（0 最强 … 4 最弱）、名称和扫描结果
 */
public class WIFIInfo {

    private int wifiStrength;
    private String wifiName;
    private ScanResult scanResult;

    public WIFIInfo(int wifiStrength, String wifiName, ScanResult scanResult) {
        this.wifiStrength = wifiStrength;
        this.wifiName = wifiName;
        this.scanResult = scanResult;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public String getWifiName() {
        return wifiName;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }
}
