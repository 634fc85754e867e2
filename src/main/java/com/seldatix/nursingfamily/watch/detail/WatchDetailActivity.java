/*
 * Shows a watch device's details taken from the launching Intent, and lets the user bind it to an
 * elder, unbind it, delete it, or apply for a firmware upgrade. On create it takes one of two
 * paths. If the Intent has no deviceId, it falls back to the stored id, treats the screen as a
 * fresh add and loads the elder list. Otherwise it asks the server which elder the device is bound
 * to. The shared flag isBindFlag decides whether the bind button binds or unbinds and whether
 * deletion is allowed, while olderList, filled by the list requests, decides which bind dialog
 * opens. Every request is asynchronous, carries the stored token as a header, and updates views
 * and flags from its OnResultListener callbacks.
 */
package com.seldatix.nursingfamily.watch.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.addolder.AddOlderActivity;
import com.seldatix.nursingfamily.bindolder.BindOldJsonBean;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.deviceset.UnbindOldJsonBean;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below and is changed only by the click handlers and the network
 * callbacks, all of which run against the same views bound by ButterKnife.
 */
public class WatchDetailActivity extends AppCompatActivity {

    /*设备编号*/
    @BindView(R.id.watch_detail_device_no_tv)
    TextView watchDetailDeviceNo;
    /*当前版本*/
    @BindView(R.id.watch_detail_device_now_version_tv)
    TextView watchDetailNowVersionTv;
    /*有新版本*/
    @BindView(R.id.watch_detail_device_new_version_tv)
    TextView watchDetailNewVersionTv;

    /*显示绑定的老人名称*/
    @BindView(R.id.watch_detail_older_name_tv)
    TextView watchDetailOlderNameTv;

    /*绑定老人的ll布局*/
    @BindView(R.id.watch_detail_older_name_ll)
    LinearLayout watchDetailOlderNameLl;

    /*是否可以被更新的ll布局*/
    @BindView(R.id.watch_detail_new_version_ll)
    LinearLayout watchDetailNewVersionLl;

    /*绑定设备 按钮*/
    @BindView(R.id.device_detail_bind_btn)
    Button deviceDetailBindBtn;
    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;
    @BindView(R.id.device_update_btn)
    Button deviceUpdateBtn;


    /**
     * Starts empty and is replaced only by non-null list results, so the size checks in
     * onViewClicked never meet null from these assignments; an empty list makes the bind button
     * prompt for adding an elder.
     */
    private List<OldAllJsonBean.OldBean> olderList = new ArrayList<>();
    /**
     * Token read once in initData and sent as the header of the query, bind, unbind, delete and
     * upgrade requests; the two list requests read their own local copy.
     */
    private String authorization;
    /**
     * True only when the Intent carried no deviceId; it makes initData skip the bound-elder query
     * and load the elder list instead.
     */
    private boolean isAddFlag;
    /**
     * True means the bind button acts as unbind and deleteDevice refuses to delete;
     * quertDeviceInfo sets it true before its request, so deletion is refused until the answer
     * arrives.
     */
    private boolean isBindFlag;
    /**
     * Comes from the Intent extra, or from the stored "deviceId" value when the extra is empty;
     * every device request sends it as-is.
     */
    private String deviceId;
    /**
     * Reassigned each time the multi-elder dialog is built, so it only ever points at the latest
     * dialog's list.
     */
    private ListView bindOlderLv;

    /**
     * Only "1" shows the upgrade row and button; "0" or an empty value hides them, and any other
     * value leaves the layout's own visibility.
     */
    private String updateFlag;
    /**
     * Sent with deviceId by updateDevice as the version to apply.
     */
    private String versionSetId;
    /**
     * Shown as the new version and quoted in the upgrade prompt.
     */
    private String deviceVersion;
    private String nowVersion;

    /*绑定的老人id*/
    private String currentBindOlderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_detail);
        // Views must be bound before initView and initData run, because both dereference the
        // @BindView fields at once.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        // The bound-elder row stays hidden until a query or a bind reports an elder name.
        watchDetailOlderNameLl.setVisibility(View.INVISIBLE);

        // Back in the toolbar just closes the screen, with no result set.
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });


        //删除设备
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Log.e("right", " ---- rightClick");
                deleteDevice();
            }
        });

    }

    /**
     * Reads all device extras first, then fills the text views only for non-empty values, so
     * missing extras keep the layout's default text.
     */
    private void initData() {

        /*设备编号*/
        String deviceNo = getIntent().getStringExtra("deviceNo");
        /*设备标识码id*/
        deviceId = getIntent().getStringExtra("deviceId");
        /*是否有最新版本*/
        updateFlag = getIntent().getStringExtra("updateFlag");
        /*最新版本id*/
        versionSetId = getIntent().getStringExtra("versionSetId");
        /*要升级到的新版本号*/
        deviceVersion = getIntent().getStringExtra("deviceVersion");
        /*当前版本号*/
        nowVersion = getIntent().getStringExtra("nowVersion");

        if (!StringUtils.isEmpty(deviceNo)) {
            watchDetailDeviceNo.setText(deviceNo);
        }

        if (!StringUtils.isEmpty(nowVersion)) {
            watchDetailNowVersionTv.setText(nowVersion);
        }

        if (!StringUtils.isEmpty(deviceVersion)) {
            watchDetailNewVersionTv.setText(deviceVersion);
        }

        // Example: updateFlag "1" shows the button and row; "0" hides both; "2" matches neither
        // branch and changes nothing.
        if (!StringUtils.isEmpty(updateFlag)) {
            if (updateFlag.equals("1")) {
                deviceUpdateBtn.setVisibility(View.VISIBLE);
                watchDetailNewVersionLl.setVisibility(View.VISIBLE);
            } else if (updateFlag.equals("0")) {
                deviceUpdateBtn.setVisibility(View.INVISIBLE);
                watchDetailNewVersionLl.setVisibility(View.INVISIBLE);
            }

        } else {
            deviceUpdateBtn.setVisibility(View.INVISIBLE);
            watchDetailNewVersionLl.setVisibility(View.INVISIBLE);
        }

        /*从sp中取出token*/
        authorization = (String) SPUtils.get(this, "authorization", "");

        // An empty deviceId extra marks the first-add path: the stored id is used, the button
        // reads bind, and the elder list is fetched so the user can bind right away.
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = (String) SPUtils.get(this, "deviceId", "");

            /*从第一次添加设备过来的*/
            isAddFlag = true;
            /*显示 绑定 按钮*/
            deviceDetailBindBtn.setText(R.string.bind);
            /*获取老人列表*/
            getOlderList();
        }

        /*如果不是从添加过来的才做这个相应的操作*/
        if (!isAddFlag) {
            /*通过设备id查看设备绑定的老人信息*/
            quertDeviceInfo(deviceId);

        }

    }


    /**
     * Sets isBindFlag true before the request, then decides the mode from the answer. A bound
     * elder gives unbind mode and stores that elder's id and name. Any missing level (no body,
     * code not 200, no result, no watch data) gives bind mode and fetches the elder list.
     */
    private void quertDeviceInfo(final String deviceId) {

        isBindFlag = true;

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/showDataByDeviceId/" + deviceId)
                .addHeader(authorization)
                .tag("GetBindOldTAG")
                .bodyType(3, WatchInfoJsonBean.class)
                .build().post(new OnResultListener<WatchInfoJsonBean>() {

            @Override
            public void onSuccess(WatchInfoJsonBean jsonBean) {
                super.onSuccess(jsonBean);

                // true means no bound elder was found; every nested failure branch below sets it
                // so the single check after them picks bind mode.
                boolean flag = true;

                /*成功*/
                if (jsonBean != null) {
                    // This response's code is compared as a number, while the list responses
                    // compare the string "200".
                    if (jsonBean.getCode() == 200) {
                        if (jsonBean.getResult() != null) {
                            if (jsonBean.getResult().getWatchData() != null) {
                                Log.e("DeviceSetActivity", "GetBindOldTAG ok!!!!!!!");
                                /*显示绑定老人的布局*/
                                watchDetailOlderNameLl.setVisibility(View.VISIBLE);
                                /*显示绑定老人的名称*/
                                watchDetailOlderNameTv.setText(jsonBean.getResult().getWatchData().getOldmanName());
                                /*当前绑定的老人id*/
                                currentBindOlderId = jsonBean.getResult().getWatchData().getOldmanId();
                                flag = false;
                            } else {
                                flag = true;
                            }
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                } else {
                    flag = true;
                }

                // Unbound: switch to bind mode and load elders, whose callback enables the button
                // and may prompt for adding an elder.
                if (flag) {

                    isBindFlag = false;
                    /*设置为绑定模式*/
                    deviceDetailBindBtn.setText(R.string.bind);
                    /*获取老人列表*/
                    getOlderList();
                } else {

                    // Bound: the list is still loaded, so after an unbind the bind dialogs have
                    // elders to offer without another request.
                    isBindFlag = true;
                    /*设置为解绑模式*/
                    deviceDetailBindBtn.setText(R.string.unbind);
                    /*绑定按钮可以点击*/
                    deviceDetailBindBtn.setEnabled(true);

                    /*只获取绑定老人*/
                    getOnlyOlderList();
                }

            }

            // On a failed query the screen falls back to bind mode with the button enabled;
            // olderList is not fetched here, so it stays empty and a bind click prompts for adding
            // an elder.
            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);

                /*绑定模式*/
                isBindFlag = false;
                deviceDetailBindBtn.setText(R.string.bind);
                deviceDetailBindBtn.setEnabled(true);
            }
        });

    }

    /*获取已经绑定的老人列表的信息*/
    private void getOnlyOlderList() {

        // Same endpoint as getOlderList, but success only stores the list and changes no views or
        // flags; a failure shows the message and switches to bind mode.
        String authorization = (String) SPUtils.get(this, "authorization", "");

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build().post(new OnResultListener<OldAllJsonBean>() {

            @Override
            public void onSuccess(OldAllJsonBean jsonBean) {
                super.onSuccess(jsonBean);

                if (jsonBean != null) {

                    // The code is checked for emptiness first so equals is never called on null;
                    // any other code leaves olderList unchanged.
                    if (!StringUtils.isEmpty(jsonBean.getCode()) && jsonBean.getCode().equals("200")) {
                        if (jsonBean.getResult() != null) {
                            olderList = jsonBean.getResult();
                        }
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                showMessage(msg);
                /*绑定按钮可以点击*/
                deviceDetailBindBtn.setEnabled(true);
                isBindFlag = false;
            }
        });

    }



    /*获取老人列表*/
    private void getOlderList() {

        // Loads the elders the user can bind and puts the screen in bind mode. On a 200 result
        // with a list it stores the list, enables the button and prompts for adding an elder if
        // the list is empty. A non-200 code or a failure shows the message and still enables the
        // button in bind mode.
        String authorization = (String) SPUtils.get(this, "authorization", "");

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build().post(new OnResultListener<OldAllJsonBean>() {

            @Override
            public void onSuccess(OldAllJsonBean jsonBean) {
                super.onSuccess(jsonBean);

                if (jsonBean != null) {
                    /*返回码为200*/
                    if (!StringUtils.isEmpty(jsonBean.getCode()) && jsonBean.getCode().equals("200")) {
                        if (jsonBean.getResult() != null) {

                            olderList = jsonBean.getResult();
                            isBindFlag = false;
                            /*绑定按钮可以点击*/
                            deviceDetailBindBtn.setEnabled(true);

                            // Example: a 200 response with an empty list stores the empty list,
                            // enables the button and opens the add-elder prompt at once.
                            if (olderList == null || olderList.size() == 0) {
                                showAlertAddOrder();
                            }

                        }
                    } else {
                        // A 200 code with a null result reaches neither this branch nor the one
                        // above, so the button keeps its current enabled state.
                        showMessage(jsonBean.getMessage());
                        /*绑定按钮可以点击*/
                        deviceDetailBindBtn.setEnabled(true);
                        isBindFlag = false;

                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                showMessage(msg);
                /*绑定按钮可以点击*/
                deviceDetailBindBtn.setEnabled(true);
                isBindFlag = false;
            }
        });

    }

    /*提示添加老人的对话框*/
    private void showAlertAddOrder() {

        // The confirm button opens AddOlderActivity for a result, and cancel goes to HomeActivity
        // and finishes, so the user cannot stay on this screen without an elder.
        final AlertDialog dialog = new AlertDialog.Builder(WatchDetailActivity.this).create();
        //绑定老人对话框
        @SuppressLint("InflateParams") View view = View.inflate(WatchDetailActivity.this, R.layout.dialog_bind_single_older, null);
        /*显示的信息*/
        TextView bindOlderShowTv = view.findViewById(R.id.dialog_bind_older_show_tv);
        dialog.setView(view);
        dialog.show();

        TextView titleTv = view.findViewById(R.id.bind_old_title_tv);
        titleTv.setText("提示");

        bindOlderShowTv.setText("该设备需要绑定老人才能使用,是否添加老人");

        //关闭按钮
        view.findViewById(R.id.dialog_bind_close_iv).setVisibility(View.GONE);

        //添加老人按钮
        Button enterBt = view.findViewById(R.id.dialog_bind_enter_bt);
        enterBt.setText("确定");
        enterBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WatchDetailActivity.this, AddOlderActivity.class);
                // Request code 34 must match the check in onActivityResult, which re-queries the
                // device once the add screen returns.
                startActivityForResult(intent, 34);
                dialog.dismiss();
            }
        });

        //取消按钮
        view.findViewById(R.id.dialog_bind_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(WatchDetailActivity.this, HomeActivity.class);
                WatchDetailActivity.this.startActivity(intent);
                finish();
            }
        });
    }

    //  Activity结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for request 34, including a cancelled add, re-runs quertDeviceInfo,
        // which reloads the elder list when the device is still unbound.
        super.onActivityResult(requestCode, resultCode, data);
        //判断请求结果
        if (requestCode == 34) {
            /*重新去查询绑定设备信息*/
            quertDeviceInfo(deviceId);
        }
    }


    /*只有一个老人时的绑定对话框*/
    public void showBindSingleDialog(final OldAllJsonBean.OldBean oldBean) {

        // Asks to bind the device to the only elder in olderList. Confirm calls bindOlder with
        // this dialog, which is dismissed only when the bind succeeds; close and cancel just
        // dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        //绑定老人对话框
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_bind_single_older, null);
        /*显示的信息*/
        TextView bindOlderShowTv = view.findViewById(R.id.dialog_bind_older_show_tv);
        dialog.setView(view);
        dialog.show();

        /*显示的信息*/
        bindOlderShowTv.setText("确认该设备与" + oldBean.getOldName() + "老人绑定?");


        //关闭按钮
        view.findViewById(R.id.dialog_bind_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //绑定老人按钮
        view.findViewById(R.id.dialog_bind_enter_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindOlder(deviceId, oldBean.getOldManId(), oldBean.getOldName(), dialog);
            }
        });

        //取消按钮
        view.findViewById(R.id.dialog_bind_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /*绑定的时候- 把老人放到多绑定布局里*/
    public void showBindMulitDialog(final List<OldAllJsonBean.OldBean> olderList) {

        // Lists all elders through BindOlderAdapter; confirm binds the elder returned by the
        // adapter's getCheckOlder, and the dialog stays open until bindOlder succeeds.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        //绑定老人对话框
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_bind_mulit_older, null);
        dialog.setView(view);
        dialog.show();

        /*绑定老人的listview*/
        bindOlderLv = view.findViewById(R.id.dialog_bind_older_list_lv);

        final BindOlderAdapter adapter = new BindOlderAdapter(this, olderList);
        bindOlderLv.setAdapter(adapter);

        //关闭按钮
        view.findViewById(R.id.dialog_bind_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //绑定老人按钮
        view.findViewById(R.id.dialog_bind_enter_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OldAllJsonBean.OldBean userOlder = adapter.getCheckOlder();

                bindOlder(deviceId, userOlder.getOldManId(), userOlder.getOldName(), dialog);

            }
        });

        //取消按钮
        view.findViewById(R.id.dialog_bind_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /*绑定老人*/
    private void bindOlder(String deviceId,final String olderId, final String olderName,final AlertDialog dialog) {

        // Posts deviceId, oldmanId and oldmanName. On a 200 code it switches the screen to unbind
        // mode with the elder shown, then opens HomeActivity and finishes. An empty or other code
        // shows one fixed failure message and leaves the dialog open.
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
            params.put("oldmanId", olderId);
            params.put("oldmanName", olderName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/bindDmcWatchOldman")
                .params(params)
                .addHeader(authorization)
                .tag("DeviceBindOldTAG")
                .bodyType(3, BindOldJsonBean.class)
                .build()
                .post(new OnResultListener<BindOldJsonBean>() {

                    @Override
                    public void onSuccess(BindOldJsonBean jsonBean) {
                        super.onSuccess(jsonBean);

                        if (jsonBean != null) {
                            // Every non-200 code, whatever its cause, gives the same fixed
                            // message, and no flags change.
                            if (StringUtils.isEmpty(jsonBean.getCode()) || !jsonBean.getCode().equals("200")) {
                                showMessage("绑定失败,该老人已绑定孝心手环");

                            } else {

                                Log.e("BindOldMoreActivity", "code" + jsonBean.getCode());

                                showMessage("绑定成功");

                                /*绑定为可解绑模式*/
                                isBindFlag = true;
                                deviceDetailBindBtn.setText(R.string.unbind);
                                /*设置当前绑定老人的id*/
                                currentBindOlderId = olderId;
                                /*显示绑定老人的 名称*/
                                watchDetailOlderNameLl.setVisibility(View.VISIBLE);
                                watchDetailOlderNameTv.setText(""+olderName);
                                // The screen is left right after the views are updated; the dialog
                                // is dismissed after finish is requested.
                                Intent intent = new Intent(WatchDetailActivity.this, HomeActivity.class);
                                WatchDetailActivity.this.startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        }
                    }

                    // A failed request only shows the message; the dialog stays open so the user
                    // can try again or close it.
                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                        showMessage(msg);
                    }
                });
    }

    /**
     * Every message shown by the callbacks goes through ToastUtils with this activity as context.
     */
    private void showMessage(String msg) {
        ToastUtils.showMessage(this, msg);
    }

    /*点击解绑*/
    private void unbind() {

        // Confirmation for unbinding: the layout's unbind section is made visible, and confirm
        // hands this dialog to unbindDevice so it can be dismissed on success.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams") View v = View.inflate(this, R.layout.dialog_unbind_device, null);

        /*没有绑定老人的字样*/
        TextView noOldTv = v.findViewById(R.id.no_old_bind_tv);
        LinearLayout unbindLl = v.findViewById(R.id.unbind_ll);
        unbindLl.setVisibility(View.VISIBLE);

        Button sureBt = v.findViewById(R.id.bind_enter_btn);
        Button cancelBt = v.findViewById(R.id.bind_cancel_btn);

        dialog.setView(v);
        dialog.show();

        //取消
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*确定*/
                unbindDevice(dialog);
            }
        });
    }

    /**
     * Sends deviceId with currentBindOlderId, which holds the elder from the query or the last
     * bind and is "" if neither set it. The button is disabled for the duration of the request and
     * re-enabled in onSuccess. On a 200 code the screen returns to bind mode and the elder row is
     * hidden.
     */
    private void unbindDevice(final AlertDialog dialog) {
        //创建数据源。
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
            params.put("oldmanId", currentBindOlderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        deviceDetailBindBtn.setEnabled(false);
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/removeOldManDeviceBind")
                .params(params)
                .addHeader(authorization)
                .tag("DeviceUnbindOldTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build()
                .post(new OnResultListener<UnbindOldJsonBean>() {

                    @Override
                    public void onSuccess(UnbindOldJsonBean jsonBean) {
                        super.onSuccess(jsonBean);
                        deviceDetailBindBtn.setEnabled(true);
                        if (jsonBean != null) {
                            /*返回码为200*/
                            if (jsonBean.getCode() == 200) {
                                showMessage("解绑成功");
                                /*设置解绑状态*/
                                isBindFlag = false;
                                /*不显示 绑定状态*/
                                watchDetailOlderNameLl.setVisibility(View.INVISIBLE);

                                /*设置为绑定按钮*/
                                deviceDetailBindBtn.setText(R.string.bind);


                                dialog.dismiss();
                            } else {
                                showMessage(jsonBean.getMessage());
                            }
                        }
                    }
                });
    }

    //删除设备
    private void deleteDevice() {
        // Deletion is allowed only in bind mode; while a device is bound, or while the bound-elder
        // query is still running, the user is told to unbind first.
        if (!isBindFlag) {
            showDeleteDialog();
        } else {
            showMessage("请先解绑设备");
        }
    }

    /**
     * Reuses a layout that holds both a delete and an unbind section; only the delete section is
     * shown, and confirm passes this dialog to deleteDeviceById.
     */
    private void showDeleteDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams") View v = View.inflate(this, R.layout.dialog_delete_device, null);

        TextView deleteTv = v.findViewById(R.id.delete_tv);
        LinearLayout deleteLl = v.findViewById(R.id.delete_ll);
        LinearLayout unbindLl = v.findViewById(R.id.unbind_ll);
        Button sureBt = v.findViewById(R.id.delete_enter_btn);
        Button cancelBt = v.findViewById(R.id.delete_cancel_btn);

        deleteLl.setVisibility(View.VISIBLE);
        unbindLl.setVisibility(View.GONE);

        dialog.setView(v);
        dialog.show();

        //取消
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDeviceById(dialog);
            }
        });
    }

    /*删除设备*/
    private void deleteDeviceById(final AlertDialog dialog) {
        //创建数据源。
        JSONObject params = new JSONObject();
        // Posts only deviceId. On a 200 code it dismisses the dialog, stores true under
        // "deleteDeviceFlag", shows the success toast, sets result code 20 and finishes. Any other
        // code does nothing, so the dialog stays open.
        try {
            params.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(params)
                .url("dmc/personMain/removeDeviceUserBind")
                .addHeader(authorization)
                .tag("DeleteDeviceTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build()
                .post(new OnResultListener<UnbindOldJsonBean>() {

                    @Override
                    public void onSuccess(UnbindOldJsonBean jsonBean) {
                        if (jsonBean.getCode() == 200) {

                            dialog.dismiss();
                            // Written to SPUtils before finishing, so the flag is stored before
                            // the screen closes.
                            SPUtils.put(WatchDetailActivity.this,"deleteDeviceFlag",true);
                            Toast.makeText(WatchDetailActivity.this, getString(R.string.delete_device_ok), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The same result code 20 is set after an upgrade request succeeds.
                            setResult(20, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                    }
                });

    }

    /*固件升级*/
    private void updateDevice(String versionSetId, String deviceId) {

        //创建数据源。
        JSONObject params = new JSONObject();
        // Posts versionSetId and deviceId, both as received in initData. On a 200 code it toasts,
        // sets result code 20 and finishes; any other code or a failure leaves the screen as it
        // was.
        try {
            params.put("versionSetId", versionSetId);
            params.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .params(params)
                .url("dmc/versionSet/personApply")
                .addHeader(authorization)
                .tag("UpdateDeviceTAG")
                .bodyType(3, UnbindOldJsonBean.class)
                .build()
                .post(new OnResultListener<UnbindOldJsonBean>() {

                    @Override
                    public void onSuccess(UnbindOldJsonBean jsonBean) {
                        if (jsonBean.getCode() == 200) {
                            Toast.makeText(WatchDetailActivity.this, getString(R.string.update_device_ok), Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            setResult(20, intent);

                            finish();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);
                    }
                });
    }

    /*点击事件*/
    public void onViewClicked(View view) {
        // Handles the bind button and the upgrade button by view id. In bind mode the number of
        // loaded elders picks the dialog: 0 opens the add-elder prompt, 1 asks to confirm that
        // elder, and more opens the list. Example: three elders open the list dialog. In unbind
        // mode it opens the unbind confirmation.
        switch (view.getId()) {
        /*绑定设备*/
            case R.id.device_detail_bind_btn:
                /*绑定模式*/
                if (!isBindFlag) {
                    if(olderList.size() == 0){
                        showAlertAddOrder();
                    }else if (olderList.size() == 1) {
                         /*该情况只有一个老人*/
                        showBindSingleDialog(olderList.get(0));
                    } else {
                        /*进行列表中选取老人绑定*/
                        showBindMulitDialog(olderList);
                    }

                } else {
                    /*解绑设备*/
                    unbind();
                }
                break;
            /*固件升级*/
            case R.id.device_update_btn:
                // This prompt uses the framework AlertDialog with the app icon, while the other
                // dialogs use the support-library AlertDialog with custom layouts.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setIcon(R.mipmap.app_logo);
                builder.setTitle("检查到新版本");
                // deviceVersion is concatenated as received, so the text quotes whatever version
                // the Intent carried.
                builder.setMessage("是否升级设备到 " + deviceVersion + " 最新版本?");

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes sends the upgrade request with the version id and device id taken
                        // from the Intent; no only dismisses.
                        updateDevice(versionSetId,deviceId);

                    }
                });

                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;
        }
    }


}
