/*
 * Set through setOnDevIdAndKeyListener on the device task; the third query after connecting asks
 * for these, and its timeout calls DeviceTask.readFailed.
 */
package com.zendatro.infs;

import com.zendatro.constant.DeviceInfo;

/**
 * Serial number and key of the connected monitor, or a failure when it did not send them in time.
 */
public interface OnDeviceInfoListener {

    void onDeviceInfo(DeviceInfo deviceInfo);

    void onReadDeviceInfoFailed();
}
