/*
 * Shows where a monitoring device is bound and lets the user bind or unbind that location.
 * initData reads the device id and type from the launching intent and asks the server for the
 * current binding. The reply fills the location text and sets bindState. A click on the location
 * row, wired by BodyBindLocationActivity_ViewBinding, then opens either a confirm dialog to unbind
 * or an input dialog to bind, depending on bindState. Every request is built on the shared client
 * field with the "post" tag, and onDestroy cancels that tag so no late callback writes to the
 * views.
 */
package com.seldatix.nursingfamily.gateway;

import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.gateway.bean.HumBindDetailJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyBindLocationActivity extends CommonActivity {
    /**
     * Assigned from the layout by BodyBindLocationActivity_ViewBinding before use, and set back to
     * null by its unbind.
     */
    ToolBarLayout bodyLocationToolbar;
    TextView humidityLocationTv;
    /**
     * Both come from intent extras in initData. deviceType picks the endpoints: the code's
     * comments mark "15" as the hygrometer and "6" as the body sensor.
     */
    private String deviceId, deviceType;
    /**
     * Holds only the most recently built request, because each call replaces it; onDestroy cancels
     * through whichever client was built last.
     */
    private HttpClient client;
    /**
     * Holds "" until the bind query answers with 200, and "true" or "false" after that.
     * onViewClicked treats "" like "false", so a failed or pending query still offers binding.
     */
    private String bindState = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_humidity_location;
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
        deviceType = getIntent().getStringExtra("deviceType");
        // Must run after deviceId and deviceType are read, since both the branch and the request
        // URL depend on them.
        quertDeviceBind();
    }

    /**
     * 获取设备绑定地址
     */
    private void quertDeviceBind() {
        // Token kept in shared preferences, read with "" as the fallback when nothing is stored.
        String authorization = (String) SPUtils.get(BodyBindLocationActivity.this, "authorization", "");
        // Only type "15" uses the humidistat lookup; every other type, "6" included, uses the
        // body-sensor lookup. Both parse into HumBindDetailJsonBean and treat the reply the same
        // way.
        if (deviceType.equals("15")) {
            //湿度计
            client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/humidistat/get/" + deviceId)
                    .addHeader(authorization)
                    .tag("post")
                    .bodyType(3, HumBindDetailJsonBean.class)
                    .build();
            client.post(new OnResultListener<HumBindDetailJsonBean>() {
                @Override
                public void onSuccess(HumBindDetailJsonBean bean) {
                    super.onSuccess(bean);
                    // A non-200 code only shows the server message and leaves bindState as it was.
                    if (bean.getCode() == 200) {
                        if (bean.getResult().isBind()) {
                            bindState = "true";
                            // Appending "" turns the location into a String for setText.
                            humidityLocationTv.setText(bean.getResult().getLocation() + "");
                        } else {
                            bindState = "false";
                        }
                    } else {
                        ToastUtils.showLongToast(bean.getMessage());
                    }
                }
            });
        } else {
            // Same reply handling as the humidistat branch; only the path differs.
            client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/newBody/get/" + deviceId)
                    .addHeader(authorization)
                    .tag("post")
                    .bodyType(3, HumBindDetailJsonBean.class)
                    .build();
            client.post(new OnResultListener<HumBindDetailJsonBean>() {
                @Override
                public void onSuccess(HumBindDetailJsonBean bean) {
                    super.onSuccess(bean);
                    if (bean.getCode() == 200) {
                        if (bean.getResult().isBind()) {
                            bindState = "true";
                            humidityLocationTv.setText(bean.getResult().getLocation() + "");
                        } else {
                            bindState = "false";
                        }
                    } else {
                        ToastUtils.showLongToast(bean.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Called by the location row's click listener. When the device is bound, it asks for
     * confirmation and then unbinds. Otherwise it shows a dialog with an input field (showEt) and
     * binds the entered text. This code dismisses a dialog only through the negative button or
     * after a 200 reply, so a failed request leaves the dialog open for another try.
     */
    public void onViewClicked() {
        if (bindState != null) {
            if (bindState.equals("true")) {
                //解绑地址
                final CommonDialog dialog = new CommonDialog(BodyBindLocationActivity.this);
                dialog.setTitle("是否确认解除绑定?")
                        .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                unBindLocation(dialog);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            } else {
                final CommonDialog dialog = new CommonDialog(BodyBindLocationActivity.this);
                dialog.setTitle("请输入设备绑定的位置")
                        .showEt()
                        .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                bindLocation(dialog);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * 绑定位置
     */
    private void bindLocation(final CommonDialog dialog) {
        // The input is trimmed, so a whitespace-only entry counts as empty, shows a toast and
        // keeps the dialog open.
        final String inputStr = dialog.getInputText().trim();
        if (StringUtils.isEmpty(inputStr)) {
            ToastUtils.showShortToast("请输入绑定的位置");
            return;
        }
        String url = "";
        String authorization = (String) SPUtils.get(BodyBindLocationActivity.this, "authorization", "");
        JSONObject object = new JSONObject();
        try {

            // Both device types send bindType 0 along with deviceId and location; only the
            // endpoint depends on the type.
            if (deviceType.equals("6")) {
                //人体传感器
                object.put("bindType", 0);
                url = "dmc/bodySensor/bindCsunBodySensorLocation";
            } else if (deviceType.equals("15")) {
                //湿度计
                url = "dmc/humidistat/bind";
                object.put("bindType", 0);
            }
            object.put("deviceId", deviceId);
            object.put("location", inputStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // params(object) carries the JSON body here, whereas the unbind request sends no body and
        // puts the id in the path.
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .params(object)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // On success the text view and bindState are updated from the input itself,
                // without a new query, so the next click offers unbinding.
                if (bean.getCode() == 200) {
                    ToastUtils.showLongToast(bean.getMessage());
                    humidityLocationTv.setText(inputStr);
                    bindState = "true";
                    dialog.dismiss();
                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }
        });
    }

    /**
     * 解绑设备地址
     */
    private void unBindLocation(final CommonDialog dialog) {
        String url = "";
        // The device id is appended to the path, and no JSON body is sent.
        if (deviceType.equals("6")) {
            //人体传感器
            url = "dmc/bodySensor/breakCsunBodySensorLocation/" + deviceId;
        } else if (deviceType.equals("15")) {
            //湿度计
            url = "dmc/humidistat/untied/" + deviceId;
        }
        String authorization = (String) SPUtils.get(BodyBindLocationActivity.this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // Success clears the shown location and sets bindState to "false", so the next
                // click opens the bind dialog.
                if (bean.getCode() == 200) {
                    ToastUtils.showLongToast(bean.getMessage());
                    humidityLocationTv.setText("");
                    bindState = "false";
                    dialog.dismiss();
                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null only if no request has been built yet. Every request in this class uses
        // the "post" tag that cancel is given.
        if (client != null) {
            client.cancel("post");
        }
    }
}
