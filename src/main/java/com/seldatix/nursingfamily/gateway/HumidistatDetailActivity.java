/*
 * Shows one sensor's binding details and lets the user bind a location, unbind it, remove the
 * device, or open the matching threshold screen. initData reads deviceId and deviceType from the
 * launching Intent and asks the server for the bind state. The answer sets bindState, fills row
 * one with the location, and shows or hides row two. Row clicks open a CommonDialog whose positive
 * button runs bindLocation, unBindLocation or deleteDevice, and each of these changes bindState
 * and the rows only when the server answers code 200. Every request replaces the shared client
 * field, and onDestroy cancels the tag "post" on whichever client was built last.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Intent;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.gateway.bean.HumBindDetailJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 温湿度计详情界面
 */

public class HumidistatDetailActivity extends CommonActivity {


    /**
     * HumidistatDetailActivity_ViewBinding assigns these views from the layout. Row three is bound
     * but gets no click listener in this class.
     */
    ToolBarLayout humidistatDetailToolbar;
    IconTextClickLayout humidistatDetailOneIt;
    IconTextClickLayout humidistatDetailTwoIt;
    IconTextClickLayout humidistatDetailThreeIt;
    IconTextClickLayout humidistatDetailFourIt;
    IconTextClickLayout humidistatDetailFiveIt;


    /**
     * Holds only the most recently built request client, because each request method assigns a new
     * one here.
     */
    private HttpClient client;
    private String deviceId;
    /**
     * Mirrors whether the server reports a bound location. While true it blocks the bind dialog on
     * row one and refuses device removal on row four.
     */
    private boolean bindState = false;
    private String nowVersion;
    /**
     * Compared against "15" to choose the humidistat endpoints and HumidityThresholdActivity.
     * bindLocation and unBindLocation also check it for "6".
     */
    private String deviceType;


    @Override
    public int getContentViewId() {
        return R.layout.activity_humidistat_detail;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // Back on the toolbar closes the screen without returning a result.
        humidistatDetailToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        // One listener class handles every clickable row by switching on the view id. Row three is
        // left without a listener.
        humidistatDetailTwoIt.setOnClickListener(new click());
        humidistatDetailOneIt.setOnClickListener(new click());
        humidistatDetailFourIt.setOnClickListener(new click());
        humidistatDetailFiveIt.setOnClickListener(new click());
    }

    @Override
    public void initData() {
        super.initData();

        // Both extras are required. Every request method calls equals on deviceType, so a missing
        // value throws a NullPointerException there.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceType = getIntent().getStringExtra("deviceType");
        //查询设备绑定详情
        quertDeviceBind();
    }

    /**
     * Chooses the endpoint by deviceType: type "15" reads dmc/humidistat/get and every other type
     * reads dmc/newBody/get. Both put deviceId in the path and both parse into
     * HumBindDetailJsonBean.
     */
    private void quertDeviceBind() {
        //查询设备绑定详情
        String authorization = (String) SPUtils.get(this, "authorization", "");
        if (deviceType.equals("15")) {
            //温湿度传感器
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/humidistat/get/" + deviceId)
                    .addHeader(authorization)
                    .bodyType(3, HumBindDetailJsonBean.class)
                    .tag("post")
                    .build();
            client.post(new OnResultListener<HumBindDetailJsonBean>() {
                @Override
                public void onSuccess(HumBindDetailJsonBean bean) {
                    super.onSuccess(bean);
                    // A code other than 200 leaves bindState and the rows unchanged and only shows
                    // the server message.
                    if (bean.getCode() == 200) {
                        if (bean.getResult().isBind()) {
                            //绑定了设备
                            bindState = true;
                            // Row one shows the bound location, and row two, the unbind entry,
                            // becomes visible.
                            humidistatDetailOneIt.setRightText("" + bean.getResult().getLocation());
                            humidistatDetailTwoIt.setVisibility(View.VISIBLE);

                        } else {
                            bindState = false;
                            // Hiding row two removes the unbind entry while no location is bound.
                            humidistatDetailTwoIt.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showLongToast(bean.getMessage());
                    }
                }
            });
        } else {//体动传感器
            // Same request shape as the type "15" branch; only the path differs.
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/newBody/get/" + deviceId)
                    .addHeader(authorization)
                    .bodyType(3, HumBindDetailJsonBean.class)
                    .tag("post")
                    .build();
            client.post(new OnResultListener<HumBindDetailJsonBean>() {
                @Override
                public void onSuccess(HumBindDetailJsonBean bean) {
                    super.onSuccess(bean);
                    if (bean.getCode() == 200) {
                        if (bean.getResult().isBind()) {
                            //绑定了设备
                            bindState = true;
                            humidistatDetailOneIt.setRightText("" + bean.getResult().getLocation());
                            humidistatDetailTwoIt.setVisibility(View.VISIBLE);

                        } else {
                            // In this branch an unbound result only clears bindState, and row two
                            // keeps whatever visibility it already had.
                            bindState = false;
                        }
                    } else {
                        ToastUtils.showLongToast(bean.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Each row gets its own instance, but the class holds no state, so every instance behaves the
     * same.
     */
    private class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.humidistat_detail_one_it:
                    // When a location is already bound, tapping row one does nothing. The location
                    // can change only after unbinding through row two.
                    if (!bindState) {
                        CommonDialog bind1Dialog = new CommonDialog(HumidistatDetailActivity.this);
                        // showEt adds a text input to the dialog. bindLocation reads that text
                        // when the positive button is pressed.
                        bind1Dialog.setTitle("请输入设备绑定的位置").showEt().setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {

                            @Override
                            public void onPositiveClick() {
                                // The dialog stays open here. bindLocation dismisses it only after
                                // a successful response, so an empty or rejected entry can be
                                // retried.
                                bindLocation(bind1Dialog);
                            }

                            @Override
                            public void onNegtiveClick() {
                                bind1Dialog.dismiss();
                            }
                        }).show();
                    }
                    break;
                case R.id.humidistat_detail_two_it:
                    //状态解绑
                    CommonDialog unBindDialog = new CommonDialog(HumidistatDetailActivity.this);
                    unBindDialog.setTitle("是否确认解除绑定?").setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {

                        @Override
                        public void onPositiveClick() {
                            unBindLocation(unBindDialog);
                        }

                        @Override
                        public void onNegtiveClick() {
                            unBindDialog.dismiss();
                        }
                    }).show();

                    break;
                case R.id.humidistat_detail_four_it:
                    // A device with a bound location cannot be removed; the user must unbind it
                    // through row two first.
                    if (bindState) {
                        ToastUtils.showShortToast("请先解绑设备位置");
                    } else {
                        //删除设备
                        CommonDialog deleteDeviceDialog = new CommonDialog(HumidistatDetailActivity.this);
                        deleteDeviceDialog.setTitle("是否确认移除设备?").setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {

                            @Override
                            public void onPositiveClick() {
                                deleteDevice(deleteDeviceDialog);
                            }

                            @Override
                            public void onNegtiveClick() {
                                deleteDeviceDialog.dismiss();
                            }
                        }).show();

                    }
                    break;
                case R.id.humidistat_detail_five_it:
                    // Type "15" opens HumidityThresholdActivity and any other type opens
                    // BodyThresholdActivity. Both receive the same deviceId and deviceType extras.
                    if (deviceType.equals("15")) {
                        Intent intent = new Intent(HumidistatDetailActivity.this, HumidityThresholdActivity.class);
                        intent.putExtra("deviceId", "" + deviceId);
                        intent.putExtra("deviceType", deviceType);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HumidistatDetailActivity.this, BodyThresholdActivity.class);
                        intent.putExtra("deviceId", "" + deviceId);
                        intent.putExtra("deviceType", deviceType);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Posts deviceId as a JSON body to removeDeviceUserBind under its own tag, "DeleteDeviceTAG".
     */
    private void deleteDevice(CommonDialog deleteDeviceDialog) {
        //删除设备接口
        /**
         * 设备ID	deviceId	String	是
         */
        String authorization = (String) SPUtils.get(this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(jsonObject)
                .url("dmc/personMain/removeDeviceUserBind")
                .addHeader(authorization)
                .bodyType(3, MsgJsonBean.class)
                .tag("DeleteDeviceTAG")
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // A null response is ignored and the dialog stays open.
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        deleteDeviceDialog.dismiss();
                        // The "deleteDeviceFlag" preference is set to true before the screen
                        // closes. Nothing in this class reads or clears it.
                        SPUtils.put(HumidistatDetailActivity.this, "deleteDeviceFlag", true);
                        ToastUtils.showLongToast("设备移除成功");
                        finish();
                    } else {
                        ToastUtils.showLongToast(bean.getMessage());
                    }
                }
            }
        });

    }


    /**
     * Sends the typed location to the bind endpoint for the device's type. On code 200 it updates
     * row one, shows row two and sets bindState without querying the server again.
     */
    private void bindLocation(final CommonDialog bind1Dialog) {
        //设置绑定位置
        final String location = bind1Dialog.getInputText().trim();
        // The text is trimmed first, so an entry of only spaces becomes empty and is rejected
        // before any request. The dialog stays open in that case.
        if (StringUtils.isEmpty(location)) {
            ToastUtils.showShortToast("请输入绑定的位置");
            return;
        }
        String inInterface = "";
        final String authorization = (String) SPUtils.get(this, "authorization", "");

        JSONObject jsonObject = new JSONObject();
        try {
            // Type "6" uses the bodySensor bind path and "15" the humidistat one, and both send
            // bindType 0.
            if (deviceType.equals("6")) {
                jsonObject.put("bindType", 0);
                inInterface = "dmc/bodySensor/bindCsunBodySensorLocation";
            } else if (deviceType.equals("15")) {
                inInterface = "dmc/humidistat/bind";
                jsonObject.put("bindType", 0);
            }
            // deviceId and location are added to the body whatever the type.
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(inInterface)
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // The dialog is dismissed only on success. On failure the server message appears
                // over the still-open dialog.
                if (bean.getCode() == 200) {
                    humidistatDetailTwoIt.setVisibility(View.VISIBLE);
                    // Row one shows the trimmed text, which is exactly what was sent.
                    humidistatDetailOneIt.setRightText(location);
                    bindState = true;
                    bind1Dialog.dismiss();
                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }
        });

    }

    /**
     * Unbinding sends no body; deviceId goes in the path. Type "6" uses the bodySensor path and
     * "15" the humidistat path.
     */
    private void unBindLocation(final CommonDialog unBindDialog) {
        //解绑位置
        String inInterface = "";

        if (deviceType.equals("6")) {
            inInterface = "dmc/bodySensor/breakCsunBodySensorLocation/" + deviceId;
        } else if (deviceType.equals("15")) {
            inInterface = "dmc/humidistat/untied/" + deviceId;
        }

        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(inInterface)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // Clears row one, hides row two and resets bindState, the same screen state that
                // an unbound query result gives for type "15".
                if (bean.getCode() == 200) {
                    humidistatDetailTwoIt.setVisibility(View.GONE);
                    humidistatDetailOneIt.setRightText("");
                    bindState = false;
                    unBindDialog.dismiss();
                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null only if no request was ever built. The tag "post" matches the query, bind
        // and unbind requests, but not the delete request's tag.
        if (client != null) {
            client.cancel("post");
        }
    }

}
