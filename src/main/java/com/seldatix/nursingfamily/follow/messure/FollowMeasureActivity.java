/*
 * Runs a follow-up vital-signs screen for one person. It measures temperature, blood pressure,
 * heart rate, blood oxygen and ECG through a Bluetooth monitor SDK, then posts each accepted
 * result to an HTTP backend. initData reads the person and device ids from the launching intent,
 * registers the SDK listeners and shows the temperature panel. Each panel's button flips a start
 * flag and calls startMeasure or stopMeasure. The SDK then calls the inner listener classes, which
 * check that flag and destroyFlag, update views on the UI thread, clear the flag and call the
 * matching upload method. The five start flags are the shared state that routes every SDK callback
 * and locks the panel selector while a measurement runs.
 */
package com.seldatix.nursingfamily.follow.messure;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.follow.followview.EcgWaveView;
import com.seldatix.nursingfamily.follow.followview.OxWaveView;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.constant.DeviceInfo;
import com.zendatro.constant.WareType;
import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnBpResultListener;
import com.zendatro.infs.OnBtResultListener;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.infs.OnDeviceVersionListener;
import com.zendatro.infs.OnEcgResultListener;
import com.zendatro.infs.OnSPO2HResultListener;
import com.zendatro.whealthService.MeasureType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.OnClick;

/**
 * Overrides the base activity's initSubView and initData hooks and supplies no model, view or
 * presenter, so all measurement and upload work happens in this class.
 */
public class FollowMeasureActivity extends BaseMvpActivity {
    /**
     * Toolbar showing the current panel's title, with a battery icon on its right chosen from the
     * battery percentage.
     */
    ToolBarLayout toolBarLayout;
    /**
     * Panel selector; its checked id decides which of the six panel layouts is visible and which
     * title the toolbar shows.
     */
    RadioGroup topRadio;

    /**
     * Heart-rate panel views; its wave view is fed SPO2H wave samples only while btnHrStartFlag is
     * set.
     */
    LinearLayout followMeasureHrLl;
    TextView followMeasureHrCenterTv;
    TextView followMeasureHrBottomOneTv;
    TextView followMeasureHrBottomTwoTv;
    OxWaveView centerHrOxWaveView;
    Button followMeasureHrBottomBtn;

    /**
     * Temperature panel views; CenterTv shows the bare value, BottomTwoTv the labelled value.
     */
    LinearLayout followMeasureTempLl;
    TextView followMeasureTempCenterTv;
    TextView followMeasureTempBottomOneTv;
    TextView followMeasureTempBottomTwoTv;
    Button followMeasureTempBottomBtn;

    /**
     * Blood-pressure panel: CenterOne and BottomOne show systolic, CenterTwo and BottomTwo show
     * diastolic.
     */
    LinearLayout followMeasureBpLl;
    TextView followMeasureBpBottomOneTv;
    TextView followMeasureBpBottomTwoTv;
    TextView followMeasureBpCenterOneTv;
    TextView followMeasureBpCenterTwoTv;
    Button followMeasureBpBottomBtn;


    /**
     * Blood-oxygen panel; it shares the SPO2H measurement type with the heart-rate panel but has
     * its own wave view and start flag.
     */
    LinearLayout followMeasureBoLl;
    TextView followMeasureBoBottomOneTv;
    TextView followMeasureBoBottomTwoTv;
    TextView followMeasureBoCenterTv;
    OxWaveView centerBoOxWaveView;
    Button followMeasureBoBottomBtn;

    /**
     * Blood-sugar panel; its button only shows a not-available message.
     */
    LinearLayout followMeasureBsLl;
    TextView followMeasureBsBottomOneTv;
    TextView followMeasureBsBottomTwoTv;
    TextView followMeasureBsCenterTv;
    Button followMeasureBsBottomBtn;

    /**
     * ECG panel: BottomOne holds RR min, BottomTwo mood, BottomThree RR max, BottomFour HRV, plus
     * the live ecgWaveView.
     */
    LinearLayout followMeasureHeLl;
    TextView followMeasureHeBottomOneTv;
    TextView followMeasureHeBottomTwoTv;
    TextView followMeasureHeBottomThreeTv;
    TextView followMeasureHeBottomFourTv;
    Button followMeasureHeBottomBtn;
    EcgWaveView ecgWaveView;
    TextView nameTv;
    /**
     * Identity of the measured person, taken from the intent and sent with every upload.
     */
    private String currentOlderName;
    private int currentOlderId;
    //health
    private boolean btnTempStartFlag = false;
    private boolean btnBpStartFlag = false;
    private boolean btnHrStartFlag = false;
    private boolean btnBoStartFlag = false;
    private boolean btnECGStartFlag = false;
    /**
     * Collects ECG samples as "v,v,...," during a measurement; it is emptied on each ECG start.
     */
    private StringBuilder ecgWaveBuilder = new StringBuilder();
    /**
     * Comma-separated ECG samples of the last finished measurement, without the trailing comma;
     * the enlarged chart also reads it, and it stays null until an ECG run finishes.
     */
    private String ecgWave;
    /**
     * Device id parsed from the intent; sent with every upload.
     */
    private int deviceId;
    /**
     * Set in onDestroy so SDK callbacks that arrive later skip UI work and uploads.
     */
    private boolean destroyFlag;
    /**
     * Battery percentage from the intent, used only to choose the first battery icon.
     */
    private int currentPower;
    /**
     * Connection state: starts true, becomes false on state 101 or a saved "false" flag, and true
     * again on 103. Every start path checks it.
     */
    private boolean bleDeviceOnFlag = true;
    /**
     * Client of the most recent upload; each upload method replaces it.
     */
    private HttpClient client;
    /**
     * Latest ECG metrics delivered by the SDK callbacks. They are not reset when a new ECG starts,
     * so onEcgDuration uploads whatever value arrived last.
     */
    private int RRMIN;
    private int RRMAX;
    private int Mood;
    private int hRV;

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // Back in the toolbar closes the screen without stopping any running measurement.
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        // Empty-battery icon shown until initData picks one from currentPower.
        toolBarLayout.setRightIv(this, R.drawable.follow_ele_none);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the connection flag that bleCon saves on disconnect. Only the exact string "false"
        // marks the device as off; the default "" keeps bleDeviceOnFlag true.
        String followConnectFlag = (String) SPUtils.get(this, "followConnectFlag", "");
        if (followConnectFlag != null) {
            if (followConnectFlag.equals("false")) {
                bleDeviceOnFlag = false;
            }
        }
        // Ids arrive as string extras and are parsed to int, so "oldId" and "deviceId" must be
        // numeric strings.
        currentOlderId = Integer.valueOf(getIntent().getStringExtra("oldId"));
        currentOlderName = getIntent().getStringExtra("oldName");
        currentPower = getIntent().getIntExtra("currentPower", 0);
        // Same thresholds as batter.onBatteryQuery: 25 gives one bar, 50 gives two bars, 80 or
        // more gives full.
        if (currentPower < 30) {
            toolBarLayout.setRightIv(this, R.drawable.follow_ele_one);
        } else if (currentPower < 80) {
            toolBarLayout.setRightIv(this, R.drawable.follow_ele_two);
        } else {
            toolBarLayout.setRightIv(this, R.drawable.follow_ele_full);
        }
        nameTv.setText(currentOlderName + "");
        deviceId = Integer.valueOf(getIntent().getStringExtra("deviceId"));
        // Listeners are registered before any measurement can start, so every result reaches this
        // activity.
        initHealth();
        // Initial state: only the temperature panel is visible and its radio is checked, matching
        // the title set below.
        followMeasureTempLl.setVisibility(View.VISIBLE);
        followMeasureBpLl.setVisibility(View.GONE);
        followMeasureHrLl.setVisibility(View.GONE);
        followMeasureBoLl.setVisibility(View.GONE);
        followMeasureBsLl.setVisibility(View.GONE);
        followMeasureHeLl.setVisibility(View.GONE);
        // This check runs before the listener is attached, so it does not trigger the panel-switch
        // code.
        topRadio.check(R.id.tmp_measure_top_tmp_rb);
        toolBarLayout.setTitle("体温测量");
        // Hides all six layouts, then shows the one for the checked id and sets its title.
        topRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // While any measurement runs, the selection is forced back to the running
                // measurement's button and the layouts are left alone, so the running panel stays
                // visible. The nested check re-enters this listener, which again finds a
                // measurement running and checks the same button.
                if (getIsMeasure()) {
                    //is measure
                    if (btnTempStartFlag) {
                        topRadio.check(R.id.tmp_measure_top_tmp_rb);
                    } else if (btnBpStartFlag) {
                        topRadio.check(R.id.tmp_measure_top_bp_rb);
                    } else if (btnHrStartFlag) {
                        topRadio.check(R.id.tmp_measure_top_hr_rb);
                    } else if (btnBoStartFlag) {
                        topRadio.check(R.id.tmp_measure_top_bo_rb);
                    } else if (btnECGStartFlag) {
                        topRadio.check(R.id.tmp_measure_top_ecg_rb);
                    }
                } else {
                    followMeasureTempLl.setVisibility(View.GONE);
                    followMeasureBpLl.setVisibility(View.GONE);
                    followMeasureHrLl.setVisibility(View.GONE);
                    followMeasureBoLl.setVisibility(View.GONE);
                    followMeasureBsLl.setVisibility(View.GONE);
                    followMeasureHeLl.setVisibility(View.GONE);

                    // Blood sugar can be selected like the others even though its panel only
                    // reports that it is unavailable.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.tmp_measure_top_bo_rb:
                            followMeasureBoLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("血氧测量");
                            break;
                        case R.id.tmp_measure_top_bp_rb:
                            followMeasureBpLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("血压测量");
                            break;
                        case R.id.tmp_measure_top_bs_rb:
                            followMeasureBsLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("血糖测量");
                            break;
                        case R.id.tmp_measure_top_ecg_rb:
                            followMeasureHeLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("心电测量");
                            break;
                        case R.id.tmp_measure_top_hr_rb:
                            followMeasureHrLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("心率测量");
                            break;
                        case R.id.tmp_measure_top_tmp_rb:
                            followMeasureTempLl.setVisibility(View.VISIBLE);
                            toolBarLayout.setTitle("体温测量");
                            break;
                    }
                }
            }
        });
    }

    /**
     * True when any of the five measurements is in progress; blood sugar has no flag.
     */
    private boolean getIsMeasure() {
        return btnTempStartFlag || btnBpStartFlag || btnHrStartFlag || btnBoStartFlag || btnECGStartFlag;
    }

    /**
     * Null messages, such as a server reply with no message, are dropped rather than shown.
     */
    private void showMessage(String message) {
        if (message != null) {
            ToastUtils.showMessage(this, message);
        }
    }

    /**
     * Registers a new instance of each inner listener class with the SDK singleton; onDestroy
     * clears only the battery listener.
     */
    private void initHealth() {
        Log.e("FollowMeasure", "---initHealth");
        MonitorDataTransmissionManager.getInstance().setOnBleConnectListener(new FollowMeasureActivity.bleCon());
        MonitorDataTransmissionManager.getInstance().setOnBatteryListener(new FollowMeasureActivity.batter());
        MonitorDataTransmissionManager.getInstance().setOnDevIdAndKeyListener(new FollowMeasureActivity.devidkey());
        MonitorDataTransmissionManager.getInstance().setOnDeviceVersionListener(new FollowMeasureActivity.deviceVersion());
        MonitorDataTransmissionManager.getInstance().setOnBtResultListener(new FollowMeasureActivity.btReasure());
        MonitorDataTransmissionManager.getInstance().setOnBpResultListener(new FollowMeasureActivity.bpResult());
        MonitorDataTransmissionManager.getInstance().setOnSPO2HResultListener(new FollowMeasureActivity.spoResult());
        MonitorDataTransmissionManager.getInstance().setOnEcgResultListener(new FollowMeasureActivity.ecgResult());
    }

    /**
     * Turns the SDK's numeric connection codes into bleDeviceOnFlag; other codes are ignored.
     */
    private class bleCon implements OnBleConnectListener {

        @Override
        public void onBleState(int errorMsg) {
            switch (errorMsg) {
                // Code 101 is treated as a disconnect. The flag changes immediately, and the toast
                // and the saved "false" are posted to the UI thread, so a later launch of this
                // screen starts as disconnected.
                case 101:
                    // 断开连接
                    Log.e("dev", "断开连接...");
                    bleDeviceOnFlag = false;
                    if (!destroyFlag) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(getString(R.string.follow_is_dis_connect_please_connect));
                                SPUtils.put(FollowMeasureActivity.this, "followConnectFlag", "false");
                            }
                        });
                    }
                    break;
                // Code 103 is treated as connected and allows new measurements again; the saved
                // flag is left as it was.
                case 103:
                    // 已连接
                    Log.e("dev", "已连接，点击断开");
                    bleDeviceOnFlag = true;
                    break;
            }
        }

        @Override
        public void onUpdateDialogBleList() {
            Log.e("dev", "onUpdateDialogBleList");
        }

        @Override
        public void onBLENoSupported() {

        }

        @Override
        public void onOpenBLE() {

        }
    }

    /**
     * Device info, read failures and version reports are received and ignored.
     */
    private class devidkey implements OnDeviceInfoListener {

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo) {
        }

        @Override
        public void onReadDeviceInfoFailed() {

        }
    }

    private class deviceVersion implements OnDeviceVersionListener {

        @Override
        public void onDeviceVersion(WareType wareType, String s) {

        }
    }

    /**
     * Updates the toolbar battery icon on the UI thread, using the same percentage thresholds as
     * initData.
     */
    private class batter implements OnBatteryListener {

        @Override
        public void onBatteryQuery(int percent) {
            Log.e("dev", "power  :  " + percent + "%");
            if (!destroyFlag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (percent < 30) {
                            toolBarLayout.setRightIv(FollowMeasureActivity.this, R.drawable.follow_ele_one);
                        } else if (percent < 80) {
                            toolBarLayout.setRightIv(FollowMeasureActivity.this, R.drawable.follow_ele_two);
                        } else {
                            toolBarLayout.setRightIv(FollowMeasureActivity.this, R.drawable.follow_ele_full);
                        }
                    }
                });
            }
        }

        @Override
        public void onBatteryFull() {
            Log.e("dev", "已充满");
        }

        @Override
        public void onBatteryCharging() {

        }
    }

    /**
     * Temperature result; all work, including the destroyFlag check, runs in the posted UI-thread
     * runnable.
     */
    private class btReasure implements OnBtResultListener {

        @Override
        public void onBtResult(double tempResult) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!destroyFlag) {
                        // A result that arrives after the user pressed stop is ignored because the
                        // flag is already cleared.
                        if (btnTempStartFlag) {
                            btnTempStartFlag = false;
                            followMeasureTempBottomBtn.setText(R.string.measure);
                            // Readings outside 34–42 °C are rejected without upload: 33.9 shows
                            // the retry message, while 36.5 is shown as "36.5℃" and uploaded. The
                            // flag is cleared in both cases.
                            if (tempResult < 34 || tempResult > 42) {
                                showMessage("测量结果有误,请重新测量");
                            } else {
                                followMeasureTempBottomTwoTv.setText("当前体温\n" + tempResult + "℃");
                                followMeasureTempCenterTv.setText(tempResult + "℃");
                                uploadTemp(currentOlderId, deviceId, currentOlderName, tempResult);
                            }

                        }
                    }
                }
            });

        }

    }

    /**
     * Blood pressure: results and leak errors count only while btnBpStartFlag is set.
     */
    private class bpResult implements OnBpResultListener {

        @Override
        public void onBpResult(int highBp, int lowBp, int bpRate) {
            if (!destroyFlag) {
                if (btnBpStartFlag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared first, which ends the measurement and unlocks
                            // panel switching before the upload is posted.
                            btnBpStartFlag = false;
                            followMeasureBpCenterOneTv.setText(highBp + "");
                            followMeasureBpCenterTwoTv.setText(lowBp + "");
                            followMeasureBpBottomOneTv.setText("收缩压:  " + highBp + "mmHg");
                            followMeasureBpBottomTwoTv.setText("舒张压:  " + lowBp + "mmHg");
                            followMeasureBpBottomBtn.setText(R.string.measure);
                            // Uploads both pressures; bpRate is not shown or sent.
                            uploadBp(currentOlderId, deviceId, currentOlderName, highBp, lowBp);
                        }
                    });
                }
            }

        }

        /**
         * Error types 0 and 1 each end the measurement with their own message; any other type is
         * ignored, and the measurement stays running.
         */
        @Override
        public void onLeakError(int errorType) {
           /*
             测量结果错误
             */
            switch (errorType) {
                case 0:
                    if (!destroyFlag) {
                        if (btnBpStartFlag) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage(getString(R.string.follow_leak_and_check));
                                    btnBpStartFlag = false;
                                    followMeasureBpBottomBtn.setText(R.string.measure);
                                }
                            });
                        }
                    }
                    break;
                case 1:
                    if (!destroyFlag) {
                        if (btnBpStartFlag) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage(getString(R.string.follow_measurement_void));
                                    btnBpStartFlag = false;
                                    followMeasureBpBottomBtn.setText(R.string.measure);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * SPO2H serves both the heart-rate and the blood-oxygen panel. The start flag decides which
     * value is used, and heart rate is checked first.
     */
    private class spoResult implements OnSPO2HResultListener {
        @Override
        public void onSPO2HResult(int spo2h, int heart) {
            if (!destroyFlag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (btnHrStartFlag) {
                            //血氧和心率
                            followMeasureHrCenterTv.setText(heart + "BPM");
                            followMeasureHrBottomTwoTv.setText(heart + "BPM\n当前心率");
                            // A zero reading is displayed but treated as a device error and not
                            // uploaded; the flag is cleared either way.
                            if (heart == 0) {
                                showMessage(getString(R.string.follow_device_measure_error));
                            } else {
                                uploadHr(currentOlderId, deviceId, currentOlderName, heart);
                            }
                            btnHrStartFlag = false;
                            followMeasureHrBottomBtn.setText(R.string.measure);
                        } else if (btnBoStartFlag) {
                            followMeasureBoCenterTv.setText(spo2h + "%");
                            followMeasureBoBottomTwoTv.setText(spo2h + "%\n当前血氧");
                            if (spo2h == 0) {
                                showMessage(getString(R.string.follow_device_measure_error));
                            } else {
                                uploadboxy(currentOlderId, deviceId, currentOlderName, spo2h);
                            }
                            btnBoStartFlag = false;
                            followMeasureBoBottomBtn.setText(R.string.measure);
                        }
                    }
                });
            }
        }

        /**
         * Each wave sample goes to the wave view of whichever SPO2H panel started the measurement;
         * it is dropped when neither flag is set.
         */
        @Override
        public void onSPO2HWave(int wave) {
            Log.d("dev onSPO2HWave", "" + wave);
            if (!destroyFlag) {
                if (btnHrStartFlag) {
                    centerHrOxWaveView.preparePoints(wave);
                } else if (btnBoStartFlag) {
                    centerBoOxWaveView.preparePoints(wave);
                }
            }
        }
    }


    /**
     * ECG: metric callbacks update labels and store values, wave samples are drawn and buffered,
     * and onEcgDuration marks the end and triggers the upload.
     */
    private class ecgResult implements OnEcgResultListener {

        @Override
        public void onRRMax(int rrMax) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            followMeasureHeBottomThreeTv.setText(getString(R.string.ecg_rr_max_t) + rrMax);
                            // Stored for onEcgDuration, which sends it with the upload.
                            RRMAX = rrMax;
                        }
                    });
                }
            }
        }

        @Override
        public void onRRMin(int rrMin) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            followMeasureHeBottomOneTv.setText(getString(R.string.ecg_rr_min_t) + rrMin);
                            RRMIN = rrMin;
                        }
                    });
                }
            }
        }

        @Override
        public void onHrv(int hrv) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            followMeasureHeBottomFourTv.setText(getString(R.string.ecg_change_t) + hrv);
                            hRV = hrv;
                        }
                    });
                }
            }
        }

        @Override
        public void onAvgHr(int heart) {

        }

        @Override
        public void onMood(int mood) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            followMeasureHeBottomTwoTv.setText(getString(R.string.ecg_mood_t) + mood);
                            Mood = mood;
                        }
                    });
                }
            }
        }

        @Override
        public void onSignalQuality(int quality) {

        }

        /**
         * Treated as the end of the ECG run. The buffer's trailing comma is cut: samples 12, -3, 5
         * give "12,-3,5,", stored as "12,-3,5". This happens on the callback thread before
         * posting, so ecgWave is set before the upload and the chart read it.
         */
        @Override
        public void onEcgDuration(long duration) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    Log.e("dev", "-----心电测量完成");
                    ecgWave = ecgWaveBuilder.toString();
                    ecgWave = ecgWave.substring(0, ecgWave.length() - 1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gain is sent as the fixed string "10"; the metrics go as decimal
                            // strings of the last values received.
                            uploadEcg(currentOlderId, deviceId, currentOlderName, RRMIN + "", RRMAX + "", Mood + "", hRV + "", "10", ecgWave);
                            btnECGStartFlag = false;
                            followMeasureHeBottomBtn.setText(R.string.measure);
                        }
                    });
                }
            }
        }

        /**
         * Each sample is drawn at once and appended with a trailing comma, which onEcgDuration
         * removes at the end.
         */
        @Override
        public void onDrawWave(int wave) {
            if (!destroyFlag) {
                if (btnECGStartFlag) {
                    ecgWaveView.preparePoint(wave);
                    ecgWaveBuilder.append(wave).append(",");
                }
            }
        }

        @Override
        public void onBr(int br) {

        }
    }

    /**
     * Toggle: when idle it requires a connection, starts the BT measurement and resets the
     * readouts to "--". When running it clears the flag before stopping, so a late result is
     * ignored.
     */
    private void tempMeasure() {
        if (!btnTempStartFlag) {
            if (!bleDeviceOnFlag) {
                showMessage(getString(R.string.follow_disconnect));
                return;
            }
            MonitorDataTransmissionManager.getInstance().startMeasure(MeasureType.BT);
            btnTempStartFlag = true;
            followMeasureTempCenterTv.setText("--℃");
            followMeasureTempBottomTwoTv.setText(getString(R.string.current_temperature_s) + "--");

            followMeasureTempBottomBtn.setText(R.string.stop);
        } else {
            btnTempStartFlag = false;
            MonitorDataTransmissionManager.getInstance().stopMeasure(MeasureType.BT);
            followMeasureTempBottomBtn.setText(R.string.measure);
        }
    }


    /**
     * Besides a connection, starting needs an SDK battery value of at least 20: 19 is refused and
     * 20 starts. Views are reset before startMeasure is called.
     */
    private void bpMeasure() {
        if (!btnBpStartFlag) {
            if (!bleDeviceOnFlag) {
                showMessage(getString(R.string.follow_disconnect));
                return;
            }
            if (MonitorDataTransmissionManager.getInstance().getBatteryValue() < 20) {
                //电量过低无法进行测量操作
                showMessage(getString(R.string.follow_device_power_lower));
                return;
            }
            btnBpStartFlag = true;
            followMeasureBpBottomBtn.setText(R.string.stop);
            followMeasureBpCenterOneTv.setText("--");
            followMeasureBpCenterTwoTv.setText("--");
            followMeasureBpBottomOneTv.setText(R.string.follow_measure_bp_sou_s);
            followMeasureBpBottomTwoTv.setText(R.string.follow_measure_bp_shu_s);
            MonitorDataTransmissionManager.getInstance().startMeasure(MeasureType.BP);
        } else {
            btnBpStartFlag = false;
            MonitorDataTransmissionManager.getInstance().stopMeasure(MeasureType.BP);
            followMeasureBpBottomBtn.setText(R.string.measure);
        }
    }

    /**
     * Heart rate uses the SPO2H measurement type; the wave view is cleared so the new run starts
     * on an empty trace.
     */
    private void hrMeasure() {
        if (!btnHrStartFlag) {
            if (!bleDeviceOnFlag) {
                showMessage(getString(R.string.follow_disconnect));
                return;
            }
            btnHrStartFlag = true;
            followMeasureHrCenterTv.setText("--BPM");
            followMeasureHrBottomBtn.setText(R.string.stop);
            followMeasureHrBottomTwoTv.setText(getString(R.string.current_hr) + "--");
            centerHrOxWaveView.clear();
            Log.e("dev followMeasure", "startMeasureSPO2H");
            MonitorDataTransmissionManager.getInstance().startMeasure(MeasureType.SPO2H);
        } else {
            btnHrStartFlag = false;
            MonitorDataTransmissionManager.getInstance().stopMeasure(MeasureType.SPO2H);
            Log.e("dev followMeasure", "stopMeasureSPO2H");
            followMeasureHrBottomBtn.setText(R.string.measure);
        }
    }

    /**
     * Same SPO2H measurement as heart rate, routed to blood oxygen by btnBoStartFlag. Starting
     * also requires the phone's Bluetooth adapter to be enabled; otherwise the click changes
     * nothing.
     */
    private void boMeasure() {
        if (!btnBoStartFlag) {
            if (!bleDeviceOnFlag) {
                showMessage(getString(R.string.follow_disconnect));
                return;
            }
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            } else {
                btnBoStartFlag = true;
                followMeasureBoCenterTv.setText("--%");
                followMeasureBoBottomTwoTv.setText(getString(R.string.current_bo) + "--");
                followMeasureBoBottomBtn.setText(R.string.stop);
                centerBoOxWaveView.clear();
                MonitorDataTransmissionManager.getInstance().startMeasure(MeasureType.SPO2H);
            }

        } else {
            btnBoStartFlag = false;
            followMeasureBoBottomBtn.setText(R.string.measure);
            MonitorDataTransmissionManager.getInstance().stopMeasure(MeasureType.SPO2H);
        }
    }

    /**
     * Disconnection blocks only starting, so a running ECG can still be stopped while
     * disconnected.
     */
    private void heMeasure() {
        if (!bleDeviceOnFlag) {
            if (!btnECGStartFlag) {
                showMessage(getString(R.string.follow_disconnect));
                return;
            }
        }
        // Both starting and stopping require the SDK to report an ECG module; otherwise only a
        // message is shown.
        if (MonitorDataTransmissionManager.getInstance().isEcgModuleExist()) {
            if (!btnECGStartFlag) {
                btnECGStartFlag = true;
                ecgWaveView.clear();
                // Emptying the buffer keeps samples from a previous run out of the next upload.
                ecgWaveBuilder.setLength(0);
                followMeasureHeBottomBtn.setText(R.string.stop);
                followMeasureHeBottomTwoTv.setText(R.string.ecg_mood_s);
                followMeasureHeBottomFourTv.setText(R.string.ecg_change_s);
                followMeasureHeBottomOneTv.setText(R.string.ecg_rr_min_s);
                followMeasureHeBottomThreeTv.setText(R.string.ecg_rr_max_s);
                MonitorDataTransmissionManager.getInstance().startMeasure(MeasureType.ECG);
            } else {
                btnECGStartFlag = false;
                followMeasureHeBottomBtn.setText(R.string.measure);
                MonitorDataTransmissionManager.getInstance().stopMeasure(MeasureType.ECG);
            }
        } else {
            showMessage(getString(R.string.no_measure_ecg_failed));
        }
    }

    /**
     * Opens a full-screen, focusable popup showing ecgWave in a larger EcgWaveView; it closes from
     * the close icon or an outside touch.
     */
    private void showLargeEcg(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popu_large_ecg, null);
        ImageView closeIv = popupView.findViewById(R.id.popup_large_ecg_close_iv);
        EcgWaveView ecgView = popupView.findViewById(R.id.popup_large_ecg_ewv_ecg);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
        showChart(ecgView, ecgWave);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Parses each comma-separated sample as a float, so "12,-3,5" gives [12.0, -3.0, 5.0]. A
     * Handler created on the calling thread passes the list to the view after 100 ms.
     */
    private void showChart(EcgWaveView ecgWaveView, String ecgWave) {
        final String[] s = ecgWave.split(",");
        ArrayList<Float> floatlist = new ArrayList<>();
        for (String value : s) {
            floatlist.add(Float.valueOf(value));
        }
        Log.e("dev", "showChart  == " + floatlist.size());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ecgWaveView.preparePoints(floatlist);
            }
        }, 100);
    }

    /**
     * One click handler for the five panel buttons and the chart trigger; blood sugar only shows a
     * message.
     */
    @OnClick({R.id.follow_measure_temp_bottom_btn, R.id.follow_measure_bp_bottom_btn, R.id.follow_measure_hr_bottom_btn, R.id.follow_measure_bo_bottom_btn, R.id.follow_measure_bs_bottom_btn, R.id.follow_measure_he_bottom_btn, R.id.ecg_draw_chart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_measure_temp_bottom_btn:
                tempMeasure();
                break;
            case R.id.follow_measure_bp_bottom_btn:
                bpMeasure();
                break;
            case R.id.follow_measure_bo_bottom_btn:
                boMeasure();
                break;
            case R.id.follow_measure_hr_bottom_btn:
                hrMeasure();
                break;
            case R.id.follow_measure_bs_bottom_btn:
                showMessage(getString(R.string.no_measure_bs_failed));
                break;
            case R.id.follow_measure_he_bottom_btn:
                heMeasure();
                break;
            case R.id.ecg_draw_chart:
                // The chart opens only after an ECG has finished and left a non-empty sample
                // string.
                if (ecgWave != null && ecgWave.length() != 0) {
                    showLargeEcg(view);
                }
                break;
        }
    }

    /**
     * destroyFlag makes pending and later SDK callbacks skip UI updates and uploads; only the
     * battery listener is unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*
         * 退出时将sdk的监听置空
         */
        destroyFlag = true;
        try {
            MonitorDataTransmissionManager.getInstance().setOnBatteryListener(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * All upload methods follow this pattern. Read the saved authorization value (default ""),
     * build a JSON body, build a client for one endpoint tagged with the method name, post it, and
     * show the server's message on success. A JSONException is only printed, so the body may be
     * partly filled.
     */
    public void uploadBp(int oldmanId, int deviceId, String oldmanName, int sbp, int dbp) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            object.put("sbp", sbp);
            object.put("dbp", dbp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataBpressure")
                .params(object)
                .addHeader(authorization)
                .tag("uploadBp")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    public void uploadboxy(int oldmanId, int deviceId, String oldmanName, int boxygen) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            object.put("boxygen", boxygen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataBoxygen")
                .addHeader(authorization)
                .params(object)
                .tag("uploadboxy")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    public void uploadTemp(int oldmanId, int deviceId, String oldmanName, double temperature) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            // The measured value goes under "temperature", with a fixed 37.2 sent as
            // "bodyTemperature".
            object.put("temperature", temperature);
            object.put("bodyTemperature", 37.2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataTemperature")
                .params(object)
                .addHeader(authorization)
                .tag("uploadTemp")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    /**
     * Sends the blood-sugar value as a string under the key "bsugar".
     */
    public void uploadBs(int oldmanId, int deviceId, String oldmanName, String bloodSugar) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            object.put("bsugar", bloodSugar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataBsugar")
                .params(object)
                .addHeader(authorization)
                .tag("uploadBs")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    /**
     * Receives the SPO2H heart value only when it is non-zero.
     */
    public void uploadHr(int oldmanId, int deviceId, String oldmanName, int heartRate) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            object.put("heartRate", heartRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataHeart")
                .params(object)
                .addHeader(authorization)
                .tag("uploadHr")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    /**
     * prMin and prMax carry the RR minimum and maximum from onEcgDuration; ecg is the full
     * comma-separated sample string.
     */
    public void uploadEcg(int oldmanId, int deviceId, String oldmanName, String prMin, String prMax, String mood, String hrv, String gain, String ecg) {
        String authorization = (String) SPUtils.get(FollowMeasureActivity.this, "authorization", "");
        Log.e("uploadEcg", "oldmanId: " + oldmanId + " ,deviceId: " + deviceId);
        JSONObject object = new JSONObject();
        try {
            object.put("oldmanId", oldmanId);
            object.put("deviceId", deviceId);
            object.put("oldmanName", oldmanName);
            object.put("prMin", prMin);
            object.put("prMax", prMax);
            object.put("mood", mood);
            object.put("hrv", hrv);
            object.put("gain", gain);
            object.put("ecg", ecg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/upFollowDataEcg")
                .params(object)
                .addHeader(authorization)
                .tag("uploadEcg")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean messageJsonBean) {
                showMessage(messageJsonBean.getMessage());
            }
        });
    }

    /**
     * Returns no model, view or presenter; this screen works without the MVP layer.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Layout holding the toolbar, radio group and all six panels.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_measure;
    }
}
