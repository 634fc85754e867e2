/*
 * Sends a battery query on start and turns the one answer into a stored level plus listener
 * callbacks. power is updated even without a listener, so getPower returns the last reported
 * level, or 0 before any answer.
 */
package com.zendatro.whealthService.task;

import com.zendatro.infs.OnBatteryListener;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.Protocol;

/**
 * Battery query. The answer's payload is {BATTERY_QUERY, level in percent, state}, state 0 on
 * battery, 1 charging, 2 full. The level is kept for getPower.
 */
public class BatteryTask extends HcModuleTask {

    private static final int STATE_CHARGING = 1;
    private static final int STATE_FULL = 2;

    private OnBatteryListener listener;
    private int power;

    public BatteryTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void start() {
        super.start();
        mCommunicate.generatePack(Protocol.CHECK_BATTARY, new byte[]{Protocol.BATTERY_QUERY});
    }

    @Override
    public void dealData(byte[] data) {
        // Shorter answers are dropped whole: power keeps its old value and the service is not
        // notified.
        if (data.length < 3) {
            return;
        }
        // Masking reads the byte unsigned, so 0xC8 gives 200 rather than -56.
        power = data[1] & 0xff;
        if (listener != null) {
            listener.onBatteryQuery(power);
            if (data[2] == STATE_CHARGING) {
                listener.onBatteryCharging();
            } else if (data[2] == STATE_FULL) {
                listener.onBatteryFull();
            }
        }
        // dataQueryStep runs whether or not a listener is set.
        if (mIBleDev instanceof OnBLEService) {
            ((OnBLEService) mIBleDev).dataQueryStep();
        }
    }

    public int getPower() {
        return power;
    }

    public void setOnBatteryListener(OnBatteryListener listener) {
        this.listener = listener;
    }
}
