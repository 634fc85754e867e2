package com.zendatro.infs;

import com.zendatro.constant.WareType;

/**
 * Callback that receives a version string tagged with the WareType it describes.
 */
public interface OnDeviceVersionListener {

    void onDeviceVersion(WareType type, String verString);

}
