/*
 * Guides the user through handing a home Wi-Fi network to a device. Once location permission is
 * settled, it waits two seconds, asks a server for the device's own hotspot SSID, and prompts the
 * user to join that hotspot through the system Wi-Fi picker. When the picker returns and the
 * current SSID contains the hotspot name, a list fed by the broadcast receiver's scan results is
 * shown. Picking an entry opens a password dialog. Confirming turns the chosen SSID and password
 * into JSON with Gson and writes it over a socket on a background thread. The result is posted to
 * the handlers Handler, which either finishes the screen or asks the user to retry.
 */
package com.seldatix.nursingfamily.wifisetting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceModel;
import com.seldatix.nursingfamily.adddevice.AddDevicePresenter;
import com.seldatix.nursingfamily.adddevice.AddDeviceView;
import com.seldatix.nursingfamily.adddevice.GetDeviceWifiJsonBean;
import com.seldatix.nursingfamily.adddevice.ListenerThread;
import com.seldatix.nursingfamily.adddevice.RouterJsonBean;
import com.seldatix.nursingfamily.adddevice.WIFIInfo;
import com.seldatix.nursingfamily.addolder.DialogWifiAdapter;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.CustomDialog;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 连接设备的热点后, 通过socket把选择的wifi名称和密码发送给设备
 */
@SuppressLint("NewApi")
@SuppressWarnings("ResultOfMethodCallIgnored")
public class WifiSettingActivity extends BaseMvpActivity {

    private static final int CAMERA_OK = 2;
    public static final int DEVICE_CONNECTING = 1;
    /**
     * 设备已经连接
     */
    public static final int DEVICE_CONNECTED = 2;
    private static final int WIFICIPHER_NOPASS = 1;
    private static final int WIFICIPHER_WEP = 2;
    private static final int WIFICIPHER_WPA = 3;
    /**
     * SEND_MSG_SUCCESS and SEND_MSG_ERROR are the codes the socket thread posts to handlers.
     * SEND_MSG_ERROR also serves as the ten-second connect timeout message.
     */
    public static final int SEND_MSG_SUCCESS = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;
    /**
     * Assigned by WifiSettingActivity_ViewBinding from R.id.wifi_setting_toolbar. It is
     * package-visible so that class can write to it.
     */
    ToolBarLayout toolBarLayout;


    @Override
    public int getContentViewId() {
        return R.layout.activity_wifi_setting;
    }

    /**
     * This screen uses no MVP model, presenter or view, so all three factory methods return null.
     */
    @Override
    public AddDeviceModel createModel() {
        return null;
    }

    @Override
    public AddDevicePresenter createPresenter() {
        return null;
    }

    @Override
    public AddDeviceView createView() {
        return null;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    /**
     * Shared list behind the network-picker adapter. The receiver clears and refills it in place
     * on every scan, so the adapter built in showDialog sees the new entries after
     * notifyDataSetChanged.
     */
    private List<WIFIInfo> wifiInfo;
    private LinearLayout dialog_one_ll;
    private ListView dialog_one_rv;
    private List<ScanResult> scanResults;
    /**
     * Hotspot SSID of the device, filled from the server reply. It starts empty, and
     * onActivityResult skips its check unless it has more than one character.
     */
    private String deviceSSID = "";

    private WifiConfiguration config;

    private AlertDialog.Builder wifiDialog;
    private AlertDialog alertDialog;
    private LinearLayout dialog_two_ll;
    private EditText dialog_two_et;
    private TextView top_title_tv;
    private AlertDialog mDialog, twoDialog;
    private ImageView top_right_iv;

    private CustomDialog customDialog;
    private WifiManager wifiManager;
    private ListenerThread listenerThread;

    /**
     * The scan entry the user tapped. chooseOneSuccessful reads it for the dialog title, and
     * setWifiData reads it for the SSID that is sent.
     */
    private WIFIInfo setWifiData;
    /**
     * True between onStart and onStop. showWifiDialog shows nothing while it is false.
     */
    private boolean startFlag;
    private String deviceNo;

    /**
     * Shows a success toast for DEVICE_CONNECTED and ignores every other message code.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == DEVICE_CONNECTED) {
                Toast.makeText(WifiSettingActivity.this, getString(R.string.connect_success), Toast.LENGTH_SHORT).show();

            }


        }
    };

    /**
     * Rebuilds wifiInfo from the latest scan, and starts a new scan when Wi-Fi turns on. Network
     * and connectivity changes are also delivered here but are only logged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("WIFI", "------  " + action);
            wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                Log.w("BBB", "SCAN_RESULTS_AVAILABLE_ACTION");
                // Clearing first keeps exactly one entry per current scan result instead of piling
                // up old scans.
                wifiInfo.clear();
                scanResults = wifiManager.getScanResults();

                Log.e("size", "==" + scanResults.size());

                for (int i = 0; i < scanResults.size(); i++) {
                    // Each entry keeps the icon index from getWifiStrength, the SSID and the raw
                    // ScanResult.
                    wifiInfo.add(new WIFIInfo(getWifiStrength(scanResults.get(i).level), scanResults.get(i).SSID, scanResults.get(i)));

                }
                // The list view exists only after showDialog has run. Before that, refreshed data
                // just waits in wifiInfo.
                if (dialog_one_rv != null && dialog_one_rv.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) dialog_one_rv.getAdapter()).notifyDataSetChanged();
                }
            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                Log.w("BBB", "WifiManager.WIFI_STATE_CHANGED_ACTION");
                // When the extra is missing, the default 0 is used, which is not
                // WIFI_STATE_ENABLED, so no scan starts.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    // Results arrive later as SCAN_RESULTS_AVAILABLE_ACTION and are handled in the
                    // branch above.
                    wifiManager.startScan();

                }

            }

        }
    };


    @Override
    public void initData() {
        super.initData();

        // Must exist before initWifi registers the receiver, because the scan branch clears and
        // fills this list.
        wifiInfo = new ArrayList<>();


        // On API 23 and above, location is requested at runtime first. Older versions go straight
        // to initWifi.
        if (Build.VERSION.SDK_INT >= 23) {
            getPermission();
        } else {
            initWifi();
        }
    }

    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, 1);
        } else {
            initWifi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // initWifi runs whatever the grant results are, so a denial still goes on to the server
        // lookup.
        if (requestCode == 1) {
            initWifi();
        }
    }

    private void initWifi() {
        initBroadcastReceiver();
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // The server lookup runs two seconds later, using the "deviceId" extra of the launching
        // intent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String deviceId = getIntent().getStringExtra("deviceId");
                getDeviceWifi(deviceId);
            }
        }, 2000);
    }


    /**
     * Registered here and unregistered in onDestroy. Registration happens only through initWifi.
     */
    private void initBroadcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, mFilter);
    }


    /**
     * Builds the message with appType "1", msgType "appMsg", the chosen SSID and the trimmed
     * password. Because of the + "", a null SSID becomes the text "null" rather than a missing
     * value.
     */
    void setWifiData() {
        Log.e("ffff", "click --- setWifiData");
        RouterJsonBean send = new RouterJsonBean();
        send.setAppType(1 + "");
        send.setMsgType("appMsg");
        send.setWifi_ssid(setWifiData.getWifiName() + "");
        send.setWifi_pwd(dialog_two_et.getText().toString().trim() + "");

        //json
        Gson gson = new Gson();
        String json = gson.toJson(send);

        openSocket(json);

    }

    /**
     * Shows a progress dialog, then on a new thread connects to the device hotspot address and
     * writes the JSON bytes. Outcomes reach the UI only through messages to handlers.
     */
    public void openSocket(final String json) {
        Log.e("ffff", "click --- openSocket");

        customDialog = new CustomDialog(this, "设置中...");
        customDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("ffff", "click --- Runnable  run");
                try {
                    // 设备热点IP地址
                    Log.e("ffff", "click --- Socket  conncet111");
                    // A delayed SEND_MSG_ERROR acts as a 1000 * 10 = 10,000 ms timeout. If the
                    // blocking connect below has not returned by then, the error path runs. A
                    // successful connect removes the pending message.
                    handlers.sendEmptyMessageDelayed(SEND_MSG_ERROR, 1000 * 10);
                    Socket client = new Socket("192.168.43.1", 8080);
                    handlers.removeMessages(SEND_MSG_ERROR);
                    Log.e("ffff", "click --- Socket  conncet222");
                    OutputStream os = client.getOutputStream();
                    // getBytes uses the platform default charset, which on Android is UTF-8, so
                    // non-ASCII names and passwords are sent in that encoding.
                    os.write(json.toString().getBytes());
                    Log.w("AAA", "发送消息：" + json.toString().getBytes());
                    handlers.sendEmptyMessage(SEND_MSG_SUCCESS);
                    os.flush();
                    os.close();

                } catch (IOException e) {
                    Log.e("ffff", "click --- error");
                    // Removing the pending timeout first means one failed attempt triggers the
                    // error path only once.
                    handlers.removeMessages(SEND_MSG_ERROR);
                    handlers.sendEmptyMessage(SEND_MSG_ERROR);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /* 发送hander */
    private Handler handlers = new Handler() {
        // Runs on the thread that created this Handler, so the dialog and finish calls happen
        // there even though the socket work runs on a worker thread.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                    ToastUtils.showMessage(WifiSettingActivity.this, "设置成功,请断开wifi");
                    // Result code 70 is also set by the cancel button of the reconnect prompt in
                    // onActivityResult.
                    setResult(70);
                    finish();
                    break;

                case SEND_MSG_ERROR:
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                    // After the progress dialog closes, the error path asks the user to restart
                    // the device and rejoin its hotspot.
                    twoDialog.dismiss();

                    SetWifiDialog();

                    break;
            }
        }

        ;
    };

    /**
     * Non-cancelable prompt shown after a failed send. Its only button reopens the system Wi-Fi
     * picker with request code 40, which leads back through onActivityResult to the SSID check.
     */
    public void SetWifiDialog() {

        wifiDialog = new AlertDialog.Builder(WifiSettingActivity.this);
        wifiDialog.setTitle("提醒");
        wifiDialog.setCancelable(false);
        wifiDialog.setMessage("请重启设备,进入设置模式然后连接Wifi名为:" + deviceSSID + "的无线网进行设置");
        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog = null;
                Intent mIntent = new Intent();
                mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(mIntent, 40);

            }
        });

        alertDialog = wifiDialog.create();
        // The show is skipped once the activity is destroyed, because the failure message can
        // arrive late. show is also wrapped in try/catch, since showing on a dead window throws.
        if (alertDialog != null && !isDestroyed()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);

        controlView();
    }

    /**
     * The toolbar back arrow returns result code 17 with an empty intent and closes the screen.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(17, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // If the password dialog is open, it is swapped for the network list after the default
        // back handling.
        if (twoDialog != null && twoDialog.isShowing()) {
            twoDialog.dismiss();
            showDialog();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Replaces any open prompt with a non-cancelable list dialog whose adapter reads the shared
     * wifiInfo, so later scan broadcasts refresh it in place. Tapping an entry stores it in
     * setWifiData and opens the password dialog.
     */
    public void showDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show, because the dialog installs its own layout when
        // first shown. findViewById likewise works only after that.
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.getWindow().setContentView(R.layout.dialog_device_wifi);
        dialog_one_rv =  mDialog.findViewById(R.id.dialog_device_wifi_one_rv);

        DialogWifiAdapter dialogWifiAdapter = new DialogWifiAdapter(WifiSettingActivity.this, wifiInfo);

        dialog_one_rv.setAdapter(dialogWifiAdapter);

        dialogWifiAdapter.setItemClickListener(new DialogWifiAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
                mDialog.dismiss();
                // position indexes the same wifiInfo list the adapter displays.
                setWifiData = wifiInfo.get(position);
                chooseOneSuccessful();
            }
        });

    }

    /**
     * Password dialog for the chosen network, titled with its SSID. The back, confirm and cancel
     * buttons share clickDialog, which branches on the view id.
     */
    private void chooseOneSuccessful() {
        twoDialog = new AlertDialog.Builder(this).create();
        twoDialog.show();
        twoDialog.setCancelable(false);
        twoDialog.getWindow().setContentView(R.layout.dialog_device_wifi_two);
        ImageView backIv = (ImageView) twoDialog.findViewById(R.id.dialog_device_wifi_back_iv);
        Button OnBtn =  twoDialog.findViewById(R.id.dialog_device_wifi_two_enter_btn);
        Button cancleBtn =  twoDialog.findViewById(R.id.dialog_device_wifi_two_cancel_btn);
        top_title_tv =  twoDialog.findViewById(R.id.dialog_device_wifi_title_tv);
        dialog_two_et =  twoDialog.findViewById(R.id.dialog_device_wifi_two_et);

        backIv.setOnClickListener(new clickDialog());
        OnBtn.setOnClickListener(new clickDialog());
        cancleBtn.setOnClickListener(new clickDialog());

        // Clearing FLAG_ALT_FOCUSABLE_IM on both the activity and dialog windows lets the EditText
        // inside the AlertDialog bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_two_et.requestFocus();

        top_title_tv.setText(setWifiData.getWifiName() + "");
        twoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // showKeyboard is posted 200 ms later, after the newly shown dialog window has been set
        // up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        },200);
    }

    public void showKeyboard() {
        if (dialog_two_et != null) {
            //设置可获得焦点
            dialog_two_et.setFocusable(true);
            dialog_two_et.setFocusableInTouchMode(true);
            //请求获得焦点
            dialog_two_et.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) dialog_two_et.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dialog_two_et, 0);
        }
    }

    /**
     * Posts to the server with the saved authorization header and the device id in the path. On
     * code 200 with a result, it stores the device's own SSID and prompts the user to join it.
     * Errors only show a toast.
     */
    private void getDeviceWifi(String deviceId) {
        // Empty string when no token has been saved.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/csunSleep/getCsunSleepWifi/" + deviceId)
                .addHeader(authorization)
                .tag("getCsunSleepWifi")
                .bodyType(3, GetDeviceWifiJsonBean.class)
                .build()
                .post(new OnResultListener<GetDeviceWifiJsonBean>() {

                    @Override
                    public void onSuccess(GetDeviceWifiJsonBean bean) {
                        super.onSuccess(bean);
                        // Any other code, or a null result, ends here with no dialog and no
                        // message.
                        if (bean.getCode() == 200 && bean.getResult() != null) {
                            deviceSSID = bean.getResult().getSelfSsid();
                            showWifiDialog();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                        ToastUtils.showMessage(WifiSettingActivity.this, msg);
                    }
                });
    }

    public void showWifiDialog() {

        // A server reply that lands while the activity is stopped is dropped here, so no dialog is
        // shown on a stopped screen.
        if (!startFlag){
            return;
        }
        wifiDialog = new AlertDialog.Builder(WifiSettingActivity.this);
        wifiDialog.setTitle("提醒");
        wifiDialog.setCancelable(false);
        wifiDialog.setMessage("请连接Wifi名为:" + deviceSSID + "的无线网进行设置");
        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent();
                mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(mIntent, 40);
            }
        });
        try {
            alertDialog = wifiDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request 40, the picker's resultCode is not checked. The live connection is compared with
     * deviceSSID by substring, because getSSID usually wraps names in double quotes: with
     * deviceSSID abc, "abc" matches. A mismatch offers to reopen the picker or cancel with result
     * 70, and a match opens the network list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 40:
                //判断当前连接的是否是设备的wifi
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // When deviceSSID is empty or one character long, nothing further is shown.
                if (deviceSSID != null && deviceSSID.length() > 1) {
                    Log.e("fzq", "clickSSID" + deviceSSID + "=======" + wifiInfo.getSSID());

                    if (!wifiInfo.getSSID().contains(deviceSSID)) {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        wifiDialog = new AlertDialog.Builder(WifiSettingActivity.this);
                        wifiDialog.setTitle("提醒");
                        wifiDialog.setCancelable(false);
                        wifiDialog.setMessage("Wifi连接错误,是否重新连接Wifi名为:" + deviceSSID + "的无线网");
                        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent();
                                mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                                startActivityForResult(mIntent, 40);
                            }
                        });
                        wifiDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(70);
                                WifiSettingActivity.this.finish();
                            }
                        });
                        alertDialog = wifiDialog.create();
                        alertDialog.show();

                    } else {
                        showDialog();
                    }

                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here and cleared in onStop. Only showWifiDialog reads it.
        startFlag =true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startFlag =false;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver was never registered, for
     * example when the screen closes before initWifi runs. The catch absorbs that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Back and cancel both return to the network list, and confirm sends the password through
     * setWifiData. mDialog is dismissed in each case if it is still set.
     */
    private class clickDialog implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_device_wifi_back_iv:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    showDialog();
                    break;

                case R.id.dialog_device_wifi_two_enter_btn:
                    Log.e("ffff", "click --- dialog_device_wifi_two_enter_btn");
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    setWifiData();
                    break;

                case R.id.dialog_device_wifi_two_cancel_btn:
                    twoDialog.dismiss();

                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    showDialog();
                    break;


            }
        }
    }

    /**
     * 通过信号强度(level)//得到wifi强度的图标
     */
    private int getWifiStrength(int level) {
        // Maps a dBm level to an icon index: 0 for 0 to -50, 1 for -51 to -70, 2 for -71 to -80, 3
        // for -81 to -100, and 4 otherwise. For example, -65 gives 1, while -105 or any positive
        // value gives 4.
        int imageId = 0;
        if (level <= 0 && level >= -50) {
            imageId = 0;
        } else if (level < -50 && level >= -70) {
            imageId = 1;
        } else if (level < -70 && level >= -80) {
            imageId = 2;
        } else if (level < -80 && level >= -100) {
            imageId = 3;
        } else {
            imageId = 4;
        }
        return imageId;

    }


}
