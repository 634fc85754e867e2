/*
 * Runs a blood-oxygen measurement over the BLE link. start sends the start command. dealData
 * unpacks incoming 6-byte red/IR sample groups into two 1500-sample arrays and streams a
 * low-pass-filtered red wave to the listener. The first IR sample after the array fills starts the
 * native CalSPO2 on a worker thread. calspo2_result then stops and reports through the listener,
 * or restarts in the alternate mode that discards the first 200 samples. It restarts only when a
 * normal run gives a zero value and no custom brightness was set. bloodOxygenInit resets the
 * shared index and flag fields before each run.
 */
package com.zendatro.whealthService.task;

import android.os.Handler;

import com.zendatro.infs.OnSPO2HResultListener;
import com.zendatro.utils.BleDevLog;
import com.zendatro.whealthService.util.IBleDev;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class OxTask extends HcModuleTask {

    private static final String TAG = OxTask.class.getSimpleName();

    static {
        // Runs once when the class initializes. CalSPO2, getAllParam and getOneParam bind to this
        // library, so class loading fails with UnsatisfiedLinkError if it is absent.
        System.loadLibrary("oxygen");
    }

    private OnSPO2HResultListener listener;
    /**
     * Holds the bytes received so far in this run. dealData parses it in 6-byte groups, so a
     * byte's position modulo 6 decides its channel.
     */
    private List<Byte> middle;

    /**
     * Sets the number of samples collected per channel before SpO2 is computed, and the length of
     * both arrays.
     */
    private final int OX_DATA_SIZE = 1500;
    private int[] DataREDArray;
    private int[] Data_arry_IR;
    /**
     * Gives the next write position in each array. The alternate mode starts these at -200, so
     * early samples are counted but not stored.
     */
    private int ox_red_index = 0;
    private int ox_ir_index = 0;
    /**
     * Cycles so that a filtered wave point goes out only on every other red sample.
     */
    private int ox_msgsend_flag = 0;
    private boolean ox_75mA_test = false;

    public final static int briDefault_45 = 230;
    private int irBri = briDefault_45;
    private int redBri = briDefault_45;
    /**
     * Becomes true once custom brightness is sent for this run, which suppresses the automatic
     * retry in calspo2_result.
     */
    private boolean isSetBri;

    /**
     * While set, dealData only refills the buffer and does not decode it.
     */
    private boolean isFirstPackage;

    public OxTask(IBleDev communicate) {
        super(communicate);
        middle = new ArrayList<>();
        DataREDArray = new int[OX_DATA_SIZE];
        Data_arry_IR = new int[OX_DATA_SIZE];
    }

    private void bloodOxygenInit() {
        middle.clear();
        ox_red_index = 0;
        ox_ir_index = 0;
        ox_msgsend_flag = 0;
        isSetBri = false;
    }

    @Override
    public void start() {
        super.start();
        startBloodOxygenTest();
    }

    @Override
    public void stop() {
        super.stop();
        BleDevLog.e(TAG, "stop ox test is called");
        // Cancels a pending brightness packet so it cannot reach the device after the stop
        // command.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mCommunicate.generatePack((byte) 0x04, new byte[]{0x01});
    }

    private void startBloodOxygenTest() {
        BleDevLog.e(TAG, "start ox test is called");
        bloodOxygenInit();
        ox_75mA_test = false;
        mCommunicate.generatePack((byte) 0x04, new byte[]{0x00});
    }

    private Handler handler;

    public void startBloodOxygenWithSetParam() {
        BleDevLog.e(TAG, "start ox test is called");
        bloodOxygenInit();
        ox_75mA_test = false;
        mCommunicate.generatePack((byte) 0x04, new byte[]{0x00});
        if (irBri != briDefault_45 || redBri != briDefault_45) {
            isSetBri = true;
            BleDevLog.e(TAG, "set ox params is called - ir = "+irBri+", redBri = "+redBri);
            // new Handler() binds to the calling thread's Looper, so this method needs a thread
            // that has one.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The casts keep the low 8 bits of each brightness value; the default 230 is
                    // sent as 0xE6.
                    mCommunicate.generatePack((byte) 0x04,
                            new byte[]{(byte) 0x03, (byte) 0x22, (byte) 0x01, (byte) irBri, (byte) redBri});
                }
            }, 100);
        }
    }

    private void startBloodOxygenTest_ox_75mA() {
        BleDevLog.e(TAG, "start ox low temp test is called");
        bloodOxygenInit();
        ox_red_index = -200;
        ox_ir_index = -200;
        ox_75mA_test = true;
        mCommunicate.generatePack((byte) 0x04, new byte[]{0x02});
    }

    public void setBrightness(int ir, int red) {
        // A zero argument means "use the default" for that channel.
        irBri = (ir == 0 ? briDefault_45 : ir);
        redBri = (red == 0 ? briDefault_45 : red);
    }

    public boolean set_ox_param_all() {
        byte[] data = new byte[147];
        String xEd = "  ";
        for (int i = 0; i < data.length; i++) {
            xEd += " " + data[i];
        }
        byte[] bufs_send = new byte[9];
        if (getAllParam(data)) {
            String showdata = "  ";
            for (int i = 0; i < data.length; i++) {
                showdata += Integer.toHexString(data[i] & 0xff) + "  ";
            }
            // 48 parameters of 3 bytes each, sent two per packet
            for (int i = 0; i < 24; i++) {
                bufs_send[0] = (byte) 3;
                for (int j = 0; j < 2; j++) {
                    // For example, i = 1 builds [3, 2, data[6..8], 3, data[9..11]], with each
                    // parameter index placed before its three bytes.
                    bufs_send[1 + j * 4] = (byte) (j + i * 2);
                    for (int k = 0; k < 3; k++) {
                        bufs_send[2 + j * 4 + k] = data[j * 3 + i * 6 + k];
                    }
                }
                mCommunicate.generatePack((byte) 0x04, bufs_send);
            }
            // After 48 x 3 = 144 parameter bytes, the three remaining bytes go in one final
            // packet.
            mCommunicate.generatePack((byte) 0x04,
                    new byte[]{0x03, 0x30, data[144], data[145], data[146]});
            return true;
        }
        // When the native fill fails, no packet is sent.
        return false;
    }

    public void setFirstPackage(boolean isFirstPackage) {
        this.isFirstPackage = isFirstPackage;
    }

    @Override
    public synchronized void dealData(byte[] bs) {
        // The caller must clear the flag for later packets to be decoded.
        if (isFirstPackage) {
            middle.clear();
            for (byte b : bs) {
                middle.add(b);
            }
        } else {
            for (byte b : bs) {
                middle.add(b);
            }

            // Scans the whole buffer from its start. Bytes 0-2 of each group are red and 3-5 are
            // IR, and a sample is assembled at its third byte (remainder 2 or 5).
            for (int i = 0; i < middle.size(); i++) {
                int remainder = i % 6;
                if (remainder == 2) {
                    // sign-extend the 22-bit sample
                    if ((middle.get(i - 2) & 0x20) != 0x00) {
                        middle.set(i - 2, (byte) (middle.get(i - 2) | 0xc0));
                    }
                    // The high byte is sign-promoted, so 0x3F,0xFF,0xFF become 0xFF after the OR
                    // and yield -1, while 0x1F,0xFF,0xFF yield 2097151.
                    int red = (middle.get(i - 2) << 16) | ((middle.get(i - 1) & 0xff) << 8) | (middle.get(i) & 0xff);
                    if (ox_red_index < OX_DATA_SIZE) {
                        if (ox_red_index >= 0) {
                            DataREDArray[ox_red_index] = red;
                        }
                        ox_red_index++;
                    }
                    // Trace: the flag goes 0→1→2 over the first two red samples. The third sample
                    // sends, resets the flag to 0 and increments it to 1, so every second red
                    // sample sends from then on, once 50 samples exist.
                    if (ox_msgsend_flag == 2) {
                        if (ox_red_index >= 50 && ox_red_index < OX_DATA_SIZE) {
                            int red_filter = (int) filterPoint(DataREDArray, ox_red_index - 1);
                            sendOxAxis(red_filter);
                        }
                        ox_msgsend_flag = 0;
                    }
                    ox_msgsend_flag++;
                }
                else if (remainder == 5) {
                    if ((middle.get(i - 2) & 0x20) != 0x00) {
                        middle.set(i - 2, (byte) (middle.get(i - 2) | 0xc0));
                    }
                    int ir = (middle.get(i - 2) << 16) | ((middle.get(i - 1) & 0xff) << 8) | (middle.get(i) & 0xff);
                    if (ox_ir_index < OX_DATA_SIZE) {
                        if (ox_ir_index >= 0) {
                            Data_arry_IR[ox_ir_index] = ir;
                        }
                        ox_ir_index++;
                    } else if (ox_ir_index == OX_DATA_SIZE) {
                        ox_ir_index++;
                        calspo2(ox_75mA_test);
                    }
                }
            }
        }
    }

    public void setOnSPO2HResultListener(OnSPO2HResultListener listener) {
        this.listener = listener;
    }

    private void calspo2_result(double[] spo2h, boolean mox_75mA) {
        if (mox_75mA) {
            BleDevLog.e(TAG, "75mA is stop");
            stop();
            BleDevLog.e("second", "second");
            sendOxResult(spo2h);
        } else {
            // A zero in either result triggers one retry in the alternate mode, unless custom
            // brightness was applied.
            if ((spo2h[0] == 0 || spo2h[1] == 0) && !isSetBri) {
                BleDevLog.e("prepare low temp test", "prepare low temp test");
                // Locks the same monitor as dealData so the index reset cannot interleave with
                // sample parsing.
                synchronized (this) {
                    startBloodOxygenTest_ox_75mA();
                }
            } else {
                BleDevLog.e(TAG, "45mA is stop");
                stop();
                sendOxResult(spo2h);
            }
        }
    }

    /**
     * Runs the native calculation off the caller's thread. An exception is only logged, so that
     * run then neither stops nor reports.
     */
    private void calspo2(final boolean mox_75mA) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mox_75mA) {
                    try {
                        double[] spo2h = CalSPO2(DataREDArray, Data_arry_IR, 1);
                        calspo2_result(spo2h, true);
                    } catch (Exception e) {
                        BleDevLog.e(TAG, e.toString());
                    }
                } else {
                    try {
                        double[] spo2h = CalSPO2(DataREDArray, Data_arry_IR, 0);
                        calspo2_result(spo2h, false);
                    } catch (Exception e) {
                        BleDevLog.e(TAG, e.toString());
                    }
                }
            }
        }).start();
    }

    public static native double[] CalSPO2(int data_arry_red[], int data_arry_IR[], int icase);

    /**
     * Returns the weighted sum of the 50 samples at indexI-50 through indexI-1 using the
     * coefficients below, or 0 when indexI exceeds the array length.
     */
    private double filterPoint(int[] originalData, int indexI) {
        double tmpVal = 0;
        if (originalData.length >= indexI) {
            for (int i = 0; i < 50; i++) {
                tmpVal = tmpVal + lowPassCoefficient[i] * originalData[indexI + i - 50];
            }
        }
        return tmpVal;
    }

    private void sendOxResult(double[] spo2h) {
        int val1 = (int) spo2h[0];
        // spo2h[1] is rounded half up (97.5 becomes 98) and spo2h[0] is truncated. They go to the
        // listener in (spo2h[1], spo2h[0]) order.
        int val2 = (int) (new BigDecimal(spo2h[1]).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());
        BleDevLog.e(TAG, "ox:" + val2 + ", hr:" + val1);
        if (listener != null) listener.onSPO2HResult(val2, val1);
    }

    private void sendOxAxis(int val) {
        if (null != listener) {
            listener.onSPO2HWave(val);
        } else {
            BleDevLog.e(TAG, "listener is NULL");
        }
    }

    /**
     * Holds 50 symmetric taps, one for each sample filterPoint reads, which makes this a
     * linear-phase FIR filter.
     */
    private static double[] lowPassCoefficient = {
            0.001024d, 0.001008d, 0.000948d, 0.000762d, 0.000337d,
            -0.000436d, -0.001633d, -0.003248d, -0.005169d, -0.007157d,
            -0.008847d, -0.009776d, -0.009433d, -0.007321d, -0.003038d,
            0.003653d, 0.012764d, 0.024040d, 0.036957d, 0.050754d,
            0.064489d, 0.077136d, 0.087688d, 0.095268d, 0.099230d,
            0.099230d, 0.095268d, 0.087688d, 0.077136d, 0.064489d,
            0.050754d, 0.036957d, 0.024040d, 0.012764d, 0.003653d,
            -0.003038d, -0.007321d, -0.009433d, -0.009776d, -0.008847d,
            -0.007157d, -0.005169d, -0.003248d, -0.001633d, -0.000436d,
            0.000337d, 0.000762d, 0.000948d, 0.001008d, 0.001024d
    };

    /**
     * Fills the given buffer on success; set_ox_param_all passes 147 bytes.
     */
    public static native boolean getAllParam(byte[] bufs);

    public static native boolean getOneParam(byte[] bufs, int index);

}
