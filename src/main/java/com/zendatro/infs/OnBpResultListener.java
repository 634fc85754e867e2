package com.zendatro.infs;

/**
 * Receives either a leak error code or a finished blood pressure reading.
 */
public interface OnBpResultListener {

    void onLeakError(int errorCode);

    /**
     * 血压结果
     * @param sbp
     * @param dbp
     * @param hr
     */
    void onBpResult(int sbp, int dbp, int hr);
}
