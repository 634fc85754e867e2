/*
 * Lets the user read and change three toilet-time thresholds of a body sensor: attention, warning
 * and unusual. initData takes the device id from the intent and fetches that sensor's config. When
 * the attention time is missing, a second request loads the group defaults into all three fields.
 * The set button calls onViewClicked, which checks that each value is present, at least 100 and
 * strictly increasing, then posts the values and closes the screen on a 200 reply. All requests
 * reuse the client field and the "post" tag, which onDestroy cancels.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.gateway.bean.BodyThresholdJsonBean;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyThresholdActivity extends CommonActivity {

    EditText bodyThresholdOneEt;
    EditText bodyThresholdTwoEt;
    EditText bodyThresholdThreeEt;
    ToolBarLayout bodyLocationToolbar;
    private String deviceId;
    /**
     * Replaced by each request, so onDestroy cancels through the last one built.
     */
    private HttpClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_body_threshold;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        bodyLocationToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        deviceId = getIntent().getStringExtra("deviceId");
        getThreshold();
    }

    /**
     * 获取阈值
     */
    private void getThreshold() {
        String authorization = (String) SPUtils.get(BodyThresholdActivity.this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/deviceConfig/getBodySensorConfig/" + deviceId)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, BodyThresholdJsonBean.class)
                .build();
        client.post(new OnResultListener<BodyThresholdJsonBean>() {
            @Override
            public void onSuccess(BodyThresholdJsonBean bean) {
                super.onSuccess(bean);
                // A null result leaves all fields empty. Only a missing attention time triggers
                // the defaults; the warning and unusual times are each filled separately when
                // present.
                if (bean.getResult() != null) {
                    if (bean.getResult().getToiletAttentionTime() != null) {
                        bodyThresholdOneEt.setText(bean.getResult().getToiletAttentionTime());
                    } else {
                        // This request runs asynchronously, so its reply overwrites all three
                        // fields, including the warning and unusual values set just below.
                        getDefThreshold();
                    }
                    if (bean.getResult().getToiletWarningTime() != null) {
                        bodyThresholdTwoEt.setText(bean.getResult().getToiletWarningTime());
                    }
                    if (bean.getResult().getToiletUnusualTime() != null) {
                        bodyThresholdThreeEt.setText(bean.getResult().getToiletUnusualTime());
                    }
                }
            }
        });
    }

    private void getDefThreshold() {
        String authorization = (String) SPUtils.get(BodyThresholdActivity.this, "authorization", "");
        // Sent as a GET, unlike the other requests, but it keeps the "post" tag so onDestroy can
        // cancel it as well.
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/defaultLifeTransducerConfig?groupId=1000")
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, DefThresholdJsonBean.class)
                .build();
        client.get(new OnResultListener<DefThresholdJsonBean>() {
            @Override
            public void onSuccess(DefThresholdJsonBean bean) {
                super.onSuccess(bean);
                // Appending "" converts each default value to text for the field.
                bodyThresholdOneEt.setText(bean.getResult().getToiletAttentionTime() + "");
                bodyThresholdTwoEt.setText(bean.getResult().getToiletWarningTime() + "");
                bodyThresholdThreeEt.setText(bean.getResult().getToiletUnusualTime() + "");
            }
        });
    }

    /**
     * Bound to the set button. The checks run in order and stop at the first failure with a toast:
     * every field filled, each value at least 100, then attention < warning < unusual. Example:
     * 100, 200, 300 passes; 150, 150, 300 fails at the attention-versus-warning check; 100, 300,
     * 200 fails at the warning-versus-unusual check.
     */
    public void onViewClicked() {
        if (StringUtils.isEmpty(bodyThresholdOneEt.getText().toString())) {
            ToastUtils.showShortToast("请输入注意时间");
            return;
        }
        if (StringUtils.isEmpty(bodyThresholdTwoEt.getText().toString())) {
            ToastUtils.showShortToast("请输入警告时间");
            return;
        }
        if (StringUtils.isEmpty(bodyThresholdThreeEt.getText().toString())) {
            ToastUtils.showShortToast("请输入异常时间");
            return;
        }
        // The trimmed, parsed numbers are used only for the checks; the request body below sends
        // the field text as entered.
        int oneValue = Integer.valueOf(bodyThresholdOneEt.getText().toString().trim());
        int twoValue = Integer.valueOf(bodyThresholdTwoEt.getText().toString().trim());
        int threeValue = Integer.valueOf(bodyThresholdThreeEt.getText().toString().trim());
        if (oneValue < 100) {
            ToastUtils.showShortToast("注意时间不能小于100");
            return;
        }
        if (twoValue < 100) {
            ToastUtils.showShortToast("警告时间不能小于100");
            return;
        }
        if (threeValue < 100) {
            ToastUtils.showShortToast("异常时间不能小于100");
            return;
        }
        if (oneValue >= twoValue) {
            ToastUtils.showShortToast("注意时间要小于警告时间");
            return;
        }
        if (twoValue >= threeValue) {
            ToastUtils.showShortToast("警告时间要小于异常时间");
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The single device id goes into a one-element deviceIdList array.
            array.put(deviceId);
            object.put("deviceIdList", array);
            object.put("toiletAttentionTime", bodyThresholdOneEt.getText().toString());
            object.put("toiletWarningTime", bodyThresholdTwoEt.getText().toString());
            object.put("toiletUnusualTime", bodyThresholdThreeEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(BodyThresholdActivity.this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/deviceConfig/setBodySensorConfig")
                .addHeader(authorization)
                .params(object)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // The server message is shown whatever the code. Only 200 closes the screen;
                // otherwise the user stays on it and can edit and resend.
                ToastUtils.showShortToast(bean.getMessage());
                if (bean.getCode()==200){
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cancellation as in BodyBindLocationActivity: one shared tag covers every request
        // built here.
        if (client != null) {
            client.cancel("post");
        }
    }
}
