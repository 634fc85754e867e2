/*
 * Runs one blood pressure measurement driven by the monitor's answers: start resets the buffer and
 * the analysis, the zero-pressure answer triggers inflation, and every pressure packet feeds
 * addSample. addSample decides every 100 samples whether to fail, keep going or report. Both
 * ending paths go through stop, which clears isRunning and deflates the cuff, so later packets are
 * ignored.
 */
package com.zendatro.whealthService.task;

import com.zendatro.infs.OnBpResultListener;
import com.zendatro.utils.BleDevLog;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.Protocol;

/**
 * Blood pressure, measured while the arm cuff is slowly inflated. start asks for the zero pressure
 * ({BP_GET_ZERO_PRESSURE_VALUE, low, high}), then starts the PWM inflation; the answers
 * {BP_START_PWM_CHARGING_GAS_ARM, low, high, ...} carry cuff pressure samples (unsigned little-endian,
 * 0.01 mmHg, about 100 per second), kept in s[0..sCount). Every second MethodOfBloodPressure looks
 * for the oscillation crests; once it finds the systolic point the cuff is released and the result
 * reported. A cuff under 20 mmHg after 10 s is a leak (onLeakError 0); over 300 mmHg or a full buffer
 * without a result is a void measurement (onLeakError 1).
 */
public class BpTask extends HcModuleTask {

    private static final String TAG = BpTask.class.getSimpleName();
    private static final int BLOCK = 100;
    private static final int FIRST_ANALYSIS = 500;
    private static final int LEAK_CHECK = 1000;
    private static final int LEAK_PRESSURE = 2000;
    private static final int MAX_PRESSURE = 30000;

    /**
     * Static, so every BpTask shares one buffer; 8000 samples is about 80 s at 100 per second,
     * which caps the measurement.
     */
    public static int[] s = new int[8000];
    public int sCount;

    private MethodOfBloodPressure method;
    private OnBpResultListener listener;
    private boolean isRunning;
    private int zero;

    public BpTask(IBleDev dev) {
        super(dev);
    }

    @Override
    public void start() {
        super.start();
        isRunning = true;
        sCount = 0;
        // The analysis object is made once and reused; initBpParam resets it for each measurement.
        if (method == null) {
            method = new MethodOfBloodPressure(this);
        }
        method.initBpParam();
        mCommunicate.generatePack(Protocol.BLOOD_PRESSURE, new byte[]{Protocol.BP_GET_ZERO_PRESSURE_VALUE});
    }

    @Override
    public void stop() {
        super.stop();
        isRunning = false;
        mCommunicate.generatePack(Protocol.BLOOD_PRESSURE, new byte[]{Protocol.BP_STOP_CHARGING_GAS});
    }

    @Override
    public void dealData(byte[] data) {
        if (!isRunning || data.length < 3) {
            return;
        }
        if (data[0] == Protocol.BP_GET_ZERO_PRESSURE_VALUE) {
            // Little-endian zero offset: bytes 0x2C, 0x01 give 300, which is subtracted from every
            // later sample.
            zero = (data[1] & 0xff) | (data[2] & 0xff) << 8;
            mCommunicate.generatePack(Protocol.BLOOD_PRESSURE, new byte[]{Protocol.BP_START_PWM_CHARGING_GAS_ARM});
        } else if (data[0] == Protocol.BP_START_PWM_CHARGING_GAS_ARM) {
            // Bytes after the tag are taken in pairs, and a trailing odd byte is ignored. The loop
            // stops as soon as addSample ends the measurement, which drops the rest of the packet.
            for (int i = 1; i + 1 < data.length && isRunning; i += 2) {
                // Bytes 0x10, 0x27 give 10000. Minus a zero of 300 that is 9700, or 97 mmHg.
                addSample(((data[i] & 0xff) | (data[i + 1] & 0xff) << 8) - zero);
            }
        }
    }

    private void addSample(int pressure) {
        s[sCount++] = pressure;
        // Checks run only on every 100th sample, about once a second, or when the buffer has just
        // filled.
        if (sCount % BLOCK != 0 && sCount < s.length) {
            return;
        }
        // Order matters: over-pressure (30000 is 300 mmHg) or a full buffer wins over the leak
        // test, and analysis is tried only when neither failure applies.
        if (pressure > MAX_PRESSURE || sCount >= s.length) {
            fail(1);
        } else if (sCount >= LEAK_CHECK && pressure < LEAK_PRESSURE) {
            fail(0);
        } else if (sCount >= FIRST_ANALYSIS) {
            method.filterAndSampleAverage();
            method.filterAndDetectPeaks();
            int ps = method.getPS();
            // Until getPS turns positive the task keeps inflating and analyses again 100 samples
            // later.
            if (ps > 0) {
                int pd = method.getpdResult();
                int hr = method.getHR();
                // stop comes first, so isRunning is false before the listener runs. The systolic
                // value is divided by 100, while pd and hr are passed on unchanged.
                stop();
                BleDevLog.e(TAG, "bp result " + ps / 100 + "/" + pd + ", hr " + hr);
                if (listener != null) {
                    listener.onBpResult(ps / 100, pd, hr);
                }
            }
        }
    }

    private void fail(int errorCode) {
        stop();
        if (listener != null) {
            listener.onLeakError(errorCode);
        }
    }

    public void setOnBpResultListener(OnBpResultListener listener) {
        this.listener = listener;
    }
}
