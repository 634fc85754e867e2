/*
 * The serial number is requested by OnBLEService.getThermQRCode's timer task.
 */
package com.zendatro.infs;

/**
 * The thermometer's QR code, that is the serial number it reports.
 */
public interface OnThermInfoListener {

    void onThermQRCode(String qrCode);
}
