/*
 * Lets the user bind a watch to their account, either by typing its number or by scanning it on a
 * camera capture screen, and then posts that number to a bind endpoint. Both input paths go
 * through addDevice, which checks the length before aDDDevice sends the request with the stored
 * authorization token. On a "200" code, the activity either returns result 20 to its caller (when
 * it was opened with from=WatchList) or fetches the bound device list and opens the detail screen
 * for the entry whose number matches deviceNo. deviceNo is the shared state that links the bind
 * request to that later lookup.
 */
package com.seldatix.nursingfamily.watch.addwatch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceJsonBean;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.detail.WatchDetailActivity;
import com.seldatix.nursingfamily.zxing.CaptureActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWatchActivity extends BaseMvpActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; it is
     * separate from the 0X10 code used when starting the scanner.
     */
    private static final int CAMERA_OK = 2;
    @BindView(R.id.add_device_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.add_device_number_et)
    EditText numberEt;

    /**
     * True only when the launching intent's "from" extra equals "WatchList"; it decides whether a
     * successful bind finishes with a result or moves on to the detail screen.
     */
    private boolean isListFrom;
    /**
     * Last number submitted, whether typed or scanned; controlWatchList compares list entries
     * against it, so it has to hold the bound number when the list response arrives.
     */
    private String deviceNo;

    @Override
    public void initSubView(View contentView) {
        super.initSubView(contentView);
        controlView();
    }
    private void controlView(){
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                AddWatchActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields null, which leaves isListFrom false.
        String from = getIntent().getStringExtra("from");
        if(from != null && from.equals("WatchList")){
            isListFrom = true;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_device;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null, as do the two methods below; the network calls in this class are made
        // directly from the activity.
        return null;
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }


    @OnClick({R.id.add_device_confirm, R.id.add_device_cancel, R.id.add_device_center_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device_confirm:
                // Trimmed so surrounding spaces do not count toward the length check in addDevice.
                deviceNo = numberEt.getText().toString().trim();
                addDevice(deviceNo);
                break;
            case R.id.add_device_cancel:
                finish();
                break;
            case R.id.add_device_center_iv:
                //判断安卓版本号
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // If the camera permission is not yet granted, the scanner does not start
                    // here; it starts from onRequestPermissionsResult once the user allows it.
                    if (ContextCompat.checkSelfPermission(AddWatchActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA},
                                CAMERA_OK);
                    }else {
                        startActivityForResult(new Intent(AddWatchActivity.this, CaptureActivity.class), 0X10);
                    }
                }else {
                    // On API 22 and below, dangerous permissions are granted at install, so the
                    // scanner starts directly.
                    startActivityForResult(new Intent(AddWatchActivity.this, CaptureActivity.class), 0X10);
                }
                break;
        }
    }

    public void showMessage(String message) {
        // A null message shows nothing; otherwise only the text before the first comma is shown,
        // e.g. "bound,42" displays "bound", and a message without commas is shown whole.
        if (message != null) {
            ToastUtils.showMessage(this, message.split(",")[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_OK:
                // An empty grantResults array, as on a cancelled request, is treated as a denial
                // and shows the toast.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startActivityForResult(new Intent(AddWatchActivity.this, CaptureActivity.class), 0X10);
                } else {
                    Toast.makeText(this, "请手动打开App摄像头权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0X10 used when starting the scanner equals 16, so this branch handles that request; the
        // scanned text arrives in the "url" extra and goes through the same length check as typed
        // input.
        if (requestCode == 16 && resultCode == 18) {
            // **扫描完成**
            String result = data.getStringExtra("url");
            Log.e("fzq"," == "+result);
            addDevice(result);
        }
    }

    private void addDevice(String deviceNo){
        this.deviceNo = deviceNo;
        // Null or 14 characters and under is rejected with a toast before any request is sent; a
        // 15-character number passes.
        if (deviceNo != null && deviceNo.length() > 14){
            aDDDevice(deviceNo);
        }else {
            ToastUtils.showMessage(AddWatchActivity.this,"设备编号错误");
        }
    }

    private void aDDDevice(String device) {
        deviceNo = device;
        // Token saved under "authorization" is sent as the request header; an empty string is used
        // if none is stored.
        String token = (String) SPUtils.get(this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", device);
        } catch (JSONException e) {
            // If put fails, the exception is only printed and the request still goes out without
            // the deviceNo field.
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/userBindsDevice")
                .params(jsonObject)
                .addHeader(token)
                .tag("AddDeviceTAG")
                .bodyType(3, AddDeviceJsonBean.class)
                .build().post(new OnResultListener<AddDeviceJsonBean>() {
            @Override
            public void onSuccess(AddDeviceJsonBean addDeviceJsonBean) {
                super.onSuccess(addDeviceJsonBean);
                if (addDeviceJsonBean != null) {
                    // The response can arrive after the activity is gone; returning early keeps
                    // toasts and navigation off a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    ToastUtils.showMessage(AddWatchActivity.this, addDeviceJsonBean.getMessage());
                    // Only the string code "200" counts as a successful bind; it also stores the
                    // string "true" under "addDeviceFlag" in shared preferences.
                    if(!StringUtils.isEmpty(addDeviceJsonBean.getCode()) && addDeviceJsonBean.getCode().equals("200")){
                        SPUtils.put(AddWatchActivity.this, "addDeviceFlag", "true");
                        Log.e("AddDeviceActivity", "network ok!!!!!!!");
                        // When opened from the watch list, it returns result code 20 and closes.
                        // Otherwise, it fetches the device list so the new watch's detail screen
                        // can be opened.
                        if(isListFrom){
                            AddWatchActivity.this.setResult(20);
                            AddWatchActivity.this.finish();
                        }else {
                            getDeviceList();
                        }

                    }else {
                        ToastUtils.showMessage(AddWatchActivity.this,addDeviceJsonBean.getMessage());
                    }
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
            }
        });
    }

    /**
     * Fetches every device group bound to the token's user; only a "200" code reaches
     * controlWatchList, and any other response ends silently.
     */
    private void getDeviceList(){
        String token = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(token)
                .tag("GetUserDeviceTAG")
                .bodyType(3, UserDeviceJsonBean.class)
                .build().post(new OnResultListener<UserDeviceJsonBean>() {
            @Override
            public void onSuccess(UserDeviceJsonBean jsonBean) {
                super.onSuccess(jsonBean);
                if (jsonBean != null) {
                    Log.e("AddDeviceActivity","getDeviceList  "+ jsonBean.getCode());
                    if(!StringUtils.isEmpty(jsonBean.getCode()) && jsonBean.getCode().equals("200")){
                        List<UserDeviceJsonBean.ResultBean> resultList = jsonBean.getResult();
                        controlWatchList(resultList);
                    }
                }
            }
            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
            }
        });
    }
    /**
     * Takes devices from the first group whose device type is "1", then opens WatchDetailActivity
     * for the first entry whose number equals deviceNo, passing that number and the entry's id. If
     * there is no such group or no match, nothing starts and this screen stays open.
     */
    private void controlWatchList(List<UserDeviceJsonBean.ResultBean> mList){
        List<UserDeviceJsonBean.ResultBean.DeviceInfo> watchList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDeviceType().equals("1")) {
                watchList.addAll(mList.get(i).getDmcDeviceVoList());
                // Stops at the first type "1" group, so devices in any later group of that type
                // are ignored.
                break;
            }
        }
        Log.e("SIZE","watchSize :  "+ watchList.size());
        for (int i = 0; i < watchList.size(); i++) {
            if (watchList.get(i).getDeviceNo().equals(deviceNo)) {
                Intent detailIntent = new Intent(this,WatchDetailActivity.class);
                detailIntent.putExtra("deviceNo",deviceNo);
                detailIntent.putExtra("deviceId",watchList.get(i).getId());
                startActivity(detailIntent);
                break;
            }
        }
    }
}
