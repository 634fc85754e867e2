package com.zendatro.infs;

/**
 * Callback that receives a single int value per onOriginalData call.
 */
public interface OnECGOriginalDataCallback {

    void onOriginalData(int data);

}
