/*
 * Shows one gateway's details and lets the user do several things from its rows: bind it to a
 * typed location, unbind it, open GateWayBindActivity in body or temp mode, request a version
 * upgrade, remove the device, or open GateWayWifiActivity. initData copies the intent extras into
 * fields and then calls getBindInfo, whose reply sets bindState, the location text on row one and
 * whether row two is visible. Every row click goes through onViewClicked. Actions that change
 * server state first show a CommonDialog and send their request only from its positive button.
 * Every request carries the token stored under authorization, and a successful bind or unbind
 * updates bindState and rows one and two together.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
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

public class GateWayDetailActivity extends CommonActivity {


    ToolBarLayout watchListToolbar;
    IconTextClickLayout gatewayDetailOneIt;
    IconTextClickLayout gatewayDetailTwoIt;
    IconTextClickLayout gatewayDetailThreeIt;
    IconTextClickLayout gatewayDetailFourIt;
    IconTextClickLayout gatewayDetailFiveIt;
    IconTextClickLayout gatewayDetailSixIt;
    IconTextClickLayout gatewayDetailSevenIt;

    /**
     * True while the gateway is known to be bound, whether from getBindInfo or after a successful
     * bind. It is set back to false after an unbind, and bindLocation reads it to decide whether
     * to open the input dialog.
     */
    private boolean bindState;
    /**
     * Holds the most recently built request client so onDestroy can cancel it. Each request built
     * here replaces it, except the upgrade request, which uses a local client.
     */
    private HttpClient client;
    private String deviceId;
    private String deviceNo;
    private String deviceVersion;
    /**
     * Read from the intent, and set to "1" once an upgrade request is accepted.
     */
    private String updateFlag;
    private String versionSetId;
    /**
     * The version row five shows at start. updateDevice compares it with deviceVersion to decide
     * whether an upgrade is offered.
     */
    private String nowVersion;


    @Override
    public int getContentViewId() {
        return R.layout.activity_gateway_detail;
    }

    @Override
    public void initSubView(View viewSource) {
        super.initSubView(viewSource);
        // The toolbar back arrow just closes this screen.
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });



    }

    @Override
    public void initData() {
        super.initData();
        // deviceId must be set before getBindInfo runs, because that call builds its URL from it.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceNo = getIntent().getStringExtra("deviceNo");
        deviceVersion = getIntent().getStringExtra("deviceVersion");
        updateFlag = getIntent().getStringExtra("updateFlag");
        versionSetId = getIntent().getStringExtra("versionSetId");
        nowVersion = getIntent().getStringExtra("nowVersion");
        getBindInfo();
        // Row five keeps showing nowVersion until an upgrade request succeeds; after that it shows
        // deviceVersion.
        gatewayDetailFiveIt.setRightText("" + nowVersion);
        Log.e("GATEWAY", "version: " + deviceVersion);
        Log.e("GATEWAY", "updateFlag: " + updateFlag);
    }

    /**
     * Dispatches on the clicked row's id. Rows three and four open the same binding screen and
     * differ only in the jump extra, body or temp; row seven passes deviceNo instead of deviceId.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gateway_detail_one_it:
                bindLocation();
                break;
            case R.id.gateway_detail_two_it:
                unbindLocation();
                break;
            case R.id.gateway_detail_three_it:
                Intent intent = new Intent(this, GateWayBindActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("jump", "body");
                startActivity(intent);
                break;
            case R.id.gateway_detail_four_it:
                Intent intent1 = new Intent(this, GateWayBindActivity.class);
                intent1.putExtra("deviceId", "" + deviceId);
                intent1.putExtra("jump", "temp");
                startActivity(intent1);
                break;
            case R.id.gateway_detail_five_it:
                updateDevice();
                break;
            case R.id.gateway_detail_six_it:
                deleteDevice();
                break;
            case R.id.gateway_detail_seven_it:
                Intent intent2 = new Intent(this, GateWayWifiActivity.class);
                intent2.putExtra("deviceNo", "" + deviceNo);
                startActivity(intent2);
                break;
        }
    }

    private void updateDevice() {
        // Equality is a plain string compare. With deviceVersion "2.1" and nowVersion "2.0" the
        // else branch offers the upgrade. An empty deviceVersion, or one equal to nowVersion, gets
        // a one-button notice instead.
        if (StringUtils.isEmpty(deviceVersion) || deviceVersion.equals(nowVersion)) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("该设备已经是最新版本了").hideCancel(true)
                    .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("检查到新版本").setMsg("是否升级设备到 " + deviceVersion + " 版本?")
                    .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // The dialog is handed on so it closes only after the server accepts
                            // the request.
                            updateRequestDevice(dialog, versionSetId, deviceId);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Posts versionSetId and deviceId as JSON. Only a 200 code shows the success toast, marks
     * updateFlag, closes the dialog and moves row five to deviceVersion; any other code leaves the
     * dialog open.
     */
    private void updateRequestDevice(Dialog dialog, String versionSetId, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versionSetId", versionSetId);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = (String) SPUtils.get(this, "authorization", "");
        // The client is a local variable, so this request is not stored in the client field.
        HttpClient client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .params(jsonObject)
                .url("dmc/versionSet/personApply")
                .addHeader(token)
                .tag("post")
                .bodyType(3, UnbindOldJsonBean.class)
                .build();
        client.post(new OnResultListener<UnbindOldJsonBean>() {
            @Override
            public void onSuccess(UnbindOldJsonBean unbindOldJsonBean) {
                if (unbindOldJsonBean.getCode() == 200) {
                    ToastUtils.showShortToast(R.string.update_device_ok);
                    updateFlag = "1";
                    dialog.dismiss();
                    gatewayDetailFiveIt.setRightText("" + deviceVersion);
                }
            }
        });

    }

    /**
     * Fetches the binding detail for deviceId. The rows change only when the reply has code 200
     * and a non-null result; otherwise they keep their current state.
     */
    private void getBindInfo() {
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/gateway/get/" + deviceId)
                .addHeader(token).tag("post")
                .bodyType(3, HumBindDetailJsonBean.class).build();
        client.post(new OnResultListener<HumBindDetailJsonBean>() {
            @Override
            public void onSuccess(HumBindDetailJsonBean bean) {
                super.onSuccess(bean);
                if (bean.getCode() == 200 && bean.getResult() != null) {
                    bindState = bean.getResult().isBind();
                    // An unbound gateway gets an empty location text and a hidden row two, so the
                    // unbind option appears only for a bound gateway.
                    gatewayDetailOneIt.setRightText(bindState ? "" + bean.getResult().getLocation() : "");
                    gatewayDetailTwoIt.setVisibility(bindState ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    /**
     * Calls the untied endpoint for deviceId. On 200 it puts the screen into the same unbound
     * state getBindInfo would. On any other code it shows the server message and leaves the dialog
     * open, so the user can retry or cancel.
     */
    private void unBindLocation(CommonDialog dialog) {
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/gateway/untied/" + deviceId)
                .addHeader(token).tag("post")
                .bodyType(3, MsgJsonBean.class).build();
        client.post(new OnResultListener<MsgJsonBean>() {

            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                super.onSuccess(msgJsonBean);
                if (msgJsonBean.getCode() == 200) {
                    gatewayDetailTwoIt.setVisibility(View.GONE);
                    gatewayDetailOneIt.setRightText("");
                    bindState = false;
                    dialog.dismiss();
                } else {
                    ToastUtils.showLongToast(msgJsonBean.getMessage());
                }
            }
        });

    }


    private void bindlcon(CommonDialog dialog) {
        // The input is trimmed, so text made only of spaces counts as empty: it sends no request
        // and shows a prompt toast instead.
        String str = dialog.getInputText().trim();
        if (!StringUtils.isEmpty(str)) {
            String url = "";
            String token = (String) SPUtils.get(this, "authorization", "");
            JSONObject obj = new JSONObject();
            try {
                obj.put("bindType", 0);
                url = "dmc/gateway/bind";
                obj.put("deviceId", deviceId);
                obj.put("location", str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url(url)
                    .params(obj).addHeader(token).tag("post")
                    .bodyType(3, MsgJsonBean.class).build();
            client.post(new OnResultListener<MsgJsonBean>() {
                @Override
                public void onSuccess(MsgJsonBean msgJsonBean) {
                    super.onSuccess(msgJsonBean);
                    if (msgJsonBean.getCode() == 200) {
                        bindState = true;
                        gatewayDetailTwoIt.setVisibility(View.VISIBLE);
                        // Row one shows the text the user typed rather than re-fetching the
                        // location, and row two appears so the gateway can be unbound.
                        gatewayDetailOneIt.setRightText(str);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showLongToast(msgJsonBean.getMessage());
                    }
                }
            });
        } else {
            ToastUtils.showShortToast("请输入绑定的位置");
        }

    }


    /**
     * Posts deviceId to the removal endpoint under its own tag, and a null reply is ignored. On
     * 200 it sets deleteDeviceFlag to true through SPUtils, shows a toast and finishes this
     * screen. Other codes show the server message and keep the dialog open.
     */
    private void delete(CommonDialog dialog) {
        String token = (String) SPUtils.get(this, "authorization", "");
        JSONObject objectParam = new JSONObject();
        try {
            objectParam.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").params(objectParam)
                .url("dmc/personMain/removeDeviceUserBind")
                .addHeader(token).tag("DeleteDeviceTAG")
                .bodyType(3, MsgJsonBean.class).build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 200) {
                        dialog.dismiss();
                        SPUtils.put(GateWayDetailActivity.this, "deleteDeviceFlag", true);
                        ToastUtils.showLongToast("设备移除成功");
                        finish();
                    } else {
                        ToastUtils.showLongToast(result.getMessage());
                    }
                }
            }
        });

    }


    /**
     * Asks for confirmation before removal; only the positive button reaches delete.
     */
    private void deleteDevice() {

        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("是否确认移除设备?")
                .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        delete(dialog);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Asks for confirmation before unbinding. Row two is visible only while the gateway is bound,
     * so this runs only in that state.
     */
    private void unbindLocation() {
        CommonDialog dialog = new CommonDialog(this);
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
                }).show();


    }


    private void bindLocation() {
        // While bound, clicking row one does nothing; the user has to unbind through row two
        // before binding to a new location.
        if (bindState) {
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        // showEt adds the text field that bindlcon reads on the positive button.
        dialog.setTitle("请输入设备绑定的位置").showEt()
                .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        bindlcon(dialog);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancel("post");
        }
    }


}
