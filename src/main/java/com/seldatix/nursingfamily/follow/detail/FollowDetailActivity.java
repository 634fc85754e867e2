/*
 * Shows a followed device's number, its current version and any newer version, all taken from
 * Intent extras. It offers two actions, each a POST with the stored authorization header. The
 * toolbar's right button opens a confirmation dialog that removes the user's binding to the
 * device. The update button opens a yes/no dialog that applies the new version set. Both actions
 * return result 20 and finish on code 200, and deletion also stores deleteDeviceFlag. onCreate
 * binds views first, then wires the toolbar, then reads extras, because the later steps use the
 * bound views.
 */
package com.seldatix.nursingfamily.follow.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowDetailActivity extends AppCompatActivity {
    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;
    @BindView(R.id.follow_detail_device_no_tv)
    TextView followDetailDeviceNo;
    @BindView(R.id.follow_detail_device_now_version_tv)
    TextView followDetailNowVersionTv;
    @BindView(R.id.follow_detail_device_new_version_tv)
    TextView followDetailNewVersionTv;
    @BindView(R.id.follow_detail_new_version_ll)
    LinearLayout followDetailNewVersionLl;
    @BindView(R.id.follow_device_update_btn)
    Button deviceUpdateBtn;
    /**
     * These are filled once in initData and read later by the request methods and dialogs.
     */
    private String authorization;
    private String deviceId;
    private String updateFlag;
    private String versionSetId;
    private String deviceVersion;
    private String nowVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Log.e("right", " ---- rightClick");
                showDeleteDialog();
            }
        });

    }

    /**
     * The dialog layout holds both a delete section and an unbind section. Only the delete section
     * is made visible here.
     */
    private void showDeleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_delete_device, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.delete_tv);
        final LinearLayout llDel = (LinearLayout) view.findViewById(R.id.delete_ll);
        LinearLayout llUnbind = (LinearLayout) view.findViewById(R.id.unbind_ll);
        Button btnEnter = (Button) view.findViewById(R.id.delete_enter_btn);
        Button btnCancel = (Button) view.findViewById(R.id.delete_cancel_btn);
        //设置dialog显示视图
        llDel.setVisibility(View.VISIBLE);
        llUnbind.setVisibility(View.GONE);
        dialog.setView(view);
        dialog.show();

        //取消事件监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();
            }
        });
        //确定事件监听
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so it is dismissed only when deletion succeeds. On
                // any other outcome it stays open.
                deleteDeviceById(dialog);
            }
        });
    }

    private void deleteDeviceById(final AlertDialog dialog) {
        JSONObject params = new JSONObject();

        try {
            // If the deviceId extra was missing, the value is null. JSONObject.put with a null
            // value leaves the key out, so the body becomes {}.
            params.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(params)//接口参数
                .url("dmc/personMain/removeDeviceUserBind")//接口地址
                .addHeader(authorization)
                .showLog(true)
                .tag("DeleteDeviceTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build()
                .post(new OnResultListener<UnbindOldJsonBean>() {
                    @Override
                    public void onSuccess(UnbindOldJsonBean result) {
                        // Here the code is compared as an int, unlike the string comparison in
                        // AddFollowActivity. Non-200 replies do nothing.
                        if (result.getCode() == 200) {
                            dialog.dismiss();
                            // Stored as a boolean true, not as a string.
                            SPUtils.put(FollowDetailActivity.this, "deleteDeviceFlag", true);
                            Toast.makeText(FollowDetailActivity.this, getString(R.string.delete_device_ok), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Deletion and update both return 20, so the caller cannot tell which
                            // action finished.
                            setResult(20, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        super.onErrorMsg(errorMsg);
                    }
                });
    }

    private void initData() {
        // The device number is only displayed, so it stays local. deviceId and the other extras
        // are kept in fields.
        String deviceNo = getIntent().getStringExtra("deviceNo");
        deviceId = getIntent().getStringExtra("deviceId");
        updateFlag = getIntent().getStringExtra("updateFlag");
        versionSetId = getIntent().getStringExtra("versionSetId");
        deviceVersion = getIntent().getStringExtra("deviceVersion");
        nowVersion = getIntent().getStringExtra("nowVersion");
        if (!StringUtils.isEmpty(deviceNo)) {
            followDetailDeviceNo.setText(deviceNo);
        }
        if (!StringUtils.isEmpty(nowVersion)) {
            followDetailNowVersionTv.setText(nowVersion);
        }
        if (!StringUtils.isEmpty(deviceVersion)) {
            followDetailNewVersionTv.setText(deviceVersion);
        }
        // "1" shows the update button and the new-version row. "0" or a missing flag hides both,
        // and INVISIBLE keeps their space in the layout. Any other value leaves the visibility the
        // layout gives them.
        if (!StringUtils.isEmpty(updateFlag)) {
            if (updateFlag.equals("1")) {
                deviceUpdateBtn.setVisibility(View.VISIBLE);
                followDetailNewVersionLl.setVisibility(View.VISIBLE);
            } else if (updateFlag.equals("0")) {
                deviceUpdateBtn.setVisibility(View.INVISIBLE);
                followDetailNewVersionLl.setVisibility(View.INVISIBLE);
            }
        } else {
            deviceUpdateBtn.setVisibility(View.INVISIBLE);
            followDetailNewVersionLl.setVisibility(View.INVISIBLE);
        }
        // Defaults to an empty string when no token has been saved.
        authorization = (String) SPUtils.get(this, "authorization", "");
    }

    @OnClick(R.id.follow_device_update_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_device_update_btn:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setIcon(R.mipmap.app_logo);
                dialog.setTitle("检查到新版本");
                // If the deviceVersion extra was missing, the concatenation shows "null" in the
                // message.
                dialog.setMessage("是否升级设备到 " + deviceVersion + " 最新版本?");
                dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        updateDevice(versionSetId, deviceId);
                    }
                });
                dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names. The caller passes the values that
     * initData stored.
     */
    private void updateDevice(String versionSetId, String deviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("versionSetId", versionSetId);
            params.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(params)//接口参数
                .url("dmc/versionSet/personApply")//接口地址
                .addHeader(authorization)
                .tag("UpdateDeviceTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build()
                .post(new OnResultListener<UnbindOldJsonBean>() {
                    @Override
                    public void onSuccess(UnbindOldJsonBean result) {
                        // A non-200 code gives no feedback, and the screen stays open.
                        if (result.getCode() == 200) {
                            Toast.makeText(FollowDetailActivity.this, getString(R.string.update_device_ok), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(20, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        super.onErrorMsg(errorMsg);
                    }
                });
    }
}
