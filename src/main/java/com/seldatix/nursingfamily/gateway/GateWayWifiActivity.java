/*
 * Lets the user send Wi-Fi credentials to a gateway device from this screen. After location
 * permission is handled, the device number passed in the launching Intent is resolved by two HTTP
 * calls into the device's own access-point SSID, stored in deviceSSID. The user is sent to the
 * system Wi-Fi picker to join that access point. On return, the connected SSID is checked, and a
 * list of scanned networks (kept current by the broadcast receiver) and then a password dialog are
 * shown. The chosen SSID and password go as JSON over a raw socket on a background thread, and a
 * main-thread handler reports success or timeout.
 */
package com.seldatix.nursingfamily.gateway;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.GetDeviceIdJsonBean;
import com.seldatix.nursingfamily.adddevice.GetDeviceWifiJsonBean;
import com.seldatix.nursingfamily.adddevice.RouterJsonBean;
import com.seldatix.nursingfamily.adddevice.WIFIInfo;
import com.seldatix.nursingfamily.addolder.DialogWifiAdapter;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.logutil.MLogUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class GateWayWifiActivity extends CommonActivity {

    /**
     * Message code checked by handler; no code shown here sends it.
     */
    public static final int DEVICE_CONNECTED = 2;

    ToolBarLayout toolBarLayout;
    private WifiManager wifiManager;
    private List<WIFIInfo> wifiInfo;
    private List<ScanResult> scanResults;
    private ListView dialog_one_rv;
    private AlertDialog mDialog;
    private AlertDialog.Builder wifiDialog;
    private WIFIInfo setWifiData;
    private AlertDialog twoDialog;
    private TextView top_title_tv;
    private EditText dialog_two_et;
    private CustomDialog customDialog;
    private AlertDialog alertDialog;
    /**
     * Filled from the server's selfSsid field; it stays empty until getDeviceWifi succeeds, and
     * every reminder dialog and the SSID check in onActivityResult read it.
     */
    private String deviceSSID = "";//设备wifi名称

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==DEVICE_CONNECTED){
                Toast.makeText(GateWayWifiActivity.this,getString(R.string.connect_success),Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    /**
     * If the password dialog is up on back press, it is closed and the network list dialog is
     * rebuilt so the user can pick again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(twoDialog!=null&&twoDialog.isShowing()){
            twoDialog.dismiss();
            showDialog();
        }
    }

    @Override
    public void initData() {
        super.initData();
        wifiInfo = new ArrayList<WIFIInfo>();
        // Runtime permission requests exist only from Android M; older versions go straight to
        // Wi-Fi setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        } else {
            initWifi();
        }
    }

    //初始化权限问题
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one matched in onRequestPermissionsResult; location access is
            // needed for scan results to be returned.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_WIFI_STATE},
                    1);
        } else {
            initWifi();
        }
    }

    /**
     * Any result for request 1 continues into initWifi; grantResults is not examined, so setup
     * proceeds whether or not permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                initWifi();
                break;
            default:
        }
    }

    /**
     * The receiver is registered first so scan and state broadcasts are caught. The device lookup
     * is deferred 1000 ms on a new Handler, which reads the "deviceNo" Intent extra when it runs.
     */
    private void initWifi() {
        initBroadcastReceiver();
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String deviceId = getIntent().getStringExtra("deviceNo");
                getDeviceId(deviceId);
            }
        }, 1000);


    }

    /**
     * First step of the server chain: posts {"deviceNo": deviceId} and, on code 200 with a result,
     * passes the returned internal id to getDeviceWifi. Other codes or a null result end the chain
     * silently.
     */
    private void getDeviceId(String deviceId) {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored "authorization" value, or an empty string if none was saved, is sent as the
        // request header.
        String token = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/device/getDeviceByDeviceNo")
                .addHeader(token)
                .params(object)
                .tag("getDeviceByDeviceNo")
                .bodyType(3, GetDeviceIdJsonBean.class)
                .build()
                .post(new OnResultListener<GetDeviceIdJsonBean>() {
                    @Override
                    public void onSuccess(GetDeviceIdJsonBean res) {
                        if (res.getCode()==200){
                            if (res.getResult()!=null){
                                String deviceId = res.getResult().getId();
                                getDeviceWifi(deviceId);
                            }
                        }
                    }
                });
    }

    /**
     * Registers for scan results, Wi-Fi on/off, network state and connectivity changes; only the
     * first two are acted on in onReceive. The receiver is unregistered in onDestroy.
     */
    private void initBroadcastReceiver() {
        /** 注册Receiver来获取Wifi扫描结果和状态变化 */
        IntentFilter filter = new IntentFilter(); //创建IntentFilter对象
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter); //注册Broadcast Receiver
    }

    /**
     * 广播局部类
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        /**
         * 当有广播发送出来的时候，将获取的广播呈现在控制台上
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("WIFI", "------  " + action);
            // Refreshes the shared wifiManager field from the broadcast's context on every
            // broadcast.
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                Log.w("BBB", "SCAN_RESULTS_AVAILABLE_ACTION");
                // The list is cleared and rebuilt on each scan so it mirrors only the latest
                // results. Each entry holds a 0–4 strength bucket, the SSID and the raw
                // ScanResult.
                wifiInfo.clear();
                scanResults = wifiManager.getScanResults(); //搜索的结果放到scanResults数组里
                Log.e("size", "==" + scanResults.size());
                for (int i = 0; i < scanResults.size(); i++) {
                    wifiInfo.add(new WIFIInfo(getWifiStrength(scanResults.get(i).level), scanResults.get(i).SSID, scanResults.get(i)));//存进wifiList里
                }
                // dialog_one_rv exists only after showDialog has run; before that the refreshed
                // list waits for the adapter created there.
                if (dialog_one_rv != null && dialog_one_rv.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) dialog_one_rv.getAdapter()).notifyDataSetChanged();
                }

            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                Log.w("BBB", "WifiManager.WIFI_STATE_CHANGED_ACTION");
                int wifiState = intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        // When Wi-Fi turns on, a scan starts, and its results arrive later as
                        // SCAN_RESULTS_AVAILABLE_ACTION.
                        wifiManager.startScan(); //开始搜索wifi wifi打开之后就开始去搜索周围wifi
                        break;

                }
            }
        }
    };

    /**
     * One listener type serves the three controls of the password dialog. It either submits the
     * credentials or returns to the network list.
     */
    private class clickDialog implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirm closes both dialogs and starts sending the chosen SSID and typed
                // password.
                case R.id.dialog_device_wifi_two_enter_btn:
                    Log.e("ffff", "click --- dialog_device_wifi_two_enter_btn");
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    setWifiData();
                    break;
                // Cancel and the back icon (below) behave the same: close the dialogs and reopen
                // the network list.
                case R.id.dialog_device_wifi_two_cancel_btn:
                    twoDialog.dismiss();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    showDialog();
                    break;
                case R.id.dialog_device_wifi_back_iv:
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    showDialog();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread and receives results from the socket thread in openSocket. Code 4
     * means the send timed out or failed; code 3 means the JSON was written.
     */
    private Handler handlers = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Failure path: closes the progress dialog and the password dialog, then asks the
                // user to restart the device and reconnect to its access point.
                case 4:

                    if(customDialog!=null){
                        customDialog.dismiss();
                    }
                    twoDialog.dismiss();
                    SetWifiDialog();
                    break;
                case 3:

                    if(customDialog!=null){
                        customDialog.dismiss();
                    }
                    ToastUtils.showMessage(GateWayWifiActivity.this,"设置成功,请断开wifi");
                    // Result code 70 is also what the cancel button in onActivityResult returns,
                    // so the caller gets the same code on success and on giving up.
                    setResult(70);
                    finish();
                    break;

            }
        };
    };

    /**
     * True only between onStart and onStop; showWifiDialog does nothing while it is false, so a
     * server reply that arrives while the screen is stopped shows no reminder.
     */
    private boolean startFlag;


    /**
     * Builds the message sent to the device: fixed appType "1" and msgType "appMsg", the SSID of
     * the network picked from the list, and the trimmed password text.
     */
    void setWifiData() {
        Log.e("ffff", "click --- setWifiData");
        RouterJsonBean jsonBean = new RouterJsonBean();
        jsonBean.setAppType("1");
        jsonBean.setMsgType("appMsg");
        jsonBean.setWifi_ssid("" + setWifiData.getWifiName());
        jsonBean.setWifi_pwd("" + dialog_two_et.getText().toString().trim());
        openSocket(new Gson().toJson(jsonBean));
    }

    /**
     * Shows a progress dialog, then connects and writes on a new thread, because socket I/O cannot
     * run on the main thread. The outcome is reported only through handlers messages 3 and 4.
     */
    public void openSocket(final String json) {
        Log.e("ffff", "click --- openSocket");
        customDialog = new CustomDialog(this,"设置中...");
        customDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket;
                try {
                    Log.e("ffff", "click --- Runnable  run");
                    Log.e("ffff", "click --- Socket  conncet111");
                    // 连接超时后提示重新设置
                    handlers.sendEmptyMessageDelayed(4, 10000);
                    socket = new Socket("192.168.4.1", 8080);
                    // Connect returned in time, so the pending timeout is cancelled before success
                    // is reported.
                    handlers.removeMessages(4);
                    Log.e("ffff", "click --- Socket  conncet222");
                    OutputStream os = socket.getOutputStream();
                    os.write(json.toString().getBytes());
                    Log.w("AAA", "发送消息：" + json.toString().getBytes());
                    // Success is posted right after the write, before flush and close.
                    handlers.sendEmptyMessage(3);
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    Log.e("ffff", "click --- error");
                    // Drops any queued timeout before sending 4 immediately, so the failure dialog
                    // is raised once, not twice.
                    handlers.removeMessages(4);
                    handlers.sendEmptyMessage(4);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reminder shown after a failed send. Confirming clears mDialog and opens the system Wi-Fi
     * picker with request 40, which brings the flow back through the SSID check in
     * onActivityResult.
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
        alertDialog = wifiDialog.create();
        // This can run from a handler message after the activity is gone; showing a dialog on a
        // destroyed activity throws, hence the check and the catch.
        if(alertDialog!=null&&!isDestroyed()){
            try{
                alertDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Closes any reminder and opens the list of scanned networks over the shared wifiInfo list.
     * Tapping an entry stores it in setWifiData, then opens the password dialog.
     */
    public void showDialog() {
        if(alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        mDialog.setCancelable(false);
        // The custom layout is set on the window after show(); findViewById calls on the dialog
        // below depend on this layout being in place.
        mDialog.getWindow().setContentView(R.layout.dialog_device_wifi);

        dialog_one_rv = (ListView) ((Dialog) mDialog).findViewById(R.id.dialog_device_wifi_one_rv);
        DialogWifiAdapter dialogWifiAdapter = new DialogWifiAdapter(this, wifiInfo);
        dialog_one_rv.setAdapter(dialogWifiAdapter);
        dialogWifiAdapter.setItemClickListener(new DialogWifiAdapter.ItemClickListener() {
            @Override
            public void clickItem(final int pos) {
                mDialog.dismiss();
                setWifiData = wifiInfo.get(pos);
                chooseOneSuccessful();
            }
        });
    }

    /**
     * Builds the password dialog for the network in setWifiData, wires its three controls to
     * clickDialog, and brings up the soft keyboard on the password field.
     */
    private void chooseOneSuccessful() {
        twoDialog = new AlertDialog.Builder(this).create();
        twoDialog.show();
        twoDialog.setCancelable(false);
        twoDialog.getWindow().setContentView(R.layout.dialog_device_wifi_two);

        ImageView dialog_two_back_iv = (ImageView) ((Dialog) twoDialog).findViewById(R.id.dialog_device_wifi_back_iv);
        Button dialog_two_enter_btn = (Button) ((Dialog) twoDialog).findViewById(R.id.dialog_device_wifi_two_enter_btn);
        Button dialog_two_cancel_btn = (Button) ((Dialog) twoDialog).findViewById(R.id.dialog_device_wifi_two_cancel_btn);

        top_title_tv = (TextView) ((Dialog) twoDialog).findViewById(R.id.dialog_device_wifi_title_tv);
        dialog_two_et = (EditText) ((Dialog) twoDialog).findViewById(R.id.dialog_device_wifi_two_et);

        dialog_two_back_iv.setOnClickListener(new GateWayWifiActivity.clickDialog());
        dialog_two_enter_btn.setOnClickListener(new GateWayWifiActivity.clickDialog());
        dialog_two_cancel_btn.setOnClickListener(new GateWayWifiActivity.clickDialog());


        // Clearing FLAG_ALT_FOCUSABLE_IM on both the activity and dialog windows lets the EditText
        // inside an AlertDialog receive the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_two_et.requestFocus();
        top_title_tv.setText("" + setWifiData.getWifiName());
        twoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The 200 ms delay gives the dialog time to attach its window before the keyboard is
        // requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    public void showKeyboard() {
        // 显示虚拟键盘
        if (dialog_two_et != null) {
            dialog_two_et.setFocusable(true);
            dialog_two_et.setFocusableInTouchMode(true);
            dialog_two_et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) dialog_two_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dialog_two_et, 0);

        }
    }

    /**
     * Second server step: fetches the gateway's Wi-Fi settings by internal id and takes selfSsid
     * as the access-point name the phone must join. Server-side errors arrive in onErrorMsg and
     * are shown as a toast.
     */
    private void getDeviceWifi(String deviceId){
        String token = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/gateway/getCsunGatewayWifi/"+deviceId)
                .addHeader(token)
                .tag("getCsunSleepWifi")
                .showLog(true)
                .bodyType(3, GetDeviceWifiJsonBean.class)
                .build()
                .post(new OnResultListener<GetDeviceWifiJsonBean>() {
                    @Override
                    public void onSuccess(GetDeviceWifiJsonBean res) {
                        super.onSuccess(res);
                        if (res.getCode() == 200){
                            if (res.getResult()!=null){
                                deviceSSID = res.getResult().getSelfSsid();
                                // A null selfSsid means the device has no Wi-Fi settings on the
                                // server; the error is logged and shown with its code, and the
                                // flow stops here.
                                if (deviceSSID==null){
                                    MLogUtils.uploadLog("error",30107114L,"deviceId: "+deviceId+" Not set this wifiMsg");
                                    ToastUtils.showMessage(GateWayWifiActivity.this,"错误码30107114,请联系客服人员设置设备wifi信息");
                                    return;
                                }

                                showWifiDialog();

                            }
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                        ToastUtils.showMessage(GateWayWifiActivity.this,msg);
                    }
                });
    }


    /**
     * First reminder: asks the user to join the device's access point. Confirm opens the system
     * Wi-Fi picker with request 40. It is skipped while the activity is stopped.
     */
    public void showWifiDialog() {
        if (!startFlag) {
            return;
        }
        wifiDialog = new AlertDialog.Builder(this);
        wifiDialog.setTitle("提醒");
        wifiDialog.setCancelable(false);
        wifiDialog.setMessage("请连接Wifi名为:" + deviceSSID + "的无线网进行设置");
        wifiDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivityForResult(intent, 40);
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
     * Request 40 returns from the system Wi-Fi picker. The current connection is compared with
     * deviceSSID to decide between the network list and a retry prompt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 40:
                WifiInfo connectedwifiInfo = wifiManager.getConnectionInfo();
                // With deviceSSID null or only one character long, nothing is shown after
                // returning from the picker.
                if(deviceSSID != null && deviceSSID.length()>1) {
                    Log.e("fzq", "clickSSID" + deviceSSID + "=======" + connectedwifiInfo.getSSID());
                    // 当前连接的SSID带引号,只要包含设备wifi名即可
                    if (!connectedwifiInfo.getSSID().contains(deviceSSID)) {
                        if(alertDialog!=null&&alertDialog.isShowing()){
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
                        wifiDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Giving up returns result code 70 to the caller and closes this
                                // screen.
                                setResult(70);
                                finish();
                            }
                        });
                        alertDialog = wifiDialog.create();
                        alertDialog.show();
                    } else {
                        showDialog();//弹出第一个wifi连接列表对话框
                    }
                }

                break;

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        startFlag = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here so showWifiDialog won't show a dialog while the screen is not visible.
        startFlag = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, which happens when
        // initWifi was not reached; the exception is caught.
        if(receiver!=null){
            try {
                unregisterReceiver(receiver);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算wifi的信号强度
     */
    private int getWifiStrength(int signalLevel) {
        // Maps an RSSI in dBm to a bucket where 0 is strongest. Example: -60 fails the 0..-50 test
        // and falls in -51..-70, giving 1. -85 gives 3, and values above 0 or below -100 give 4.
        int strength = 0;
        if (signalLevel <= 0 && signalLevel >= -50) {
            strength = 0;
        } else if (signalLevel < -50 && signalLevel >= -70) {
            strength = 1;
        } else if (signalLevel < -70 && signalLevel >= -80) {
            strength = 2;
        } else if (signalLevel < -80 && signalLevel >= -100) {
            strength = 3;
        } else {
            strength = 4;
        }
        return strength;
    }

}
