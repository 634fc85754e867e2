/*
 * Shows the health-follow home screen. It keeps a Bluetooth monitor linked through the singleton
 * MonitorDataTransmissionManager and shows link state and battery level in the bound views.
 * onStart reads the saved followConnectFlag and either paints the disconnected state or starts
 * Bluetooth and registers listeners. After that, bleCon drives setDeviceLink on state changes.
 * When the scanned device list updates, setDeviceStatus connects to the entry whose name matches
 * the stored deviceNo, and once a device is linked, batter receives battery readings. initData
 * loads the bound elder list over HTTP, and the three buttons depend on linkFlag and on that list
 * being non-empty.
 */
package com.seldatix.nursingfamily.health_follow;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.follow.olderList.OlderChooseActivity;
import com.seldatix.nursingfamily.follow.tongji.FollowTJActivity;
import com.seldatix.nursingfamily.health_watch.HealthWatchModel;
import com.seldatix.nursingfamily.health_watch.HealthWatchPresenter;
import com.seldatix.nursingfamily.health_watch.HealthWatchView;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.olderManager.OlderManagerActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.utillib.alart.SweetAlertDialog;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.whealthService.OnBLEService;

import java.util.ArrayList;
import java.util.List;

public class HealthFollowFragment extends BaseMvpFragment<HealthWatchModel, HealthWatchView, HealthWatchPresenter>
        implements HealthWatchView {

    /**
     * Request code for the system enable-Bluetooth prompt started in enableBluetooth.
     */
    private static final int REQUEST_OPEN_BT = 2;

    /**
     * These view fields are filled by HealthFollowFragment_ViewBinding during initSubView and set
     * back to null on unbind, which is why setDeviceLink checks phoneIv before touching any view.
     */
    IconTextClickLayout measureBtn;
    IconTextClickLayout hisBtn;
    IconTextClickLayout tjBtn;
    ImageView phoneIv;
    TextView phoneTv;
    ImageView eleIv;
    TextView eleTv;
    TextView homeOneTv;
    TextView homeTwoTv;
    /**
     * Read from preferences in initData. deviceId is forwarded to OlderChooseActivity, and
     * deviceNo is matched against scanned device names in setDeviceStatus.
     */
    private String deviceId;
    private String deviceNo;
    private HttpClient client;
    private String authorization;
    /**
     * Belongs to the host activity's layout, not this fragment's, so it is looked up through
     * getActivity().
     */
    private ImageView activityOlderIv;

    /**
     * Holds the latest scan result, copied from the manager in onUpdateDialogBleList and read by
     * setDeviceStatus on the UI thread.
     */
    private List<OnBLEService.DeviceSort> deviceList = new ArrayList<>();
    /**
     * Replaced as a whole by a successful elder-list request; while it is null or empty, all three
     * buttons only show a message.
     */
    private List<OldAllJsonBean.OldBean> olderList = new ArrayList<>();
    /**
     * True from a connected-state callback until the next disconnect or teardown; it gates
     * measuring, scanning and when the battery listener is attached.
     */
    private boolean linkFlag = false;
    /**
     * Last battery percentage reported, passed on to the measure screen; it stays 0 until the
     * first reading arrives.
     */
    private int currentPower = 0;
    /**
     * Set in onDestroyView so that late battery callbacks skip the view updates; cleared again in
     * initData.
     */
    private boolean destoryFlag = false;

    public static HealthFollowFragment newInstance() {

        Bundle args = new Bundle();

        HealthFollowFragment fragment = new HealthFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubView(View rootView) {
        // Binding must happen before anything reads the view fields or before setDeviceLink can
        // update them.
        unbinder = ButterKnife.bind(this, rootView);
        findActivityView();
    }

    private void findActivityView(){
        activityOlderIv = getActivity().findViewById(R.id.health_bind_old_iv);
        activityOlderIv.setImageResource(R.drawable.olderlist);
        activityOlderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpOlderList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the exact string "false" skips connecting. Any other stored value, or the default,
        // goes to startBle and initHealth.
        String connectFlag = (String)SPUtils.get(getActivity(), "followConnectFlag", "");
        Log.d("Follow", "===onStart") ;
        if(connectFlag != null && connectFlag.equals("false")){
            setDeviceLink(false);
        }else {
            startBle();
            initHealth();
        }
    }

    public void initHealth() {
        // Each call installs a new bleCon, replacing the earlier listener. The battery listener is
        // attached here only if already linked; otherwise state 103 in bleCon attaches it.
        MonitorDataTransmissionManager.getInstance().bind(getActivity());
        MonitorDataTransmissionManager.getInstance().setOnBleConnectListener(new bleCon());
        if(linkFlag){
            MonitorDataTransmissionManager.getInstance().setOnBatteryListener(new batter());
        }
    }

    private void setDeviceLink(boolean link) {
        // The flag is recorded before the null check so it stays correct even while the views are
        // unbound.
        linkFlag = link;
        if(phoneIv == null){
            return;
        }
        if (link) {
            phoneTv.setText("已连接");
            phoneIv.setImageResource(R.drawable.follow_phone_on);
            homeOneTv.setText("状态");
            // Saving "true" makes the next onStart reconnect instead of showing the disconnected
            // state.
            SPUtils.put(getActivity(), "followConnectFlag", "true");
            homeTwoTv.setText("已连接");
            linkFlag = true;
            // Scanning stops once linked; startSearchDevice restarts it only while linkFlag is
            // false.
            MonitorDataTransmissionManager.getInstance().autoScan(false);
        } else {
            phoneIv.setImageResource(R.drawable.follow_phone_off);
            phoneTv.setText("已断开连接");
            eleIv.setImageResource(R.drawable.follow_ele_none);
            eleTv.setText("无法显示");
            homeOneTv.setText("状态");
            homeTwoTv.setText("已断开");

            linkFlag = false;
            // On disconnect, location permissions are checked again, which restarts Bluetooth and
            // scanning when they are granted. initHealth then registers the listeners again.
            requestPermission();
            initHealth();
        }
    }

    private void JumpOlderList(){
        // Request code 18 makes onActivityResult reload the elder list when the management screen
        // returns, whatever its result code.
        startActivityForResult(new Intent(getActivity(), OlderManagerActivity.class), 18);
    }

    @Override
    public void initData() {
        // Loaded before getOlderList runs, so later clicks and scan callbacks use the stored
        // device identity.
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        authorization = (String)SPUtils.get(getActivity(), "authorization", "");
        destoryFlag = false;
        getOlderList();
    }

    /**
     * Called for all three buttons by the binding class. Measuring needs both a live link and at
     * least one elder; history and statistics need only an elder. The measure path also passes
     * currentPower, which is 0 if no battery reading has arrived yet.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_main_measure_btn:
                if (!linkFlag) {
                    showMessage("请先连接设备");
                    return;
                }
                if (null == olderList || olderList.size() == 0) {
                    showMessage("请先添加老人");
                } else {
                    // Saves the connected flag so that coming back to this screen through onStart
                    // reconnects.
                    SPUtils.put(getActivity(), "followConnectFlag", "true");
                    Intent intent = new Intent(getActivity(), OlderChooseActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("page", "measure");
                    intent.putExtra("currentPower", currentPower);
                    startActivity(intent);
                }
                break;
            case R.id.follow_main_his_btn:
                if (null == olderList || olderList.size() == 0) {
                    showMessage("请先添加老人");
                } else {
                    Intent intent = new Intent(getActivity(), OlderChooseActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("page", "history");
                    startActivity(intent);
                }
                break;
            case R.id.follow_main_tj_btn:
                if (null == olderList || olderList.size() == 0) {
                    showMessage("请先添加老人");
                } else {
                    startActivity(new Intent(getActivity(), FollowTJActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void getOlderList() {
        // The token is read again on each call, so one saved after initData is still sent.
        authorization =(String) SPUtils.get(getActivity(), "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Only code "200" replaces olderList. Any other code shows the server message
                    // and keeps the old list, and a null result is ignored without a message.
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        olderList = result.getResult();
                    } else {
                        showMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onErrorMsg(String error) {
                super.onErrorMsg(error);
                showMessage(error);
            }
        });
    }

    //打开蓝牙
    private void startBle() {
        // A missing adapter and a disabled one both go to enableBluetooth, which shows a message
        // in the first case and asks the user to enable Bluetooth in the second.
        BluetoothAdapter ble = BluetoothAdapter.getDefaultAdapter();
        if (ble != null && ble.isEnabled()) {
            startSearchDevice();
        } else {
            enableBluetooth();
        }
    }

    private void startSearchDevice() {
        // Does nothing while linked, so repeated onStart calls or permission results do not start
        // a scan during a live connection.
        if (!linkFlag)
            MonitorDataTransmissionManager.getInstance().autoScan(true);
    }

    /**
     * Both location permissions are checked together; scanning starts from requestPermission only
     * when neither is missing.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private static final int PERMISSION_CODES = 104;

    /**
     * 请求app权限
     */
    private void requestPermission() {
        // Collects only the denied permissions, so the system prompt asks just for those; when
        // none are denied it goes straight to startBle.
        final List<String> denyList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            int selfResult = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (selfResult != PackageManager.PERMISSION_GRANTED) {
                denyList.add(permission);
            }
        }
        if (denyList.size() > 0) {
            String[] params = denyList.toArray(new String[denyList.size()]);
            requestPermissions(params, PERMISSION_CODES);
        } else {
            startBle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODES) {
            // Only grantResults[0] decides the outcome. An empty array counts as denied and shows
            // the explanation dialog, which only offers dismissal.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), 3);
                dialog.setTitleText(getString(R.string.permission_alarm))
                        .setContentText(getString(R.string.permission_content_str))
                        .setConfirmText(getString(R.string.device_add_confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
            } else {
                startBle();
            }
        }

    }

    /**
     * 请求打开蓝牙
     */
    private void enableBluetooth() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showMessage("当前设备不支持蓝牙");
        } else {
            if (!adapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // This path does not scan; scanning resumes in onActivityResult when the prompt
                // returns.
                startActivityForResult(enableBtIntent, REQUEST_OPEN_BT);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("Follow", "===onStop ") ;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("Follow", "===onHiddenChanged " + hidden) ;
        // Pauses scanning while the fragment is hidden and resumes it when shown again, regardless
        // of linkFlag.
        if(hidden)
            MonitorDataTransmissionManager.getInstance().autoScan(false);
        else
            MonitorDataTransmissionManager.getInstance().autoScan(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destoryFlag is set first so a battery callback arriving during teardown returns early.
        // Disconnecting and clearing both listeners stops manager callbacks from reaching a
        // fragment with no views, and resetting linkFlag keeps the next initHealth from attaching
        // the battery listener early.
        destoryFlag = true;
        Log.e("follow","follow destroyFlag");
        MonitorDataTransmissionManager.getInstance().disConnectBle();
        MonitorDataTransmissionManager.getInstance().autoScan(false);
        MonitorDataTransmissionManager.getInstance().setOnBleConnectListener(null);
        MonitorDataTransmissionManager.getInstance().setOnBatteryListener(null);
        linkFlag = false;
    }

    @Override
    public void showMessage(String msg) {
        // Any exception from showing the message is printed and swallowed, so network and
        // Bluetooth callbacks that call this cannot throw from here.
        try {
            ToastUtils.showMessage(getActivity(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 18 reloads the elders, and a result code equal to REQUEST_OPEN_BT returns at once.
        // Any other return, including the enable-Bluetooth prompt, calls startSearchDevice, which
        // does nothing while linked.
        if(requestCode == 18){
            getOlderList();
        }
        else if (resultCode == REQUEST_OPEN_BT)
            return;
        else {
            startSearchDevice();
        }
    }

    @Override
    public HealthWatchModel createModel() {
        return null;
    }

    @Override
    public HealthWatchPresenter createPresenter() {
        return null;
    }

    @Override
    public HealthWatchView createView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_health_follow;
    }


    /**
     * Receives connection events from the manager and posts all view changes through
     * runOnUiThread. States 100 and 101 both mark the device as disconnected; 103 marks it
     * connected and attaches a new battery listener. Any other state is only logged.
     */
    private class bleCon implements OnBleConnectListener {

        @Override
        public void onBleState(int state) {
            Log.d("fzq", "onBleState :  " + state);
            switch (state) {
                case 100:
                    Log.e("fzq", "关闭蓝牙...");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceLink(false);
                        }
                    });
                    break;
                case 101:
                    Log.e("fzq", "断开连接...");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceLink(false);
                        }
                    });
                    break;
                case 103:
                    Log.e("fzq", "已连接，点击断开...");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceLink(true);
                            MonitorDataTransmissionManager.getInstance().setOnBatteryListener(new batter());
                        }
                    });
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onUpdateDialogBleList() {
            try {
                // A null deviceId empties the copied list, so setDeviceStatus then connects
                // nothing. The method returns early when the fragment has no activity, and any
                // exception is printed instead of passed on.
                deviceList = MonitorDataTransmissionManager.getInstance().getDeviceList();
                Log.d("fzq", "onUpdateDialogBleList..." + deviceList.size());
                if (deviceId == null) {
                    deviceList = new ArrayList<>();
                }

                if(getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setDeviceStatus();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onBLENoSupported() {

        }

        @Override
        public void onOpenBLE() {

        }

    }

    /**
     * Calls connectToBle for every scanned entry whose Bluetooth name equals deviceNo. The
     * comparison starts from deviceNo, so a device with a null name simply does not match.
     */
    private void setDeviceStatus() {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceNo.equals(deviceList.get(i).bleDevice.getName())) {
                if (i < deviceList.size()) {
                    MonitorDataTransmissionManager.getInstance().connectToBle(deviceList.get(i).bleDevice);
                }
            }
        }
    }

    /**
     * Each reading is stored in currentPower even after teardown, but views are updated only while
     * destoryFlag is false. Thresholds: below 30 shows one bar, 30 to 79 shows two, 80 and above
     * shows full. For example, 55 is not below 30 but is below 80, so the two-bar icon appears
     * next to 55%.
     */
    private class batter implements OnBatteryListener {

        @Override
        public void onBatteryQuery(final int power) {
            Log.e("fzq", "power  :  " + power + "%");
            currentPower = power;
            if(destoryFlag)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    eleTv.setText("电量:" + power + "%");
                    homeOneTv.setText("电量");
                    homeTwoTv.setText(power + "%");
                    if (power < 30) {
                        eleIv.setImageResource(R.drawable.follow_ele_one);
                    } else if (power < 80) {
                        eleIv.setImageResource(R.drawable.follow_ele_two);
                    } else {
                        eleIv.setImageResource(R.drawable.follow_ele_full);
                    }
                }
            });
        }

        @Override
        public void onBatteryCharging() {

        }

        @Override
        public void onBatteryFull() {
            Log.e("fzq", "已充满");
        }
    }
}
