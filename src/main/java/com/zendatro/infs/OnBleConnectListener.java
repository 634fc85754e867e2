/*
 * Set through setOnBleConnectListener and called by OnBLEService: onBLENoSupported and onOpenBLE
 * come from autoScan, onUpdateDialogBleList after every scan result, and 103 once notifications
 * are enabled.
 */
package com.zendatro.infs;

/**
 * Link events of the monitor. onBleState gets 100 when Bluetooth is switched off, 101 when the link
 * is lost or closed and 103 once the monitor is connected and ready for commands.
 */
public interface OnBleConnectListener {

    void onBleState(int state);

    /**
     * 扫描到的设备列表有变化，可通过getDeviceList()取得
     */
    void onUpdateDialogBleList();

    /**
     * 手机不支持蓝牙
     */
    void onBLENoSupported();

    /**
     * 蓝牙未打开，请求打开蓝牙
     */
    void onOpenBLE();
}
