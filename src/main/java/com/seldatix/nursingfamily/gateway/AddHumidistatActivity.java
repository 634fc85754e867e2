/*
 * Lets the user add a temperature/humidity or body sensor by typing or scanning its device number,
 * then posts it to the user–device binding endpoint. The launching intent's "type" extra is read
 * in initData and steers validation in addDevice: every number must be longer than five
 * characters, and "newBody" numbers must not end in an odd digit. Scan requests, permission
 * handling and the request itself follow the same path as the other add screens. On a "200" reply
 * it opens BindGateWayActivity with both the number and the type so a location can be bound, then
 * closes.
 */
package com.seldatix.nursingfamily.gateway;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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

/**
 * 添加温湿度传感器
 */
public class AddHumidistatActivity extends BaseMvpActivity {

    /**
     * Request code for the camera permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 2;
    /**
     * Filled from the layout by AddHumidistatActivity_ViewBinding; null before binding and after
     * unbind.
     */
    ToolBarLayout toolBarLayout;
    EditText numberEt;

    private String deviceNo;
    private String authorization;
    /**
     * addDevice calls type.equals, so the launching intent is expected to carry a "type" extra.
     */
    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_device;
    }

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

    @Override
    public void initSubView(View view) {
        // The toolbar must already be bound here, since controlView dereferences it.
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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device_confirm://添加按钮
                // Trimmed so surrounding spaces do not count toward the length check.
                deviceNo = numberEt.getText().toString().trim();
                addDevice(deviceNo);
                break;
            case R.id.add_device_cancel://取消
                finish();
                break;
            case R.id.add_device_center_iv://扫码
                // On API 23 and later the camera permission is checked at runtime; older systems
                // start the scanner directly.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                    } else {//调用相机
                        // Request code 16 is what onActivityResult looks for.
                        startActivityForResult(new Intent(AddHumidistatActivity.this, CaptureActivity.class), 16);
                    }
                } else {
                    startActivityForResult(new Intent(AddHumidistatActivity.this, CaptureActivity.class), 16);
                }
                break;
        }
    }

    public void showMessage(String message) {//传入信息
        // Shows only the part before the first comma, e.g. "Error,42" shows "Error"; null is
        // ignored.
        if (message != null) {
            ToastUtils.showMessage(this, message.split(",")[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

        } else if (requestCode == CAMERA_OK) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有权限
                startActivityForResult(new Intent(AddHumidistatActivity.this, CaptureActivity.class), 16);
            } else {
                ToastUtils.showMessage(this, "请手动打开App摄像头权限");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18 carries a scan; its "url" extra is validated like typed input.
        if (requestCode == 16 && resultCode == 18) {//二维码数据
            String url = data.getStringExtra("url");
            Log.e("dev", " == " + url);
            addDevice(url);
        }
    }

    private void addDevice(String deviceNo) {
        this.deviceNo = deviceNo;
        // Numbers of five characters or fewer fail, e.g. "12345" is rejected while "123456"
        // passes.
        if (deviceNo == null || deviceNo.length() <= 5) {
            ToastUtils.showMessage(this, "设备编号错误");
            return;
        }
        // For "newBody" only, a last digit of 1, 3, 5, 7 or 9 is rejected: "1234567" fails,
        // "1234568" passes, and a number ending in a letter also passes.
        if (type.equals("newBody")) {//newBody类型的设备编号末位不能为奇数
            if (deviceNo.endsWith("1") || deviceNo.endsWith("3") || deviceNo.endsWith("5") ||
                    deviceNo.endsWith("7") || deviceNo.endsWith("9")) {
                ToastUtils.showMessage(this, "设备编号错误");
                return;
            }
        }
        aDDDevice(deviceNo);
    }

    private void aDDDevice(String deviceNo) {
        String authorization = (String) SPUtils.get(this, "authorization", "");

        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends a POST whose body is {"deviceNo": …}, with the stored token as a header.
        HttpClient client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/userBindsDevice")
                .params(object)
                .addHeader(authorization)//token
                .tag("AddDeviceTAG")
                .bodyType(3, AddDeviceJsonBean.class)
                .build();

        client.post(new OnResultListener<AddDeviceJsonBean>() {
            @Override
            public void onSuccess(AddDeviceJsonBean bean) {
                super.onSuccess(bean);
                // A null reply or a destroyed activity stops the callback before it touches the
                // UI.
                if (bean == null) {
                    return;
                }
                if (isDestroyed()) {
                    return;
                }
                // Anything but the exact string "200", including an empty code, shows the server
                // message as a failure.
                if (StringUtils.isEmpty(bean.getCode()) || !bean.getCode().equals("200")) {
                    ToastUtils.showMessage(AddHumidistatActivity.this, bean.getMessage());
                    return;
                }
                ToastUtils.showMessage(AddHumidistatActivity.this, "添加成功");
                SPUtils.put(AddHumidistatActivity.this, "addDeviceFlag", "true");
                // BindGateWayActivity uses the type to choose its bind endpoint and the number to
                // find the device id.
                Intent intent = new Intent(AddHumidistatActivity.this, BindGateWayActivity.class);
                intent.putExtra("deviceNo", deviceNo);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }

            @Override
            public void onErrorMsg(String s) {
                // Transport errors reach only the base listener; nothing is shown to the user.
                super.onErrorMsg(s);
            }
        });


    }
}
