/*
 * Binds a device to the account and then pushes a Wi-Fi network name and password to it. A device
 * number is either typed in or read by the scanner, and it goes to the presenter. On success, two
 * HTTP calls turn that number into an id and then into the device's own hotspot SSID. The user
 * joins that hotspot through the system Wi-Fi settings, and on return with a matching connection
 * one dialog lists scanned networks and a second takes the password. The SSID and password are
 * serialized to JSON and written over a TCP socket on a worker thread, whose outcome reaches the
 * UI through the handlers field.
 */
package com.seldatix.nursingfamily.adddevice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.seldatix.nursingfamily.addolder.DialogWifiAdapter;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.logutil.MLogUtils;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.CustomDialog;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.zxing.CaptureActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseMvpActivity<AddDeviceModel, AddDeviceView, AddDevicePresenter> implements
        AddDeviceView {
    /**
     * Manual entry field; its trimmed text becomes deviceNo when confirm is pressed.
     */
    @BindView(R.id.add_device_number_et)
    EditText numberEt;
    @BindView(R.id.add_device_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * Set by both the confirm button and addDevice, so a scanned code also ends up here;
     * getDeviceId_2 and the missing-SSID log read it.
     */
    private String deviceNo;



    /**
     * Request code for the scanner; onActivityResult matches it by the literal 16 and accepts only
     * result code 18.
     */
    private final static int SCANNIN_GREQUEST_CODE = 16;

    /*wifi*/
    private WifiManager wifiManager;
    private static final int WIFICIPHER_NOPASS = 1;
    private static final int WIFICIPHER_WEP = 2;
    private static final int WIFICIPHER_WPA = 3;
    private WifiConfiguration config;
    /**
     * Progress dialog shown by openSocket and dismissed by whichever handlers message arrives
     * first.
     */
    private CustomDialog customDialog;
    /**
     * The network list dialog from showDialog; it is set to null when the failure prompt is
     * confirmed, so the later dismiss calls in clickDialog skip it.
     */
    private AlertDialog mDialog;
    /**
     * Started by initWifi with the handler field as its message target, so its messages are
     * delivered on the main thread.
     */
    private ListenerThread listenerThread;
    /**
     * Message codes for both handlers; handler reacts to DEVICE_CONNECTED, handlers to
     * SEND_MSG_SUCCESS and SEND_MSG_ERROR, and every other code is ignored.
     */
    public static final int DEVICE_CONNECTED = 2;
    public static final int DEVICE_CONNECTING = 1;
    public static final int SEND_MSG_SUCCESS = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;
    /**
     * Network picked from the list; its name titles the password dialog and becomes the wifi_ssid
     * sent to the device.
     */
    private WIFIInfo setWifiData;//设置wifi数据
    /**
     * Backing list of every list dialog's adapter; the receiver clears and refills it in place, so
     * an adapter built over it sees new scans without being rebuilt.
     */
    private List<WIFIInfo> wifiInfo;
    private ListView dialog_one_rv;
    private LinearLayout dialog_one_ll, dialog_two_ll;
    private AlertDialog twoDialog;
    private ImageView top_right_iv;
    private TextView top_title_tv;
    private EditText dialog_two_et;
    private AlertDialog alertDialog;
    /**
     * Hotspot name returned by getDeviceWifi; the request-40 branch acts only once it is longer
     * than one character.
     */
    private String deviceSSID = "";
    private List<ScanResult> scanResults;
    /**
     * Receives the listener thread's messages on the main thread; DEVICE_CONNECTED shows a
     * connection toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DEVICE_CONNECTED:
                    Toast.makeText(AddDeviceActivity.this, getString(R.string.connect_success), Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /**
     * One listener shared by the three controls of the password dialog, dispatched on view id.
     * Back and cancel both return to the network list, while confirm sends the credentials.
     */
    private class clickDialog implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_device_wifi_back_iv://返回
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // twoDialog is non-null here, because these views exist only inside the dialog
                    // that chooseOneSuccessful builds.
                    twoDialog.dismiss();
                    // showDialog builds a fresh list dialog over the same wifiInfo, so the user
                    // can pick another network.
                    showDialog();
                    break;
                case R.id.dialog_device_wifi_two_enter_btn://确定
                    Log.e("ffff", "click --- " + "dialog_device_wifi_two_enter_btn");
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    // The dialogs close before sending, so the progress dialog from openSocket is
                    // the only one on screen; the password is still read from dialog_two_et after
                    // dismissal.
                    setWifiData();
                    break;
                case R.id.dialog_device_wifi_two_cancel_btn://取消
                    twoDialog.dismiss();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    showDialog();
                    break;
            }
        }
    }

    //socket通信
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread for messages posted by the socket thread in openSocket, so
            // the dialogs and finish() are handled here rather than on the worker.
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                    ToastUtils.showMessage(AddDeviceActivity.this, "设置成功,请断开wifi");
                    // Result code 70 tells the caller that the flow has ended; the same code is
                    // returned when the user gives up in the reconnect prompt.
                    setResult(70);
                    finish();
                    break;
                case SEND_MSG_ERROR:
                    if (customDialog != null) {
                        customDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    // On failure, the user is told to restart the device and rejoin its hotspot,
                    // which loops back through request 40.
                    SetWifiDialog();
                    break;
            }
        }
    };

    /**
     * Keeps wifiInfo in step with scans. A scan-results broadcast rebuilds the list and refreshes
     * any open list dialog, and Wi-Fi turning on starts a new scan. Network and connectivity
     * broadcasts are also registered but fall through both branches.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("WIFI", "------  " + action);
            // Fetched again from the broadcast's context on each event rather than relying on the
            // field set in initWifi.
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                Log.w("BBB", "SCAN_RESULTS_AVAILABLE_ACTION");
                wifiInfo.clear();
                scanResults = wifiManager.getScanResults();
                // Entries keep the system's scan order, including any repeated SSIDs.
                for (int count = 0; count < scanResults.size(); count++) {
                    // getWifiStrength maps dBm to a 0 (strongest) to 4 bucket. For example, -60
                    // falls in -70..-51 and gives 1, -85 gives 3, and anything above 0 or below
                    // -100 gives 4.
                    wifiInfo.add(new WIFIInfo(getWifiStrength(scanResults.get(count).level), scanResults.get(count).SSID, scanResults.get(count)));
                }
                // dialog_one_rv is null until showDialog first runs, so scans before that only
                // fill the list.
                if (dialog_one_rv != null && dialog_one_rv.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) dialog_one_rv.getAdapter()).notifyDataSetChanged();
                }
            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                Log.w("BBB", "WifiManager.WIFI_STATE_CHANGED_ACTION");
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Any other state, including a missing extra, which reads as 0, starts no scan.
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    wifiManager.startScan();
                }
            }
        }
    };

    @Override
    public AddDeviceView createView() {
        return this;
    }

    @Override
    public AddDeviceModel createModel() {
        return new AddDeviceModelImp();
    }

    @Override
    public AddDevicePresenter createPresenter() {
        return new AddDevicePresenter();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_device;
    }
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        controlView();
    }

    /**
     * The toolbar's back control finishes the activity directly and never goes through
     * onBackPressed and its dialog handling.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the password dialog is showing after the default back handling, it is closed and the
        // network list is reopened.
        super.onBackPressed();
        if (twoDialog != null && twoDialog.isShowing()) {
            twoDialog.dismiss();
            showDialog();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Created before any permission or receiver work, because the receiver writes into it and
        // the dialogs read it.
        wifiInfo = new ArrayList<>();
        // On Android 6.0 and later, scan results need location permission, so setup waits for it;
        // earlier versions start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        } else {
            initWifi();
        }
    }

    private void getPermission() {
        // Only fine location is checked, but all three permissions are requested under code 1, and
        // onRequestPermissionsResult starts setup for that code whatever the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                    .permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, 1);
        } else {
            initWifi();
        }
    }

    private void initWifi() {
        // Registers the receiver before fetching the manager and starting the listener; this is
        // reached once, either directly or from the permission result.
        initBroadcastReceiver();
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        //开启监听
        listenerThread = new ListenerThread(8080, handler);
        listenerThread.start(); // 开启监听线程
    }

    private void initBroadcastReceiver() {
        //添加fileter
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //广播接收器，监听变换
        registerReceiver(receiver, filter);
    }

    /*向设备发送wifi*/
    void setWifiData() {
        // Builds the message for the device: app type, message type, the chosen SSID and the
        // trimmed password. The empty-string prefix turns a null name into the text null instead
        // of throwing.
        Log.e("ffff", "click --- " + "setWifiData");
        RouterJsonBean routerJsonBean = new RouterJsonBean();
        routerJsonBean.setAppType("1");
        routerJsonBean.setMsgType("appMsg");
        routerJsonBean.setWifi_ssid("" + setWifiData.getWifiName());
        routerJsonBean.setWifi_pwd("" + dialog_two_et.getText().toString().trim());
        // Gson serializes the bean into one JSON object, which openSocket writes as-is with no
        // length prefix or terminator.
        openSocket(new Gson().toJson(routerJsonBean));
    }

    //通过socket把wifi信息发送给设备
    public void openSocket(final String json) {
        Log.e("ffff", "click --- " + "openSocket");
        // The progress dialog stays until the worker reports through handlers; the socket work
        // runs on its own thread because Android rejects network calls on the main thread.
        customDialog = new CustomDialog(this, "设置中...");
        customDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("ffff", "click --- " + "Runnable  run");
                try {
                    Socket socket;
                    Log.e("ffff", "click --- " + "Socket  conncet111");
                    // The delayed error acts as a 10-second watchdog for the blocking connect. It
                    // is posted before the connect and withdrawn as soon as the connect returns,
                    // so only a connect that takes longer shows the failure prompt while the
                    // thread is still waiting.
                    handlers.sendEmptyMessageDelayed(SEND_MSG_ERROR, 10000);
                    // Connects to a fixed gateway address of the device hotspot, on the same port
                    // number the listener thread was given.
                    socket = new Socket("192.168.43.1", 8080);
                    handlers.removeMessages(SEND_MSG_ERROR);
                    Log.e("ffff", "click --- " + "Socket  conncet222");
                    OutputStream outputStream = socket.getOutputStream();
                    // getBytes uses the platform default charset, which on Android is UTF-8, so
                    // non-ASCII SSIDs and passwords go out as UTF-8.
                    outputStream.write(json.toString().getBytes());
                    Log.w("AAA", "发送消息：" + json.toString().getBytes());
                    // Success is reported as soon as the write returns, before flush and close
                    // run.
                    handlers.sendEmptyMessage(SEND_MSG_SUCCESS);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("ffff", "click --- " + "error");
                    // Any pending watchdog is dropped first, so the failure prompt is shown once
                    // rather than twice.
                    handlers.removeMessages(SEND_MSG_ERROR);
                    handlers.sendEmptyMessage(SEND_MSG_ERROR);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //发送失败提示重启设备
    private AlertDialog.Builder wifiDialog;

    /**
     * Non-cancelable prompt to restart the device into setup mode and rejoin the hotspot named
     * deviceSSID. Confirming opens the system network picker under request 40, so the return
     * passes the same SSID check as the first attempt.
     */
    public void SetWifiDialog() {
        wifiDialog = new AlertDialog.Builder(this);
        wifiDialog.setTitle("提醒");
        wifiDialog.setCancelable(false);
        wifiDialog.setMessage("请重启设备,进入设置模式然后连接Wifi名为:" + deviceSSID + "的无线网进行设置");
        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog = null;
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(intent, 40);
            }
        });
        // Kept in alertDialog so that showDialog and the request-40 branch can close whichever
        // prompt is still up.
        alertDialog = wifiDialog.create();
        alertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void showDialog() {
        // 利用layout文件
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Each call builds a new dialog and adapter around the shared wifiInfo. Selecting a row
        // stores that entry and opens the password dialog.
        mDialog = new AlertDialog.Builder(AddDeviceActivity.this).create();
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.getWindow().setContentView(R.layout.dialog_device_wifi);
        // Stored in the field so the receiver can refresh this list on later scans.
        dialog_one_rv = mDialog.findViewById(R.id.dialog_device_wifi_one_rv);
        DialogWifiAdapter adapter = new DialogWifiAdapter(this, wifiInfo);
        dialog_one_rv.setAdapter(adapter);
        adapter.setItemClickListener(new DialogWifiAdapter.ItemClickListener() {
            @Override
            public void clickItem(int pos) {
                mDialog.dismiss();
                // pos indexes wifiInfo directly, which matches the rows because the adapter was
                // built over that same list.
                setWifiData = wifiInfo.get(pos);
                chooseOneSuccessful();
            }
        });
    }
    //第二个弹框

    private void chooseOneSuccessful() {
        // 利用layout文件
        twoDialog = new AlertDialog.Builder(AddDeviceActivity.this).create();
        // Password dialog for the chosen network; its three controls share clickDialog, and its
        // title shows the network name.
        twoDialog.show();
        twoDialog.setCancelable(false);
        twoDialog.getWindow().setContentView(R.layout.dialog_device_wifi_two); // 设置弹出框加载的布局
        ImageView backIV = twoDialog.findViewById(R.id.dialog_device_wifi_back_iv);
        Button enterBtn = twoDialog.findViewById(R.id.dialog_device_wifi_two_enter_btn);
        Button cancelBtn = twoDialog.findViewById(R.id.dialog_device_wifi_two_cancel_btn);
        top_title_tv = twoDialog.findViewById(R.id.dialog_device_wifi_title_tv);
        dialog_two_et = twoDialog.findViewById(R.id.dialog_device_wifi_two_et);
        // 返回点击事件
        backIV.setOnClickListener(new clickDialog());
        //确定点击事件
        enterBtn.setOnClickListener(new clickDialog());
        //取消点击事件
        cancelBtn.setOnClickListener(new clickDialog());
        // Clearing FLAG_ALT_FOCUSABLE_IM on both the activity and the dialog window lets the field
        // inside the dialog raise the soft keyboard.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_two_et.requestFocus();
        top_title_tv.setText("" + setWifiData.getWifiName());
        twoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is requested 200 ms later, which gives the dialog window time to appear
        // before focus is taken.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    /**
     * Does nothing if the password dialog was never built. Otherwise it makes the field focusable,
     * focuses it and asks the input method service to show the keyboard with no flags.
     */
    public void showKeyboard() {
        if (dialog_two_et != null) {
            //设置可获得焦点
            dialog_two_et.setFocusable(true);
            dialog_two_et.setFocusableInTouchMode(true);
            //请求获得焦点
            dialog_two_et.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) dialog_two_et.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dialog_two_et, 0);
        }
    }

    @Override
    public void addDeviceOk(AddDeviceJsonBean addDeviceBeanRxBean) {
        // Presenter callback after binding succeeds; addDeviceFlag records that a device was
        // added, and then the lookup chain starts.
        SPUtils.put(this, "addDeviceFlag", "true");
        //启动弹框查询wifi信息
        getDeviceId_2();
    }
    //校验deviceNo  2
    private void getDeviceId_2() {
        // deviceNo is the last number passed to addDevice, whether typed or scanned; a
        // JSONException from put is only logged.
        JSONObject json = new JSONObject();
        try {//用于给查询设备参数
            json.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stored authorization token, or an empty string if none is stored, goes into the
        // header.
        String token = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/device/getDeviceByDeviceNo")
                .addHeader(token)
                .params(json)
                .tag("getDeviceByDeviceNo")
                .bodyType(3, GetDeviceIdJsonBean.class)
                .build()
                .post(new OnResultListener<GetDeviceIdJsonBean>() {
                    @Override
                    public void onSuccess(GetDeviceIdJsonBean result) {
                        // Only a code of 200 with a result continues to getDeviceWifi; any other
                        // answer ends the chain without a message, and this call sets no failure
                        // handler.
                        if (result.getCode() == 200 && result.getResult() != null) {
                            String id = result.getResult().getId();
                            getDeviceWifi(id);
                        }
                    }
                });
    }
    //查询设备wifi 3
    private void getDeviceWifi(String id) {
        String token = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/csunSleep/getCsunSleepWifi/" + id)
                .addHeader(token)
                .tag("getCsunSleepWifi")
                .bodyType(3, GetDeviceWifiJsonBean.class)
                .build()
                .post(new OnResultListener<GetDeviceWifiJsonBean>() {
                    @Override
                    public void onSuccess(GetDeviceWifiJsonBean result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200 && result.getResult() != null) {
                            // selfSsid may itself be null, and showWifiDialog reports that case
                            // instead of prompting.
                            deviceSSID = result.getResult().getSelfSsid();

                            //提示连接wifi
                            showWifiDialog();
                        } else {
                            ToastUtils.showMessage(AddDeviceActivity.this, "设备未设置wifi名称,请联系厂家");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        ToastUtils.showMessage(AddDeviceActivity.this, "设备未设置wifi名称,请联系厂家");
                    }
                });
    }

    public void showWifiDialog() {
        // A null SSID uploads a log with code 30107114 and shows that code to the user; otherwise
        // a non-cancelable prompt sends the user to the system network settings under request 40.
        if (deviceSSID == null) {
            MLogUtils.uploadLog("error", 30107114L, "deviceNo" + deviceNo + " Not set this wifiMsg");
            ToastUtils.showMessage(AddDeviceActivity.this, "错误码30107114,请联系客服人员设置设备wifi信息");
            return;
        }
        wifiDialog = new AlertDialog.Builder(this);
        wifiDialog.setTitle("提醒");
        wifiDialog.setCancelable(false);
        wifiDialog.setMessage("设备添加成功,请连接Wifi名为:" + deviceSSID + "的无线网进行设置");
        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(intent, 40);
            }
        });
        alertDialog = wifiDialog.create();
        alertDialog.show();
    }

    /**
     * Confirm and the scanner both end in addDevice; the camera permission is checked only above
     * API level 22, because runtime permissions start at 23.
     */
    @OnClick({R.id.add_device_cancel, R.id.add_device_confirm, R.id.add_device_center_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device_cancel:
                finish();
                break;
            case R.id.add_device_confirm://点击确定
                deviceNo = numberEt.getText().toString().trim();
                addDevice(deviceNo);
                break;

            case R.id.add_device_center_iv://打开扫描界面扫描条形码或二维码
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                            .PERMISSION_GRANTED) {
                        // Request code 2 makes onRequestPermissionsResult open the scanner once
                        // the permission is granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                } else {
                    Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        // Shows only the text before the first comma, for example "Bound,200" shows "Bound"; text
        // with no comma is shown whole, and null shows nothing.
        if (msg != null) {
            String[] s = msg.split(",");
            ToastUtils.showMessage(this, s[0]);
        }
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Code 1 starts setup even if location was refused, so later scans may come back
                // empty.
                initWifi();
                break;
            case 2:
                // 摄像头权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                } else {
                    Toast.makeText(this, "请手动打开App摄像头权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                // The scanner reports a hit with result code 18 and the scanned text under the url
                // extra, which is then bound like a typed number.
                if (resultCode == 18) {
                    //处理扫描结果（在界面上显示）
                    String url = data.getStringExtra("url");
                    Log.e("dev", " == " + url);
                    addDevice(url);
                }
                break;
            case 40:
                // Request 40 is the return from the system Wi-Fi picker, whichever prompt launched
                // it; the current connection decides what comes next.
                WifiInfo clickWifiInfo = wifiManager.getConnectionInfo();
                // When deviceSSID is null or at most one character long, nothing further is shown.
                if (deviceSSID != null && deviceSSID.length() > 1) {
                    Log.e("dev", "clickSSID" + deviceSSID + "=======" + clickWifiInfo.getSSID());
                    // getSSID wraps most names in quotes, so contains is used rather than equals;
                    // a device SSID of ABC matches a connection reported as "ABC".
                    if (!clickWifiInfo.getSSID().contains(deviceSSID)) {//重新连接wifi
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        wifiDialog = new AlertDialog.Builder(this);
                        wifiDialog.setTitle("提醒");
                        wifiDialog.setCancelable(false);
                        wifiDialog.setMessage("Wifi连接错误,是否重新连接Wifi名为:" + deviceSSID + "的无线网");
                        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                                startActivityForResult(intent, 40);
                            }
                        });
                        // Cancel ends the flow with result code 70, the same code a successful
                        // send returns.
                        wifiDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(70);
                                finish();
                            }
                        });
                        alertDialog = wifiDialog.create();
                        alertDialog.show();

                    } else {//显示设置
                        // The phone is on the device hotspot, so the scanned networks are shown
                        // for picking the target network.
                        showDialog();
                    }
                }
                break;
        }
    }

    /**
     * 根据设备编号绑定设备（添加设备）
     */
    private void addDevice(String number) {
        // Stores the number before the presenter call, so getDeviceId_2 queries the same device
        // that was bound.
        this.deviceNo = number;
        presenter.addDevice(this,number);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // The receiver is registered only once initWifi runs; if setup never started,
                // unregisterReceiver throws and the exception is only printed.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * @param level 传入的wifi信号强度
     * @return 用于表示wifi信号强度的int ID
     */
    private int getWifiStrength(int level) {
        // 返回的是0,1,2,3,4 代表五种信号强度
        return level <= 0 && level >= -50
                ? 0
                : level < -50 && level >= -70
                ? 1
                : level < -70 && level >= -80
                ? 2
                : level < -80 && level >= -100 ? 3 : 4;
    }
}
