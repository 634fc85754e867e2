/*
 * Filters scan advertisements for one chosen thermometer, turns each reading into a one-decimal
 * temperature and posts it to a listener on the Handler's thread. Each reading restarts a timeout;
 * when the timeout expires, onNoTemp is called and scanning stops through the service.
 * setScanTempDev must be called first, because dealTemp ignores data while no device is set.
 */
package com.zendatro.whealthService.task;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.zendatro.infs.OnScanTempListener;
import com.zendatro.infs.OnThermInfoListener;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.util.ParseByte;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;

public final class ThermometerTask {
    public static final byte[] CMD_CONFIRM = new byte[]{0x10};

    private final OnBLEService service;
    private BluetoothDevice scanTempDev;
    private OnScanTempListener listener;
    private OnThermInfoListener mDevInfoListener;
    private final DecimalFormat doubleFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this task.
     */
    private Handler mHandler = new Handler();
    /**
     * Step added to readings in the band below; it grows by 0.1 per such reading until it reaches
     * ADD_TEMP and is never reset in this class.
     */
    private double addNum = 0;

    private static final double LT = 36.9;
    private static final double ADD_TEMP = 0.6;
    private long noTempDelayMills = OnBLEService.SCAN_PERIOD * 30L;

    public ThermometerTask(OnBLEService service) {
        this.service = service;
    }

    public void dealTemp(ParseByte ad, BluetoothDevice device) {
        if (scanTempDev == null || device == null) {
            return;
        }
        int body = ad.getTemperature();
        byte bat = ad.getBattery();
        String devAddress = scanTempDev.getAddress();
        if (devAddress.equals(device.getAddress())) {
            tempCallBack(devAddress, bat, body);
        }
    }

    public void setScanTempDev(BluetoothDevice scanTempDev, OnScanTempListener listener) {
        this.scanTempDev = scanTempDev;
        this.listener = listener;
        if (!isScanningTemp()) {
            // Passing a null device cancels any pending timeout; a new device does not start one,
            // because the timeout is first posted when a reading arrives.
            mHandler.removeCallbacks(noTempRunnable);
        }
    }

    private void tempCallBack(final String devAddress, final byte battery, int temp) {
        mHandler.removeCallbacks(noTempRunnable);
        if (isScanningTemp()){
            mHandler.postDelayed(noTempRunnable, noTempDelayMills);
        }
        // The raw value is in hundredths: 3462 becomes 34.62, rounded half up to 34.6.
        double originalTemp = new BigDecimal((double) temp / 100).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // readings between 33.5 and 36.9 are raised step by step, capped at 36.9
        if (originalTemp > 33.5 && originalTemp < 36.9) {
            // Example: a first band reading of 34.6 gets addNum 0.1 and becomes 34.7; the next
            // gets 0.2, and so on until the full 0.6 applies.
            if (addNum >= ADD_TEMP) {
                originalTemp += ADD_TEMP;
            } else {
                addNum += 0.1;
                originalTemp += addNum;
            }
            if (originalTemp >= 36.9) {
                originalTemp = 36.9;
            }
        }
        // US symbols keep the dot as separator, so parseDouble accepts the text under any device
        // locale.
        String data = doubleFormat.format(originalTemp);
        final double dv = Double.parseDouble(data);
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the task runs, because the timeout may have
                    // cleared it after the post.
                    OnScanTempListener l = listener;
                    if (l != null) {
                        l.onScanTempResult(devAddress, dv, battery);
                    }
                }
            });
        }
    }

    private Runnable noTempRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onNoTemp();
            }
            stopScanTemperature();
        }
    };

    private void stopScanTemperature() {
        service.autoScan(false);
        service.setBleState(101);
        scanTempDev = null;
        listener = null;
    }

    public boolean isScanningTemp() {
        return scanTempDev != null;
    }

    public void setNoTempDelayMills(long delayMills) {
        // A delay that is not above SCAN_PERIOD falls back to twice SCAN_PERIOD.
        this.noTempDelayMills = delayMills > OnBLEService.SCAN_PERIOD ? delayMills : 2L * OnBLEService.SCAN_PERIOD;
    }

    public void getDeviceInfo(OnThermInfoListener devInfoListener) {
        mDevInfoListener = devInfoListener;
        // The service's QR-code task runs once on a new Timer thread after 500 ms; setQrCode
        // passes a code on to the listener stored here.
        new Timer().schedule(service.getThermQRCode(), 500);
    }

    public void setQrCode(String data) {
        if (mDevInfoListener != null) {
            mDevInfoListener.onThermQRCode(data);
        }
    }
}
