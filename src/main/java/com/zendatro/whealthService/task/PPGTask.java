/*
 * Runs a combined ECG/PPG measurement. start resets state, initializes BloodPressure with the key
 * and optional user profile, schedules a one-minute check and sends the start command. dealData
 * splits the byte stream into 5-byte frames, holding its position across packets, and calc feeds
 * each frame to the library. Results and exceptions are posted on a main-looper handler. The test
 * ends when the RRI count reaches maxValidRRICount, after more than three consecutive heart rates
 * over 180, or when 15 or fewer RRIs exist after a minute.
 */
package com.zendatro.whealthService.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zendatro.constant.PPGData;
import com.zendatro.constant.UserDataType;
import com.zendatro.infs.OnPPGResultListener;
import com.zendatro.utils.BleDevLog;
import com.zendatro.whealthService.util.IBleDev;
import com.obrozo.BloodPressure;

public class PPGTask extends HcModuleTask {

    private static final String TAG = PPGTask.class.getSimpleName();

    public boolean isRunning;
    /**
     * This static field is shared by every instance, and reaching it ends the test.
     */
    public static int maxValidRRICount = 60;
    /**
     * mValidRRICount starts at -1, so the first count of 0 is treated as new and posts a result.
     */
    private int mSys, mDia, mHr, mValidRRICount = -1;
    private int[] userInfo;
    /**
     * Counts consecutive valid beats with a heart rate over 180.
     */
    private int hrException;
    private Handler mHandler;
    private boolean isPPGException;
    private OnPPGResultListener mListener;

    private final static String BP_KEY = "YOUR_BLOOD_PRESSURE_LICENSE_KEY";

    public PPGTask(IBleDev communicate) {
        super(communicate);
    }

    @Override
    public void start() {
        super.start();
        isRunning = true;
        mValidRRICount = -1;
        hrException = 0;
        mHr = mDia = mSys = 0;
        isPPGException = false;
        // Runnables posted here run on the main thread. onDataSignQuality and onWaveData are
        // called directly on the thread that calls dealData.
        mHandler = new Handler(Looper.getMainLooper());
        BloodPressure.init(BP_KEY);
        if (userInfo != null) {
            BloodPressure.setParam(
                    userInfo[UserDataType.SEX.index],
                    userInfo[UserDataType.AGE.index],
                    userInfo[UserDataType.HEIGHT.index],
                    userInfo[UserDataType.WEIGHT.index]);
        }
        // After 60 s, _1MinExceptionRunnable checks the beat count; stop removes it.
        mHandler.postDelayed(_1MinExceptionRunnable, 60000);
        mCommunicate.generatePack((byte) 0x06, new byte[]{0x01});
        BleDevLog.e(TAG, "Start PPG test is called.");
    }

    @Override
    public void stop() {
        super.stop();
        isRunning = false;
        // stop clears mHandler, so code that posts after stopping must copy the reference first.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mCommunicate.generatePack((byte) 0x06, new byte[]{0x02});
        BleDevLog.e(TAG, "Stop PPG test is called.");
    }

    public void setUserInfo(int[] userInfo) {
        this.userInfo = userInfo;
    }

    public void setOnPPGDataCallback(OnPPGResultListener listener) {
        this.mListener = listener;
    }

    /**
     * These persist across calls, so a frame can span two packets.
     */
    private int partIndex = 0, ecg = 0, ppg = 0;

    @Override
    public void dealData(byte[] data) {
        int start_index = 0;
        // a packet with this marker carries a 6-byte header and restarts the sample framing
        if (data[4] == (byte) 0x86) {
            start_index = 6;
            partIndex = 0;
        }
        // data must hold at least 5 bytes for the marker check above.
        for (int i = start_index; i < data.length; i++) {
            byte d = data[i];
            switch (partIndex) {
                case 0:
                    ecg = 0;
                    ecg += d & 0xFF;
                    break;
                case 1:
                    ecg += (d & 0xFF) << 8;
                    // The ECG value is little-endian 16-bit signed: bytes 0x10, 0xFF give 65296,
                    // which becomes -240.
                    if (ecg >= 32768) {
                        ecg -= 65536;
                    }
                    break;
                case 2:
                    ppg = 0;
                    // The PPG value is a 24-bit unsigned value, high byte first.
                    ppg += (d & 0xFF) << 16;
                    break;
                case 3:
                    ppg += (d & 0xFF) << 8;
                    break;
                case 4:
                    ppg += d & 0xFF;
                    break;
            }

            if (partIndex == 4) {
                partIndex = 0;
                calc(ecg, ppg);
            } else {
                partIndex++;
            }
        }
    }

    private synchronized void calc(int ecg, int ppg) {
        if (isRunning && !isPPGException) {
            BloodPressure.addSample(ecg, ppg);
            BloodPressure.getRRI();
            int isValidNewBeat = BloodPressure.isValidNewBeat();
            int signal_quality_ecg = 0;
            int signal_quality_ppg = 0;
            int newHr = 0;
            if (isValidNewBeat == 1) {
                newHr = BloodPressure.getHR();
                signal_quality_ecg = BloodPressure.isInvalidECG();
                signal_quality_ppg = BloodPressure.isInvalidPPG();
                if (newHr > 180) {
                    hrException++;
                } else {
                    hrException = 0;
                }
                // The fourth consecutive high reading ends the test. The flag blocks any sample
                // still being processed.
                if (hrException > 3) {
                    // Copied before stop because stop nulls mHandler.
                    Handler handler = mHandler;
                    stop();
                    isPPGException = true;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null)
                                    mListener.onException("HR value Exception.");
                            }
                        });
                    }
                    return;
                }
                if (mListener != null) {
                    mListener.onDataSignQuality(signal_quality_ecg, signal_quality_ppg);
                }
            }
            int newRICount = BloodPressure.getRRICount();
            // Pressure stays 0 until 20 RRIs are counted.
            int newSys = newRICount < 20 ? 0 : BloodPressure.statSys();
            int newDia = newRICount < 20 ? 0 : BloodPressure.statDia();
            // Posts only when the count grows. newHr is 0 unless this sample produced a valid
            // beat.
            if (newRICount > mValidRRICount) {
                mValidRRICount = newRICount;
                mSys = newSys;
                mDia = newDia;
                mHr = newHr;
                if (null != mHandler) {
                    mHandler.post(postResult);
                }
            }
            if (mListener != null) {
                int qiubenecg = BloodPressure.getFilteredECG();
                float qiubenppg = BloodPressure.getFilteredPPG();
                Log.e(TAG, "ppg:" + qiubenppg + ", " + "ecg:" + qiubenecg);
                mListener.onWaveData(PPGData.build(qiubenecg, qiubenppg));
            }
            if (mValidRRICount < maxValidRRICount) {
                return;
            }
            // Once the count reaches the maximum, stopping and posting through the saved handler
            // delivers the final result.
            Handler handler = mHandler;
            stop();
            if (handler != null) {
                handler.post(postResult);
            }
        }
    }

    /**
     * Reads the fields when it runs on the main thread, so it reports their values at that moment.
     */
    private final Runnable postResult = new Runnable() {
        @Override
        public void run() {
            if (null != mListener) {
                mListener.onResult(mValidRRICount, mSys, mDia, mHr);
            }
        }
    };

    private final Runnable _1MinExceptionRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires only if the test is still running.
            if (isRunning && mValidRRICount <= 15) {
                stop();
                if (mListener != null)
                    mListener.onException("ValidRRICount < 15 when 1 min.");
            }
        }
    };

    public String getVer() {
        return BloodPressure.getVersion();
    }

    public String getLibVer() {
        return BloodPressure.getLibVersion();
    }
}
