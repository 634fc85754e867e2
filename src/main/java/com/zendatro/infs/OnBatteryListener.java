/*
 * Set through setOnBatteryListener, which hands it directly to the service's battery task.
 */
package com.zendatro.infs;

/**
 * Battery answers of the monitor: every answer gives the level in percent, a charging or full
 * state is reported after it.
 */
public interface OnBatteryListener {

    void onBatteryQuery(int percent);

    void onBatteryFull();

    void onBatteryCharging();
}
