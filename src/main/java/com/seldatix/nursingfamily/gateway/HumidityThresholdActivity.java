/*
 * Edits a humidistat's temperature limits and measuring interval and posts them for a single
 * device. initData reads deviceId, and getThreshold loads the saved config into the fields. When
 * the saved minimum is missing, getDefThreshold loads group defaults into the same fields. The set
 * button, wired by the generated binding, calls onViewClicked, which checks the fields, posts them
 * and closes the screen on code 200. Every request replaces the client field, and onDestroy
 * cancels the tag "post" on the last one.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.gateway.bean.HumidityThresholdJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置温湿度阈值页面
 */

public class HumidityThresholdActivity extends CommonActivity {


    /**
     * Only fields one, two and five are read or written here. Fields three and four are bound but
     * not used in this class.
     */
    ToolBarLayout humidityThresholdToolbar;
    EditText humidityThresholdOneEt;
    EditText humidityThresholdTwoEt;
    EditText humidityThresholdThreeEt;
    EditText humidityThresholdFourEt;
    EditText humidityThresholdFiveEt;
    Button humidityThresholdSetBtn;


    /**
     * Each request method reassigns this field, so it refers only to the latest request.
     */
    private HttpClient client;
    private String deviceId;


    @Override
    public int getContentViewId() {
        return R.layout.activity_humidity_threshold;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);

        // Back closes the screen without saving; edits are sent only through the set button.
        humidityThresholdToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                HumidityThresholdActivity.this.finish();
            }
        });
        

    }

    @Override
    public void initData() {
        super.initData();
        // deviceId is used in every request path and body on this screen.
        deviceId = getIntent().getStringExtra("deviceId");
        getThreshold();
    }

    /**
     * Reads the device's saved config with deviceId in the path. Each field is filled only when
     * its value is non-null, so a missing value leaves that field's current text in place.
     */
    private void getThreshold() {
        String authorization = (String) SPUtils.get(HumidityThresholdActivity.this, "authorization", "");
        String url = "dmc/deviceConfig/getCsunHumidistatConfigAndThreshold/" + deviceId;

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, HumidityThresholdJsonBean.class)
                .build();
        client.post(new OnResultListener<HumidityThresholdJsonBean>() {
            @Override
            public void onSuccess(HumidityThresholdJsonBean bean) {
                super.onSuccess(bean);
                // A null result leaves every field as it was and does not fall back to defaults.
                if (bean.getResult() != null) {
                    //设置温度下限
                    if (bean.getResult().getTemperatureMinimum() != null) {
                        humidityThresholdOneEt.setText(bean.getResult().getTemperatureMinimum());
                    } else {
                        // A missing minimum is treated as no saved config. The defaults request
                        // then refills the minimum, maximum and interval fields when it answers.
                        getDefThreshold();
                    }

                    //设置温度上限
                    if (bean.getResult().getTemperatureMaximum() != null) {
                        humidityThresholdTwoEt.setText(bean.getResult().getTemperatureMaximum());
                    }

                    //设置检测时间间隔
                    if (bean.getResult().getTemperatureMeasuringTimeInterval() != null) {
                        humidityThresholdFiveEt.setText(bean.getResult().getTemperatureMeasuringTimeInterval());
                    }
                }
            }
        });
    }

    /**
     * Fetches the defaults with a GET that puts groupId 1000 in the query string. A non-null
     * result overwrites all three fields at once.
     */
    private void getDefThreshold() {
        String authorization = (String) SPUtils.get(HumidityThresholdActivity.this, "authorization", "");
        String url2 = "dmc/defaultLifeTransducerConfig?groupId=1000";
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url2)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, DefThresholdJsonBean.class)
                .build();
        client.get(new OnResultListener<DefThresholdJsonBean>() {
            @Override
            public void onSuccess(DefThresholdJsonBean bean) {
                super.onSuccess(bean);
                if (bean.getResult() == null) {
                    return;
                }
                // Concatenating with "" turns each value into text, whatever its type in
                // DefThresholdJsonBean.
                humidityThresholdOneEt.setText("" + bean.getResult().getTemperatureMinimum());
                humidityThresholdTwoEt.setText("" + bean.getResult().getTemperatureMaximum());
                humidityThresholdFiveEt.setText("" + bean.getResult().getTemperatureMeasuringTimeInterval());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel covers only the client held in the field, which is the last one built.
        if (client != null) {
            client.cancel("post");
        }
    }

    /**
     * Checks run in order and the first failure stops with a toast: all three fields non-empty,
     * minimum not above maximum, interval non-zero and a multiple of 100. For example, minimum 30
     * with maximum 20 fails, while equal limits pass. An interval of 250 gives 250 % 100 = 50 and
     * is rejected, while 300 gives 0 and is accepted.
     */
    public void onViewClicked() {
        if (StringUtils.isEmpty(humidityThresholdOneEt.getText().toString())) {
            ToastUtils.showShortToast("请输入正常温度下限");
            return;
        }
        if (StringUtils.isEmpty(humidityThresholdTwoEt.getText().toString())) {
            ToastUtils.showShortToast("请输入正常温度上限");
            return;
        }
        if (StringUtils.isEmpty(humidityThresholdFiveEt.getText().toString())) {
            ToastUtils.showShortToast("请输入检测间隔时间");
            return;
        }
        // The range and interval checks use these values parsed from the trimmed text.
        int minimum = Integer.valueOf(humidityThresholdOneEt.getText().toString().trim());
        int maximum = Integer.valueOf(humidityThresholdTwoEt.getText().toString().trim());

        if (minimum > maximum) {
            ToastUtils.showShortToast("温度下限不能大于上限");
            return;
        }
        //检查间隔必须为100的整数倍 0不能用
        int timeInterval = Integer.valueOf(humidityThresholdFiveEt.getText().toString().trim());
        if (timeInterval == 0) {
            ToastUtils.showShortToast("检测间隔时间不能为0");
            return;
        }
        if (timeInterval % 100 != 0) {
            ToastUtils.showShortToast("检测间隔时间必须是100的整数倍");
            return;
        }

        // The request updates one device through a one-element deviceIdList array. The three
        // values are sent as strings read from the fields.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(deviceId);
            jsonObject.put("deviceIdList", jsonArray);
            jsonObject.put("temperatureMeasuringTimeInterval", humidityThresholdFiveEt.getText().toString());
            jsonObject.put("temperatureMaximum", humidityThresholdTwoEt.getText().toString());
            jsonObject.put("temperatureMinimum", humidityThresholdOneEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //setCsunHumidistatConfigAndThreshold
        String authorization = (String) SPUtils.get(HumidityThresholdActivity.this, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/deviceConfig/setCsunHumidistatConfigAndThreshold")
                .addHeader(authorization)
                .params(jsonObject)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // The server message is shown for every outcome. Only code 200 closes the screen,
                // so a rejected update keeps the entered values for another try.
                ToastUtils.showShortToast(bean.getMessage());
                if (bean.getCode() == 200) {
                    HumidityThresholdActivity.this.finish();
                }
            }
        });
    }
}
