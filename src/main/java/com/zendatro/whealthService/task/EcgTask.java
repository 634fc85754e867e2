/*
 * Drives an ECG test and the ECG-module query. dealEcgVal rebuilds the 16-bit samples and feeds
 * them one by one to TGLibECG, whose callbacks reach onLibData and are forwarded to the listener.
 * addSample counts samples to produce once-a-second figures and to end the test, and stop clears
 * testEnable so later samples are discarded.
 */
package com.zendatro.whealthService.task;

import com.obrozo.ecg.NativeECG;
import com.obrozo.ecg.TGLibECG;
import com.obrozo.ecg.TGLibECGCallback;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.utils.BleDevLog;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.util.IBleDev;
import com.zendatro.whealthService.util.Protocol;

/**
 * ECG test. While it runs (ecgStep 1 after the start command, 2 once data flows) Communicate hands it
 * every packet unframed: signed 16-bit little-endian samples at 512 Hz, a packet starting with an ECG
 * frame header skips that header. TGLibECG analyses the samples; the test ends by itself after
 * TEST_SECONDS with onEcgDuration (seconds of good signal). The module answer {ECG_QUERY, 1|0} tells
 * whether the monitor has an ECG module.
 */
public class EcgTask extends HcModuleTask {

    private static final String TAG = EcgTask.class.getSimpleName();
    private static final int SAMPLE_RATE = 512;
    private static final int TEST_SECONDS = 30;
    private static final int DATA_RAW_ECG = 200;

    /**
     * Public so other code can read it; this class sets it only to 1 in start and 0 in stop.
     */
    public int ecgStep;
    private boolean testEnable;
    private boolean moduleExist;
    private OnEcgResultListener listener;
    private final TGLibECG ecgLib;
    /**
     * partIndex and low carry half a sample across packets. sampleCount counts samples since
     * start, goodSeconds counts seconds with quality 0, and rrMin and rrMax hold the extremes
     * reported so far.
     */
    private int partIndex, low, sampleCount, goodSeconds, rrMin, rrMax;

    public EcgTask(IBleDev dev) {
        super(dev);
        ecgLib = new TGLibECG(new TGLibECGCallback() {
            @Override
            public void dataReceived(int what, Object data) {
                onLibData(what, data);
            }
        });
    }

    public void queryModule() {
        mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[]{Protocol.ECG_QUERY});
    }

    public boolean queryEcgTestEnable() {
        return testEnable;
    }

    public boolean isModuleExist() {
        return moduleExist;
    }

    @Override
    public void start() {
        super.start();
        testEnable = true;
        ecgStep = 1;
        partIndex = sampleCount = goodSeconds = rrMax = 0;
        // Starting rrMin at the largest int makes the first R-R interval report both a new minimum
        // and a new maximum.
        rrMin = Integer.MAX_VALUE;
        ecgLib.resetECGAnalysis();
        mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[]{Protocol.ECG_START});
    }

    @Override
    public void stop() {
        super.stop();
        testEnable = false;
        ecgStep = 0;
        mCommunicate.generatePack(Protocol.ELECTROCARDIOGRAM, new byte[]{Protocol.ECG_STOP});
    }

    @Override
    public void dealData(byte[] data) {
        if (data.length >= 2 && data[0] == Protocol.ECG_QUERY) {
            // Any value other than 1 means no module; dataQueryStep runs either way.
            moduleExist = data[1] == 1;
            if (mIBleDev instanceof OnBLEService) {
                ((OnBLEService) mIBleDev).dataQueryStep();
            }
        }
    }

    public void dealEcgVal(byte[] msg) {
        int i = 0;
        // A packet with the header has its first 6 bytes skipped, and any low byte held from the
        // previous packet is dropped, so samples realign on the header.
        if (msg.length > 6 && msg[4] == (byte) 0x85) {
            i = 6;
            partIndex = 0;
        }
        // Bytes alternate low then high; an odd count leaves the low byte in low for the next
        // packet.
        for (; i < msg.length && testEnable; i++) {
            if (partIndex == 0) {
                low = msg[i] & 0xff;
                partIndex = 1;
            } else {
                partIndex = 0;
                // Low 0x10 and high 0xFF give 0xFF10, which the short cast makes -240.
                addSample((short) ((msg[i] << 8) | low));
            }
        }
    }

    private void addSample(int sample) {
        ecgLib.requestECGAnalysis(sample, DATA_RAW_ECG);
        if (++sampleCount % SAMPLE_RATE != 0) {
            return;
        }
        // once a second: signal quality, breathing rate, and the end of the test
        if (NativeECG.loadLibraryException == 0 && listener != null) {
            int quality = ecgLib.getSignalQuality();
            if (quality == 0) {
                goodSeconds++;
            }
            listener.onSignalQuality(quality);
            listener.onBr(NativeECG.tgECGComputeRespiratoryRateNow());
        }
        // 512 × 30 = 15360 samples end the test. stop clears testEnable, which also halts the loop
        // in dealEcgVal for the rest of the packet.
        if (sampleCount >= SAMPLE_RATE * TEST_SECONDS) {
            stop();
            if (listener != null) {
                listener.onEcgDuration(goodSeconds);
            }
        }
    }

    private void onLibData(int what, Object data) {
        if (what == TGLibECG.MSG_ECG_EXCEPTION) {
            BleDevLog.d(TAG, "ECG library: " + data);
        }
        // Exceptions are logged even without a listener; every other message needs an Integer
        // payload.
        if (listener == null || !(data instanceof Integer)) {
            return;
        }
        int value = (Integer) data;
        switch (what) {
            case TGLibECG.MSG_ECG_SMOOTHED_WAVE:
                listener.onDrawWave(value);
                break;
            case TGLibECG.MSG_ECG_HEART_RATE:
                listener.onAvgHr(value);
                break;
            case TGLibECG.MSG_ECG_R2R_INTERVAL:
                // Only a new extreme is reported, so onRRMin and onRRMax fire when a record is
                // broken, not for every interval.
                if (value < rrMin) {
                    rrMin = value;
                    listener.onRRMin(value);
                }
                if (value > rrMax) {
                    rrMax = value;
                    listener.onRRMax(value);
                }
                break;
            case TGLibECG.MSG_ECG_HRV:
                listener.onHrv(value);
                break;
            case TGLibECG.MSG_ECG_MOOD:
                listener.onMood(value);
                break;
            default:
                break;
        }
    }

    public void setOnEcgResultListener(OnEcgResultListener listener) {
        this.listener = listener;
    }
}
