/*
 * Binds a device to the signed-in user. The device number is either typed into the field or read
 * by scanning with CaptureActivity, and it is sent in a POST with the stored authorization header.
 * On API 23 and later, camera permission is requested first, and the grant callback launches the
 * scanner. The scanner's result (request 16, result 18, extra "url") goes through the same
 * addDevice length check as typed input. A response code "200" stores addDeviceFlag, returns
 * result 70 and finishes. Any other code shows the server's message.
 */
package com.seldatix.nursingfamily.follow.addfollow;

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
import android.widget.Toast;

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
import com.galmelin.retrofitmanager.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowActivity extends BaseMvpActivity {
    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_OK = 2;
    @BindView(R.id.add_device_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.add_device_number_et)
    EditText numberEt;
    private String deviceNo;

    /**
     * The MVP factory hooks all return null. This screen makes its network call directly instead
     * of through a presenter.
     */
    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Model createModel() {
        return null;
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
     * Only the toolbar's back action is wired here; it just closes the screen.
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
    public void initData() {
        super.initData();
        // Initialised with the application context rather than the activity, so the helper keeps
        // no reference to this screen.
        Utils.init(getApplicationContext());
    }

    @OnClick({R.id.add_device_confirm, R.id.add_device_cancel, R.id.add_device_center_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device_confirm:
                // The input is trimmed, so surrounding spaces do not count toward the length check
                // in addDevice.
                deviceNo = numberEt.getText().toString().trim();
                addDevice(deviceNo);
                break;
            case R.id.add_device_cancel:
                finish();
                break;
            case R.id.add_device_center_iv:
                // SDK above 22 means API 23 or later, where camera access is a runtime permission.
                // Below that, the scanner is launched directly.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                                CAMERA_OK);
                    } else {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        // Request code 16 is matched in onActivityResult together with the
                        // scanner's result code 18.
                        startActivityForResult(intent, 16);
                    }
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 16);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows only the text before the first comma. For example, "Failed,404" shows "Failed", and
     * text with no comma is shown whole. Null is ignored.
     */
    public void showMessage(String msg) {

        if (msg != null) {
            String[] split = msg.split(",");
            ToastUtils.showMessage(this, split[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is accepted and ignored.
            case 1:
                break;
            case CAMERA_OK:
                // An empty grantResults array (an interrupted request) is treated like a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 16);
                } else {
                    Toast.makeText(this, "请手动打开App摄像头权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request/result pair is ignored. The scanned "url" extra is used directly as
        // the device number.
        if (requestCode == 16 && resultCode == 18) {
            String stringExtra = data.getStringExtra("url");
            Log.e("fzq", " == " + stringExtra);
            addDevice(stringExtra);
        }
    }

    /**
     * Stores the number, then rejects null or anything of 9 characters or fewer. For example,
     * "123456789" (9) shows the error toast, while "1234567890" (10) is sent.
     */
    private void addDevice(String no) {
        deviceNo = no;
        if (deviceNo == null || deviceNo.length() <= 9) {
            ToastUtils.showMessage(this, "设备编号错误");
        } else {
            aDDDevice(deviceNo);
        }
    }

    /**
     * Sends {"deviceNo": Id} as the body. The authorization value comes from SPUtils and defaults
     * to an empty string. The response is parsed into AddDeviceJsonBean.
     */
    private void aDDDevice(String Id) {
        String authorization = (String) SPUtils.get(this, "authorization", "");
        JSONObject params = new JSONObject();

        try {
            params.put("deviceNo", Id);
        } catch (JSONException e) {
            // A put failure is only logged; the request is still sent with whatever params
            // contains.
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/userBindsDevice")//接口地址
                .params(params)//接口参数
                .addHeader(authorization)
                .tag("AddDeviceTAG")
                .bodyType(3, AddDeviceJsonBean.class)
                .build()
                .post(new OnResultListener<AddDeviceJsonBean>() {
                    @Override
                    public void onSuccess(AddDeviceJsonBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            // The reply can arrive after the user has left the screen. Returning
                            // here avoids showing toasts or setting a result on a destroyed
                            // activity.
                            if (isDestroyed()) {
                                return;
                            }
                            // Code is compared as the string "200". An empty or other code falls
                            // to the else branch and shows the server's message.
                            if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                                ToastUtils.showMessage(AddFollowActivity.this, "添加成功");
                                // Stored as the string "true", not as a boolean.
                                SPUtils.put(AddFollowActivity.this, "addDeviceFlag", "true");
                                Log.e("AddDeviceActivity", "network ok!!!!!!!");
                                // Code 70 tells the caller a device was bound. The caller gets no
                                // Intent data.
                                setResult(70);
                                finish();
                            } else {
                                ToastUtils.showMessage(AddFollowActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        super.onErrorMsg(errorMsg);

                    }
                });
    }

}
