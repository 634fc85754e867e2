/*
 * Readings come from advertisements, so no connection to the thermometer is needed.
 */
package com.zendatro.infs;

/**
 * Readings a scanned thermometer advertises: address, temperature in ℃ and battery byte; onNoTemp
 * when none came for the set delay.
 */
public interface OnScanTempListener {

    void onScanTempResult(String address, double temperature, int battery);

    void onNoTemp();
}
