/*
 * Shows the user's bound watches in a vertical list, loaded from a device-list endpoint using the
 * token stored under "authorization", and keeps only the device group whose type is "1". Tapping a
 * row opens the detail screen with that row's device number and id. Tapping a row's delete button
 * opens a bottom popup that dims the window; confirming sends an unbind request, then reloads the
 * list. The add button starts the add screen for a result, and result code 20 reloads the list.
 * Views must be bound in onCreate before initView touches them, and they are released again in
 * onDestroy.
 */
package com.seldatix.nursingfamily.watch.watchlist;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.addwatch.AddWatchActivity;
import com.seldatix.nursingfamily.watch.detail.WatchDetailActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchListActivity extends AppCompatActivity {

    /**
     * These three fields are assigned directly by WatchListActivity_ViewBinding, so they cannot be
     * private and stay null until ButterKnife.bind runs.
     */
    ToolBarLayout watchListToolbar;
    RecyclerView watchListRv;
    Button deviceListAddBtn;

    /**
     * Handle returned by ButterKnife.bind; onDestroy uses it to clear the bound fields.
     */
    private Unbinder unbinder;

    //弹框
    private PopupWindow popupWindow;
    /**
     * Rebuilt on every showPop call, so each field refers to the most recent delete popup.
     */
    private View popupView;
    private TranslateAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);
        // Binding has to come before initView, which dereferences watchListToolbar and
        // watchListRv.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        getWatchList();
    }

    /**
     * 获取手表列表
     */
    private void getWatchList() {
        // The token comes from preferences, defaulting to an empty string, and is sent as the
        // request header.
        String ssid = (String) SPUtils.get(WatchListActivity.this, "authorization", "");
        new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(ssid)
                .tag("GetUserDeviceTAG")
                .bodyType(3, UserDeviceJsonBean.class)
                .build()
                .post(new OnResultListener<UserDeviceJsonBean>() {
                    @Override
                    public void onSuccess(UserDeviceJsonBean userDeviceJsonBean) {
                        super.onSuccess(userDeviceJsonBean);
                        // The list is rebuilt only for a response whose code string is "200". The
                        // watchListRv check skips responses that arrive after onDestroy has nulled
                        // the bound views; on failure the current list stays as it is.
                        if (watchListRv != null && userDeviceJsonBean != null && !StringUtils.isEmpty(userDeviceJsonBean.getCode()) && userDeviceJsonBean.getCode().equals("200")) {
                            controlWatchList(userDeviceJsonBean.getResult());
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        super.onErrorMsg(msg);

                    }
                });
    }

    /**
     * Builds two index-aligned lists, device objects and their numbers, so an adapter position
     * maps to both. The break keeps only the first group of type "1": for groups typed "2", "1",
     * "1", only the second group's devices are shown.
     */
    private void controlWatchList(List<UserDeviceJsonBean.ResultBean> resultBeans) {
        List<UserDeviceJsonBean.ResultBean.DeviceInfo> deviceInfoList = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < resultBeans.size(); i++) {
            //取出手表
            if (resultBeans.get(i).getDeviceType().equals("1")) {
                deviceInfoList.addAll(resultBeans.get(i).getDmcDeviceVoList());
                break;
            }
        }
        for (int i = 0; i < deviceInfoList.size(); i++) {
            dataList.add(deviceInfoList.get(i).getDeviceNo());
        }
        // A new adapter replaces the old one on every load, so each reload after an add or delete
        // rebuilds all rows.
        WatchListAdapter watchListAdapter = new WatchListAdapter(WatchListActivity.this,dataList);
        watchListRv.setAdapter(watchListAdapter);
        watchListAdapter.setOnItemClickListener(new WatchListAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                showWatchDetail(dataList.get(position), deviceInfoList.get(position).getId());
            }
        });
        watchListAdapter.setOnItemDeleteClickListener(new WatchListAdapter.onClickDeleteListener() {
            @Override
            public void clickItem(int position) {
                deleteWatch(deviceInfoList.get(position).getId());
            }
        });

    }

    //删除手表
    private void deleteWatch(String deviceId) {
        //弹出选项框
        showPop(deviceId);
    }

    /**
     * Sends {"deviceId": id} to the unbind endpoint. A JSONException from put is only printed, and
     * the request is still sent.
     */
    private void removeWatch(String deviceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ssid = (String) SPUtils.get(WatchListActivity.this, "authorization", "");
        new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personMain/removeDeviceUserBind")
                .params(params)
                .addHeader(ssid)
                .tag("DeleteDeviceTAG")
                .bodyType(3, MsgJsonBean.class)
                .build()
                .post(new OnResultListener<MsgJsonBean>() {
                    @Override
                    public void onSuccess(MsgJsonBean bean) {
                        super.onSuccess(bean);
                        // This response's code is compared as a number, unlike the "200" string
                        // check on the list response.
                        if (bean.getCode() == 200) {
                            // Records in preferences that a device was removed, then refetches so
                            // the row disappears.
                            SPUtils.put(WatchListActivity.this, "deleteDeviceFlag", true);
                            getWatchList();
                        } else {
                            ToastUtils.showMessage(WatchListActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    //设备详情
    private void showWatchDetail(String deviceNo, String deviceId) {
        Intent intent = new Intent(WatchListActivity.this, WatchDetailActivity.class);
        intent.putExtra("deviceNo", deviceNo);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }


    private void initView() {
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                WatchListActivity.this.finish();
            }
        });
        // Vertical and not reversed, so rows appear in server order from the top.
        LinearLayoutManager manager = new LinearLayoutManager(WatchListActivity.this,LinearLayoutManager.VERTICAL,false);
        watchListRv.setLayoutManager(manager);
    }

    /**
     * Called by the binding class's click listener on the add button.
     */
    public void onViewClicked() {
        addDevice();

    }

    //添加设备
    private void addDevice() {
        Intent intent = new Intent(WatchListActivity.this, AddWatchActivity.class);
        intent.putExtra("from","WatchList");
        // Request code 1 is not checked later; only the result code matters.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 counts as a successful add, whatever the request code.
        if (20==resultCode){
            //添加成功刷新列表
            getWatchList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; a second unbind would throw from the binding class.
        unbinder.unbind();
    }


    //弹出框
    private void showPop(final String deviceId){
        //加载弹出框的布局
        popupView = View.inflate(WatchListActivity.this, R.layout.popup_watch_delete, null);

        // Full screen width with height set by the popup layout's content.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.popup_watch_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request is sent; the dismiss listener restores
                // the window brightness.
                popupWindow.dismiss();
                removeWatch(deviceId);
            }
        });
        popupView.findViewById(R.id.popup_watch_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every way of closing the popup (delete, cancel or an outside tap) passes through here,
        // so the dimming from lightoff is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });

        //设置窗体的背景,不设置的话点击外部不会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置窗体可点击
        popupWindow.setFocusable(true);
        //点击窗体外部可消失
        popupWindow.setOutsideTouchable(true);

        // The x offset stays 0. The y offset starts one full parent height down and ends at 0, so
        // the content slides up from the bottom edge.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        //设置动画插入器 先慢后快
        animation.setInterpolator(new AccelerateInterpolator());
        //设置动画时间
        animation.setDuration(200);

        // The window is dimmed before the popup is shown, and lighton reverses it on dismiss.
        lightoff();

        //窗体中的显示位置
        popupWindow.showAtLocation((View) findViewById(R.id.watch_list_rv),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

        // The slide animation runs on the popup's content after the window is placed at the
        // bottom.
        popupView.startAnimation(animation);
    }

    /**
     * 使屏幕变暗
     */
    private void lightoff() {
        // Alpha applies to the activity's whole window: 0.3 here, and 1.0 again in lighton.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
    }

    /**
     * 使屏幕亮起
     */
    private void lighton() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

}
