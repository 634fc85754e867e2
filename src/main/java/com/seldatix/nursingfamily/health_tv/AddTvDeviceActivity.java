/*
 * Binds a TV device to the user. The device number is either typed in or read by CaptureActivity,
 * then posted to userBindsDevice with the saved token. On code "200" it stores "addDeviceFlag" =
 * "true" in preferences and closes. From API 23 on, scanning first requests the camera permission
 * and only starts once the permission is granted.
 */
package com.seldatix.nursingfamily.health_tv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceJsonBean;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.zxing.CaptureActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTvDeviceActivity extends BaseMvpActivity {


    @Override
    public int getContentViewId() {
        return R.layout.activity_add_device;
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        controlView();
    }

    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
    }

    private String type;
    /**
     * The request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 2;
    private String deviceNo;
    private String authorization;
    @BindView(R.id.add_device_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.add_device_number_et)
    EditText numberEt;

    /**
     * Confirm uses the trimmed text, the center image starts a scan, and cancel closes the screen.
     */
    @OnClick({R.id.add_device_confirm, R.id.add_device_cancel, R.id.add_device_center_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device_confirm:
                deviceNo = numberEt.getText().toString().trim();
                addDevice(deviceNo);
                break;
            case R.id.add_device_center_iv:
                // Runtime permissions exist only from API 23 onward; on older versions they are
                // granted at install, so the scan starts directly.
                if (Build.VERSION.SDK_INT > 22) {
                    //校验是否已具有摄像头权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                    } else {
                        // Request code 16 is the one onActivityResult checks for the scan result.
                        startActivityForResult(new Intent(this, CaptureActivity.class), 16);
                    }
                } else {
                    startActivityForResult(new Intent(this, CaptureActivity.class), 16);
                }
                break;
            case R.id.add_device_cancel:
                finish();
                break;
        }
    }

    /**
     * Shows only the text before the first comma; for example "Bound,id 5" is shown as "Bound". A
     * null message shows nothing.
     */
    public void showMessage(String message) {
        if (message != null) {
            ToastUtils.showMessage(AddTvDeviceActivity.this, message.split(",")[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                break;
            case CAMERA_OK:
                // An empty grantResults array happens when the request is interrupted, and it is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), 16);
                } else {
                    ToastUtils.showMessage(this, "请手动打开App摄像头权限");
                }
                break;
        }
    }

    /**
     * 拿到扫描结果的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports success with result code 18 and puts the scanned device number in
        // the "url" extra.
        if (requestCode == 16 && resultCode == 18) {
            String number = data.getStringExtra("url");
            Log.e("fzq", " == " + number);
            addDevice(number);
        }
    }

    private void addDevice(String deviceNo) {
        this.deviceNo = deviceNo;
        // Null numbers and numbers of five characters or fewer are rejected; for example "12345"
        // shows the error toast, while "123456" is sent.
        if (deviceNo != null && deviceNo.length() > 5) {
            aDDDevice(deviceNo);
        } else {
            ToastUtils.showMessage(this, "设备编号错误");
        }
    }

    private void aDDDevice(String deviceNo) {
        String authorization = (String) SPUtils.get(AddTvDeviceActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/userBindsDevice")
                .params(object)
                .addHeader(authorization)
                .tag("AddDeviceTAG")
                .bodyType(3, AddDeviceJsonBean.class)
                .build();
        client.post(new OnResultListener<AddDeviceJsonBean>() {
            @Override
            public void onSuccess(AddDeviceJsonBean bean) {
                super.onSuccess(bean);
                if (bean != null) {
                    // The response can arrive after the activity has finished, so it stops here
                    // rather than toasting or finishing a destroyed activity.
                    if (isDestroyed()) {
                        return;
                    }
                    // The code is compared as a String; any other code shows the server's message
                    // instead.
                    if (!StringUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                        ToastUtils.showMessage(AddTvDeviceActivity.this, "添加成功");
                        /**
                         * 标记设备已添加
                         */
                        SPUtils.put(AddTvDeviceActivity.this, "addDeviceFlag", "true");
                        finish();
                    } else {
                        ToastUtils.showMessage(AddTvDeviceActivity.this, bean.getMessage());
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
            }
        });
    }
}
