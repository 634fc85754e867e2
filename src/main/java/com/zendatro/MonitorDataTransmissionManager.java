/*
 * Facade over a single OnBLEService: listener setters go either to the service or straight to the
 * task that reports the result, startMeasure and stopMeasure pick the task for a MeasureType, and
 * the remaining calls forward scanning, connecting and state queries. Every screen reaches the
 * same service through getInstance, so a connect listener set by one screen replaces the one set
 * before.
 */
package com.zendatro;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnBpResultListener;
import com.zendatro.infs.OnBtResultListener;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.infs.OnDeviceVersionListener;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.infs.OnSPO2HResultListener;
import com.zendatro.whealthService.MeasureType;
import com.zendatro.whealthService.OnBLEService;

import java.util.List;

/**
 * The app's entry to the health monitor: one BLE link (OnBLEService) shared by all screens. bind
 * gives it the context it connects with; getInstance must first be called on the main thread.
 */
public final class MonitorDataTransmissionManager {

    private static MonitorDataTransmissionManager instance;

    /**
     * Built together with the manager and never replaced, so the link and its tasks last as long
     * as the instance.
     */
    private final OnBLEService service = new OnBLEService();

    private MonitorDataTransmissionManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two managers, each with its own
     * service and link.
     */
    public static synchronized MonitorDataTransmissionManager getInstance() {
        if (instance == null) {
            instance = new MonitorDataTransmissionManager();
        }
        return instance;
    }

    public void bind(Context context) {
        service.bind(context);
    }

    public void setOnBleConnectListener(OnBleConnectListener listener) {
        service.setOnBleConnectListener(listener);
    }

    public void setOnBatteryListener(OnBatteryListener listener) {
        // Battery, device info, temperature, blood pressure and ECG listeners are set on their
        // tasks directly.
        service.getBatteryTask().setOnBatteryListener(listener);
    }

    public void setOnDevIdAndKeyListener(OnDeviceInfoListener listener) {
        service.getDeviceTask().setOnDeviceInfoListener(listener);
    }

    public void setOnDeviceVersionListener(OnDeviceVersionListener listener) {
        service.setOnDeviceVersionListener(listener);
    }

    public void setOnBtResultListener(OnBtResultListener listener) {
        service.getBtTask().setOnBtResultListener(listener);
    }

    public void setOnBpResultListener(OnBpResultListener listener) {
        service.getBpTask().setOnBpResultListener(listener);
    }

    public void setOnSPO2HResultListener(OnSPO2HResultListener listener) {
        // Goes through the service because the oxygen task is made on first use, and the service
        // hands the stored listener on when it is created.
        service.setOnSPO2HResultListener(listener);
    }

    public void setOnEcgResultListener(OnEcgResultListener listener) {
        service.getEcgTask().setOnEcgResultListener(listener);
    }

    public void autoScan(boolean enable) {
        service.autoScan(enable);
    }

    public List<OnBLEService.DeviceSort> getDeviceList() {
        return service.getDeviceList();
    }

    public void connectToBle(BluetoothDevice device) {
        service.connectToBle(device);
    }

    public void disConnectBle() {
        service.disConnectBle();
    }

    public void startMeasure(MeasureType type) {
        // BT, BP, SPO2H and ECG each start their own task; SPO2H builds the oxygen task on first
        // use. A null type throws NullPointerException from the switch.
        switch (type) {
            case BT:
                service.getBtTask().start();
                break;
            case BP:
                service.getBpTask().start();
                break;
            case SPO2H:
                service.getOxTask().start();
                break;
            case ECG:
                service.getEcgTask().start();
                break;
        }
    }

    public void stopMeasure(MeasureType type) {
        // Same mapping as startMeasure; stopping SPO2H before it was ever started still builds the
        // oxygen task.
        switch (type) {
            case BT:
                service.getBtTask().stop();
                break;
            case BP:
                service.getBpTask().stop();
                break;
            case SPO2H:
                service.getOxTask().stop();
                break;
            case ECG:
                service.getEcgTask().stop();
                break;
        }
    }

    /**
     * Battery level in percent from the monitor's last answer, 0 before the first.
     */
    public int getBatteryValue() {
        return service.getBatteryTask().getPower();
    }

    public boolean isEcgModuleExist() {
        // Reflects the answer to the ECG module query that the service sends as the second step
        // after connecting.
        return service.getEcgTask().isModuleExist();
    }
}
