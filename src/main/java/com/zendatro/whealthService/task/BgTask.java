/*
 * Runs one measurement session with an attached module: commands go out as packs of type 3 (type
 * 16 for acknowledgements) through mCommunicate, and each reply comes back through dealData, keyed
 * by its first byte. start() requests a reference value with up to four tries, and its reply
 * starts a strip check; a present-strip report then starts sampling. Readings pass through phases
 * counted by bg_val_counts: ten check the strip, the next readings wait for a sample, and in-range
 * values are then collected and turned into a result through an SQLite lookup table. BsStage, the
 * counters and the timers are written by dealData's caller, by Timer threads and by a calculation
 * thread. Results reach OnBgResultListener only through msgHandler.
 */
package com.zendatro.whealthService.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendatro.constant.BgPagerCaliCode;
import com.zendatro.infs.OnBgResultListener;
import com.zendatro.infs.OnSendCodeToDevCallback;
import com.zendatro.utils.AssetsDatabaseManager;
import com.zendatro.utils.BleDevLog;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.util.IBleDev;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class BgTask extends HcModuleTask {
    private static final String TAG = BgTask.class.getSimpleName();

    public static final byte EVENT_PAGER_IN = 1;                                        //试纸插入
    public static final int EVENT_PAGER_READ = 3;                                        //试纸读取完成
    public static final int EVENT_TEST_RESULT = 5;                                    //检测结果出炉
    public static final int EVENT_BLOOD_SAMPLE_DETECTING = 13;
    public static final byte EXCEPTION_PAGER_OUT = 0;                                    //没有试纸插入
    public static final int EXCEPTION_TIMEOUT_FOR_CHECK_PAGER_IN = 2;                    //插入试纸超时事件
    public static final int EXCEPTION_TIMEOUT_FOR_CHECK_BLOOD_SAMPLE = 4;                //插入血样超时事件
    public static final int EXCEPTION_TESTING_PAPER_OUT = 6;                            //检测中试纸是否异常
    public static final int EXCEPTION_PAPER_USED = 9;                                    //试纸已经使用
    public static final int EXCEPTION_TIMEOUT_FOR_DETECT_BLOOD_SAMPLE = 16;

    public static final byte SETVER_FAIL = 0;
    public static final byte SETVER_SUCCESS = 1;

    /**
     * Handler what codes; the EVENT_ and EXCEPTION_ values are matched in the same switch, so each
     * what value used there must stay distinct.
     */
    private static final int BG_PAPER_STATUS = 1;
    private static final int BG_JIAOYAN_RESULT = 8;
    private static final int BG_SET_VER_RESULT = 7;
    private static final int BG_GET_VER_FAIL = 10;
    private static final int BG_SET_VER_VAL = 12;

    /**
     * Chooses how dealData routes type-3 readings: NORMAL goes to dealBsVal, SET_VER to
     * deal_bg_val_setVer, and JIAOYAN to dealBsValCalibration.
     */
    private final static int BG_DATA_TYPE_NORMAL = 0;
    private final static int BG_DATA_TYPE_SET_VER = 1;
    private final static int BG_DATA_TYPE_JIAOYAN = 2;
    /**
     * Values for BsStage; dealData accepts NORMAL readings only in CHECK_BLOOD and CAL.
     */
    private static final int BG_STAGE_GET_VER = 1;
    private static final int BG_STAGE_CHECK_PAPER = 2;
    private static final int BG_STAGE_CHECK_BLOOD = 3;
    private static final int BG_STAGE_CAL = 4;
    private static final int BG_STAGE_IDLE = 0;
    /**
     * Sub-states of CHECK_PAPER: SUBIDLE handles the first status report, and SUBHAS and SUBNO act
     * only on a status of 1.
     */
    private static final int BG_STAGE_CHECK_PAPER_SUBIDLE = 0;
    private static final int BG_STAGE_CHECK_PAPER_SUBHAS = 1;
    private static final int BG_STAGE_CHECK_PAPER_SUBNO = 2;

    private final static boolean getLongData = false;
    /**
     * In-range CAL values, cleared whenever a value below the current minimum arrives, so the
     * first element is always the list's minimum.
     */
    private final ArrayList<Double> bg_data = new ArrayList<>();
    /**
     * All rows of BsValueAll, kept open for the task's lifetime and repositioned on each lookup.
     */
    private final Cursor cursor;
    private boolean isModuleExist;
    private Timer getverTimer;
    private OnBgResultListener listener;

    private int dataType = BG_DATA_TYPE_NORMAL;
    /**
     * Sum of readings 1 to 10, replaced by their rounded average at reading 11.
     */
    private int bg_paper_ok = 0;
    /**
     * Reference reading used as the base of every resistance formula; 0 means not yet read.
     */
    private int bg_ver = 0;
    /**
     * Type-3 readings since the last reset; its value selects the phase in dealBsVal and the two
     * averaging methods.
     */
    private int bg_val_counts = 0;
    /**
     * CAL-phase readings only; reaching 600 ends the session with a result of 0.0.
     */
    private int bg_val_cal_counts = 0;
    private int BsStage = BG_STAGE_IDLE;
    private int BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBIDLE;

    private Timer check_paper_in_timer;
    private Timer detectSampleTimer;
    private Timer bloodInTimer;

    private OnSendCodeToDevCallback callback;

    /**
     * Bound to the Looper current at construction, so listener callbacks run on that thread even
     * when the message is posted from a Timer or calculation thread; with no listener, messages
     * are dropped.
     */
    private final Handler msgHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            byte on_off;
            switch (msg.what) {
                case BG_PAPER_STATUS:                                                                                    //包括插入/拔出状态、试纸没有使用

                    // obj is the boxed status byte from checkPaperStage; only 1 reports a strip
                    // in, and any other value is reported as out.
                    on_off = (byte) msg.obj;
                    if (listener != null) {
                        if (on_off == 1) {
                            listener.onBgEvent(EVENT_PAGER_IN, null);
                        } else {
                            listener.onBgException(EXCEPTION_PAGER_OUT);
                        }
                    }
                    break;
                case BG_JIAOYAN_RESULT:
                    if (listener != null) {
                        listener.onBgEvent(BG_JIAOYAN_RESULT, msg.obj);
                    }
                    break;
                case BG_SET_VER_VAL:
                    if (listener != null) {
                        // 12 equals BG_SET_VER_VAL; obj is the averaged reference as an Integer.
                        listener.onBgEvent(12, msg.obj);
                    }
                    break;
                case BG_GET_VER_FAIL:
                    if (listener != null) {
                        listener.onBgException(BG_GET_VER_FAIL);
                    }
                    break;
                case BG_SET_VER_RESULT:
                    if (listener != null) {
                        listener.onBgEvent(BG_SET_VER_RESULT, msg.obj);
                    }
                    break;
                case EVENT_TEST_RESULT:
                    if (listener != null) {
                        // obj is a Double: the lookup result from NewCalBsThread, or 0.0 posted by
                        // dealBsVal after 600 CAL readings.
                        listener.onBgEvent(EVENT_TEST_RESULT, msg.obj);
                    }
                    break;
                case EXCEPTION_PAPER_USED:
                    if (listener != null) {
                        listener.onBgException(EXCEPTION_PAPER_USED);
                    }
                    break;
                case EXCEPTION_TIMEOUT_FOR_DETECT_BLOOD_SAMPLE:
                    if (listener != null) {
                        listener.onBgException(EXCEPTION_TIMEOUT_FOR_DETECT_BLOOD_SAMPLE);
                    }
                    break;
                case EXCEPTION_TIMEOUT_FOR_CHECK_PAGER_IN:
                    if (listener != null) {
                        listener.onBgException(EXCEPTION_TIMEOUT_FOR_CHECK_PAGER_IN);
                    }
                    break;
                case EXCEPTION_TIMEOUT_FOR_CHECK_BLOOD_SAMPLE:
                    if (listener != null) {
                        listener.onBgException(EXCEPTION_TIMEOUT_FOR_CHECK_BLOOD_SAMPLE);
                    }
                    break;
                case EXCEPTION_TESTING_PAPER_OUT:
                    if (listener != null) {
                        listener.onBgException(EXCEPTION_TESTING_PAPER_OUT);
                    }
                    break;
                case EVENT_PAGER_READ:
                    if (listener != null) {
                        listener.onBgEvent(EVENT_PAGER_READ, null);
                    }
                    break;
                case EVENT_BLOOD_SAMPLE_DETECTING:
                    if (listener != null) {
                        listener.onBgEvent(EVENT_BLOOD_SAMPLE_DETECTING, null);
                    }
                    break;
            }
        }
    };

    private BgPagerCaliCode mBgPagerCaliCode = BgPagerCaliCode.C20;

    /**
     * Opens BsVal.db through the shared assets manager and queries every row of BsValueAll once;
     * getBsValueResult reuses this cursor.
     */
    public BgTask(IBleDev dev, Context context) {
        super(dev);
        AssetsDatabaseManager.initManager(context.getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        SQLiteDatabase db = mg.getDatabase("BsVal.db");
        cursor = db.query("BsValueAll", null, null, null, null, null, null);
    }

    public void setPagerCaliCode(BgPagerCaliCode code) {
        mBgPagerCaliCode = code;
    }

    /**
     * Resets every counter and the sample list so a session restarts from reading 1; getvercounts
     * goes back to 0, which restores all four version tries.
     */
    private void init() {
        BsStage = BG_STAGE_IDLE;
        BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBIDLE;
        bg_ver = 0;
        bg_val_counts = 0;
        bg_val_cal_counts = 0;
        getvercounts = 0;
        bg_paper_ok = 0;
        dataType = BG_DATA_TYPE_NORMAL;
        bg_data.clear();
    }

    @Override
    public void start() {
        super.start();
        init();
        getVer();
    }

    /**
     * Cancels only the timer tied to the current stage, so callers clear the stage or cancel
     * detectSampleTimer themselves when they need other timers stopped.
     */
    @Override
    public void stop() {
        super.stop();
        if (BsStage == BG_STAGE_CHECK_BLOOD) {
            if (bloodInTimer != null) {
                bloodInTimer.cancel();
                bloodInTimer = null;
            }
        }

        if (BsStage == BG_STAGE_CHECK_PAPER) {
            if (check_paper_in_timer != null) {
                check_paper_in_timer.cancel();
                check_paper_in_timer = null;
            }
        }
        BsStage = BG_STAGE_IDLE;
        BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBIDLE;
        // Sent whether or not sampling was running.
        stopBsAdc();
    }

    /**
     * Maps a computed value to a table row offset through BsTask.getBsValue and reads the column
     * named by the calibration code; a null code or an offset of 300 returns 0 without reading a
     * row.
     */
    private double getBsValueResult(BgPagerCaliCode code, double v) {
        if (code == null) return 0;
        int bsCursorValue = BsTask.getBsValue(v);
        cursor.moveToFirst();
        if (bsCursorValue == 300) {
            return 0;
        } else {
            // move is relative to the first row, so an offset of 5 lands on the sixth row.
            cursor.move(bsCursorValue);
            return cursor.getDouble(cursor.getColumnIndex(code.toString()));
        }
    }

    /**
     * Version requests in the current cycle; getVer stops retrying once this passes 3.
     */
    private int getvercounts = 0;

    /**
     * getVer arms its retry timer, but the reset of getvercounts and the switch to JIAOYAN make
     * the next type-3 reading go to dealBsValCalibration.
     */
    private void getCalibration() {
        getVer();
        bg_val_counts = 0;
        getvercounts = 0;
        dataType = BG_DATA_TYPE_JIAOYAN;
        mCommunicate.generatePack((byte) 3, new byte[]{0x03});
    }

    /**
     * Clears bg_ver so deal_bg_val_setVer can rebuild it as the sum of the next ten readings.
     */
    private void setVer() {
        bg_ver = 0;
        bg_val_counts = 0;
        dataType = BG_DATA_TYPE_SET_VER;
        mCommunicate.generatePack((byte) 3, new byte[]{0x03});
    }

    /**
     * Runs on a Timer thread; it only resets the stages and sends no stop command.
     */
    private void dealTimeout() {
        BsStage = BG_STAGE_IDLE;
        BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBIDLE;
    }

    /**
     * The module's reply has head 0 and is handled in dealData, which calls this callback unless
     * the device is an OnBLEService.
     */
    public void checkModuleExist(OnSendCodeToDevCallback callback) {
        this.callback = callback;
        mCommunicate.generatePack((byte) 3, new byte[]{0x00});
    }

    /**
     * Sends a version request and schedules a 500 ms retry. Trace: the first call makes the count
     * 1; the retries make it 2, 3 and 4. The fourth call posts BG_GET_VER_FAIL, and its timer then
     * stops because 4 > 3. A version reply (head 1) cancels the pending timer.
     */
    private void getVer() {
        BsStage = BG_STAGE_GET_VER;
        getvercounts++;
        mCommunicate.generatePack((byte) 3, new byte[]{0x01});
        if (getverTimer == null) {
            getverTimer = new Timer();
        }
        getverTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cleared before retrying so the nested getVer creates a fresh Timer.
                getverTimer = null;
                if (getvercounts <= 3) getVer();
            }
        }, 500);
        // Posted from the fourth send itself, not after its 500 ms wait.
        if (getvercounts == 4) {
            Message.obtain(msgHandler, BG_GET_VER_FAIL).sendToTarget();
        }
    }

    /**
     * The strip status reply has head 2 and is handled by paperStatusChange.
     */
    private void checkBsPaper() {
        BsStage = BG_STAGE_CHECK_PAPER;
        mCommunicate.generatePack((byte) 3, new byte[]{0x02});
    }

    /**
     * Starts sampling and gives the sample 60 s; dealBsVal cancels this timer when an in-range
     * reading arrives.
     */
    private void startBsAdc() {
        BsStage = BG_STAGE_CHECK_BLOOD;
        mCommunicate.generatePack((byte) 3, new byte[]{0x03});
        if (bloodInTimer == null) {
            bloodInTimer = new Timer();
        }
        // On expiry only the stage is reset; no stop command is sent.
        bloodInTimer.schedule(new TimerTask() {
            public void run() {
                dealTimeout();
                Message.obtain(msgHandler, EXCEPTION_TIMEOUT_FOR_CHECK_BLOOD_SAMPLE).sendToTarget();
            }
        }, 60 * 1000);
    }

    private void stopBsAdc() {
        mCommunicate.generatePack((byte) 3, new byte[]{0x04});
    }

    /**
     * Echoes the reported status byte back to the module before dealData acts on it.
     */
    private void paperAck(byte v) {
        mCommunicate.generatePack((byte) 16, new byte[]{(byte) 0x83, v});
    }

    /**
     * Writes bg_ver + ver_add as a big-endian 16-bit value after 0xef; the module answers with
     * head 0xEF. Example: 600 + 5 = 605 = 0x025D gives bytes 0x02, 0x5D.
     */
    private void setVer(int ver_add) {
        byte[] value = new byte[2];
        // + binds tighter than >>, so this shifts the sum, not ver_add alone.
        value[0] = (byte) ((bg_ver + ver_add >> 8) & 0xFF);
        value[1] = (byte) ((bg_ver + ver_add) & 0xFF);
        mCommunicate.generatePack((byte) 3, new byte[]{(byte) 0xef, value[0], value[1]});
    }

    /**
     * Only notifies; sampling continues so later readings can detect the sample.
     */
    private void paperReady() {
        Message.obtain(msgHandler, EVENT_PAGER_READ).sendToTarget();
    }

    /**
     * msg must hold at least three bytes for heads 1 and 3 and two for heads 0 and 2; shorter
     * input throws ArrayIndexOutOfBoundsException. Unknown heads are ignored.
     */
    @Override
    public void dealData(byte[] msg) {
        byte[] msgVal = new byte[2];
        byte data_head = msg[0];

        switch (data_head) {
            case 3:
                if (dataType == BG_DATA_TYPE_NORMAL) {
                    if (BsStage == BG_STAGE_CHECK_BLOOD || BsStage == BG_STAGE_CAL) {
                        System.arraycopy(msg, 1, msgVal, 0, 2);
                        // Keeps the resistance formulas from working against a zero base when no
                        // version reply arrived.
                        if (bg_ver == 0) {
                            bg_ver = 619;
                            BleDevLog.e(TAG, "bg_ver is not readed");
                        }
                        dealBsVal(msgVal);
                    }
                } else if (dataType == BG_DATA_TYPE_SET_VER) {
                    System.arraycopy(msg, 1, msgVal, 0, 2);
                    deal_bg_val_setVer(msgVal);
                } else if (dataType == BG_DATA_TYPE_JIAOYAN) {
                    System.arraycopy(msg, 1, msgVal, 0, 2);
                    dealBsValCalibration(msgVal);
                }
                break;
            case 2:
                paperAck(msg[1]);
                paperStatusChange(msg[1]);
                break;
            case 0:
                setModuleExist(msg[1] == 1);
                // An OnBLEService device advances its own query sequence instead of using the
                // callback.
                if (mIBleDev instanceof OnBLEService) {
                    ((OnBLEService) mIBleDev).dataQueryStep();
                } else {
                    if (callback != null) {
                        callback.onReceived();
                    }
                }
                break;
            case 1:
                if (getverTimer != null) {
                    getverTimer.cancel();
                    getverTimer = null;
                }
                // msg[1] is signed, so a high byte of 0x80 or above gives a negative value.
                // Example: 0x02, 0x58 gives 512 + 88 = 600.
                bg_ver = (msg[1] << 8) + (msg[2] & 0xff);
                BleDevLog.e(TAG, "read bg_ver = " + bg_ver);
                if (BsStage == BG_STAGE_GET_VER) {
                    checkBsPaper();
                }
                break;
            // -17 is 0xEF as a signed byte, the reply to setVer(int); msg[1] is passed on as a
            // Byte.
            case -17:
                Message.obtain(msgHandler, BG_SET_VER_RESULT, msg[1]).sendToTarget();
                break;
        }
    }

    /**
     * Readings 1 to 10 are summed into bg_ver; reading 11 is not added and only triggers the
     * average. Later readings are ignored.
     */
    private void deal_bg_val_setVer(byte[] msg) {
        int val = (msg[1] & 0xff);
        int m = (msg[0] << 8) + val;
        bg_val_counts++;
        if (bg_val_counts < 11) {
            bg_ver += m;
        } else if (bg_val_counts == 11) {
            // Adding 4 before dividing rounds up only for remainders of 6 to 9: a sum of 6005
            // gives 600, and 6006 gives 601.
            int va = bg_ver + 4;
            bg_ver = va / 10;
            BleDevLog.e(TAG, "get bg_ver=" + bg_ver);
            BleDevLog.e(TAG, "stopBsAdc() called  8");
            stopBsAdc();
            Message.obtain(msgHandler, BG_SET_VER_VAL, bg_ver).sendToTarget();
        }
    }

    /**
     * Only the first reading counts; sampling is stopped, and later readings only raise the
     * counter.
     */
    private void dealBsValCalibration(byte[] msg) {
        int val = (msg[1] & 0xff);
        int m = (msg[0] << 8) + val;
        bg_val_counts++;
        if (bg_val_counts == 1) {
            BleDevLog.e(TAG, "stopBsAdc() called  2");
            stopBsAdc();
            BleDevLog.e(TAG, "bg_ver = " + bg_ver);
            BleDevLog.e(TAG, "bg_val = " + m);
            // Example: bg_ver 600 and m 700 give 600 × 110 / 100 = 660.0; equal values give 0
            // instead of dividing by zero.
            double bg_resistance = (m - bg_ver != 0) ? (bg_ver * 110.0 / (m - bg_ver)) : 0;
            BleDevLog.e(TAG, "bg_resistance=" + bg_resistance);
            Message.obtain(msgHandler, BG_JIAOYAN_RESULT, bg_resistance).sendToTarget();
        }
    }

    /**
     * Readings are big-endian signed 16-bit values. Readings 1 to 11 check the strip, readings 12
     * to 599 wait for a sample while the stage is CHECK_BLOOD, and CAL readings collect values for
     * the result.
     */
    private void dealBsVal(byte[] msg) {
        int val;
        int m;
        val = (msg[1] & 0xff);
        m = (msg[0] << 8) + val;
        BleDevLog.e(TAG, "bg_val = " + m);
        bg_val_counts++;
        if (bg_val_counts < 11) {
            bg_paper_ok += m;
        } else if (bg_val_counts == 11) {
            // Same rounding as deal_bg_val_setVer: the sum plus 4, divided by 10.
            int va = bg_paper_ok + 4;
            bg_paper_ok = va / 10;
            BleDevLog.e(TAG, "bg_paper_ok=" + bg_paper_ok);
            if (bg_paper_ok == bg_ver) {
                paperReady();
            } else {
                // Integer division, widened afterwards. Example: bg_ver 600 with average 650 gives
                // 66000 / 50 = 1320, reported as a used strip; average 610 gives 6600, so the
                // strip is ready.
                double bg_rr = bg_ver * 110 / (bg_paper_ok - bg_ver);
                if (Math.abs(bg_rr) < 2000) {
                    Message.obtain(msgHandler, EXCEPTION_PAPER_USED).sendToTarget();

                    BleDevLog.e(TAG, "stopBsAdc() called  3");
                    // At reading 11 the stage is still CHECK_BLOOD, so stop() also cancels
                    // bloodInTimer.
                    stop();
                    if (bloodInTimer != null) {
                        bloodInTimer.cancel();
                        bloodInTimer = null;
                    }
                } else {
                    paperReady();
                }
            }
        } else if (bg_val_counts > 11 && bg_val_counts < 600 && BsStage == BG_STAGE_CHECK_BLOOD) {

            // Integer arithmetic; a reading below bg_ver gives a negative value, which the > 0
            // test rejects.
            double bg_rr = (m - bg_ver != 0) ? (bg_ver * 110 / (m - bg_ver)) : 0;
            BleDevLog.e(TAG, "check blood bg_resistance=" + bg_rr);
            if (bg_rr < 2000 && bg_rr > 0) {
                BsStage = BG_STAGE_CAL;
                Message.obtain(msgHandler, EVENT_BLOOD_SAMPLE_DETECTING).sendToTarget();
                if (bloodInTimer != null) {
                    bloodInTimer.cancel();
                    bloodInTimer = null;
                }
                // Only the first in-range reading arms the 60 s limit.
                if (detectSampleTimer == null) {
                    detectSampleTimer = new Timer();
                    detectSampleTimer.schedule(new TimerTask() {
                        public void run() {
                            detectSampleTimer = null;
                            stop();
                            Message.obtain(msgHandler, EXCEPTION_TIMEOUT_FOR_DETECT_BLOOD_SAMPLE).sendToTarget();
                        }
                    }, 60 * 1000);
                }
            }
            // Reading 599 ends the wait with a timeout; stop() cancels bloodInTimer only while the
            // stage is still CHECK_BLOOD.
            if (bg_val_counts == 599) {
                BleDevLog.e(TAG, "dixue timeout stop");
                BleDevLog.e(TAG, "stopBsAdc() called  4");
                stop();
                Message.obtain(msgHandler, EXCEPTION_TIMEOUT_FOR_CHECK_BLOOD_SAMPLE).sendToTarget();
            }
        } else if (BsStage == BG_STAGE_CAL) {
            bg_val_cal_counts++;
            double bg_rr;
            bg_rr = (m - bg_ver != 0) ? bg_ver * 110.0 / (m - bg_ver) : 0;
            BleDevLog.e(TAG, "yyyy_cal_bg_resistance=" + bg_rr);
            if ((bg_rr < 2000 && bg_rr > 0)) {
                // Restarting the list at each new minimum keeps its first element as the minimum
                // that newCalBs reads.
                if (bg_data.size() > 0 && bg_rr < Collections.min(bg_data)) {
                    bg_data.clear();
                }
                bg_data.add(bg_rr);
                // This fires each time the list fills to exactly 100. The thread gets a copy of
                // the list, so later adds or clears here do not change what it reads.
                if (bg_data.size() == 100) {
                    new NewCalBsThread(new ArrayList<>(bg_data)).start();
                }
                // Checked only for in-range readings, so out-of-range ones can push the count past
                // 600 and skip this end.
                if (bg_val_cal_counts == 600) {
                    BleDevLog.e(TAG, "bg_val_cal_counts = " + bg_val_cal_counts);
                    Message.obtain(msgHandler, EVENT_TEST_RESULT, 0d).sendToTarget();
                    if (detectSampleTimer != null) {
                        detectSampleTimer.cancel();
                        detectSampleTimer = null;
                    }
                    BleDevLog.e(TAG, "stopBsAdc() called  5");
                    stop();
                    BleDevLog.e(TAG, "normal stop");
                }
            }
        }
    }

    /**
     * Computes the result off the caller's thread from a snapshot of 100 values and then ends the
     * session itself.
     */
    private class NewCalBsThread extends Thread {
        private ArrayList<Double> data;

        NewCalBsThread(ArrayList<Double> list) {
            data = list;
        }

        @Override
        public void run() {
            super.run();
            // The shared cursor is repositioned from this thread.
            double bs_val = newCalBs(data);
            Message.obtain(msgHandler, EVENT_TEST_RESULT, bs_val).sendToTarget();
            if (detectSampleTimer != null) {
                detectSampleTimer.cancel();
                detectSampleTimer = null;
            }
            BleDevLog.e(TAG, "stopBsAdc() called  9");
            // With the stage at CAL, stop() cancels no timer; it only resets the stages and sends
            // the stop command.
            stop();
        }
    }

    /**
     * Status reports in the idle and version stages are acknowledged by dealData but change
     * nothing here.
     */
    private void paperStatusChange(byte val) {
        BleDevLog.e(TAG, "BsStage = " + BsStage);
        BleDevLog.e(TAG, "BsStageCheckPaperSub =" + BsStageCheckPaperSub);
        switch (BsStage){
            case BG_STAGE_CHECK_PAPER:
                checkPaperStage(val);
                break;
            case BG_STAGE_CHECK_BLOOD:
            case BG_STAGE_CAL:
                if (val == 0) {
                    // The stage is cleared before stop(), so stop() cancels no timer and
                    // bloodInTimer and detectSampleTimer are cancelled below.
                    BsStage = BG_STAGE_IDLE;
                    BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBIDLE;
                    BleDevLog.e(TAG, "stopBsAdc() called  6");
                    stop();
                    BleDevLog.e(TAG, "testing paper out stop");
                    Message.obtain(msgHandler, EXCEPTION_TESTING_PAPER_OUT).sendToTarget();
                    if (bloodInTimer != null) {
                        bloodInTimer.cancel();
                        bloodInTimer = null;
                    }
                    if (detectSampleTimer != null) {
                        detectSampleTimer.cancel();
                        detectSampleTimer = null;
                    }
                }
                break;
        }
    }

    /**
     * In SUBIDLE, a status of 0 stops the session and any other value starts sampling; either way
     * the status is reported. No branch here changes the sub-state.
     */
    private void checkPaperStage(byte val) {
        BleDevLog.e(TAG, "data is " + val);
        BleDevLog.e(TAG, "" + BsStageCheckPaperSub);
        switch (BsStageCheckPaperSub){
            case BG_STAGE_CHECK_PAPER_SUBIDLE:
                if (val == 0) {
                    stop();
                } else {
                    startBsAdc();
                }
                BleDevLog.e(TAG, "send_initpaper_status + " + val);
                Message.obtain(msgHandler, BG_PAPER_STATUS, val).sendToTarget();
                break;
            case BG_STAGE_CHECK_PAPER_SUBHAS:
            case BG_STAGE_CHECK_PAPER_SUBNO:
                // A status of 0 in these sub-states is ignored, so the 30 s paper timer keeps
                // running.
                if (val == 1) {
                    if (check_paper_in_timer != null) {
                        check_paper_in_timer.cancel();
                        check_paper_in_timer = null;
                    }
                    startBsAdc();
                }
                break;
        }
    }

    /**
     * Either starts sampling at once, or waits up to 30 s for a strip and reports
     * EXCEPTION_TIMEOUT_FOR_CHECK_PAGER_IN on expiry.
     */
    private void repeatPagerIn(boolean hasPager) {
        if (hasPager) {
            startBsAdc();
        } else {
            BsStageCheckPaperSub = BG_STAGE_CHECK_PAPER_SUBHAS;
            if (check_paper_in_timer == null) {
                check_paper_in_timer = new Timer();
            }
            check_paper_in_timer.schedule(new TimerTask() {
                public void run() {
                    dealTimeout();
                    Message.obtain(msgHandler, EXCEPTION_TIMEOUT_FOR_CHECK_PAGER_IN).sendToTarget();
                }
            }, 30 * 1000);
        }
    }


    /*
     *压缩血糖拟合函数
     */
    private double newCalBs(ArrayList<Double> data) {
        // d is the list minimum, because of the clearing rule in dealBsVal, and m is the latest
        // value; the gap is scaled by 9.25. Example: d 500 and m 520 give 500 + 20 × 9.25 = 685.
        double d = data.get(0);
        double m = data.get(data.size() - 1);
        double res;
        res = d + (m - d) * 9.25;
        BleDevLog.e("yy", "new_cal_bg reg=" + res);
        return getBsValueResult(mBgPagerCaliCode, res);
    }

    /**
     * Set from the head-0 reply, true only when its second byte is 1.
     */
    public void setModuleExist(boolean val) {
        isModuleExist = val;
        BleDevLog.e(TAG, "setModuleExist ? " + isModuleExist);
    }

    public boolean isModuleExist() {
        return isModuleExist;
    }

    /**
     * A null listener is allowed; msgHandler then drops every event.
     */
    public void setOnBgResultListener(OnBgResultListener callback) {
        this.listener = callback;
    }
}
