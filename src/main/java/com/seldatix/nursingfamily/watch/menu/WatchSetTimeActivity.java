/*
 * Shows a watch's time zone and lets the user choose another from a list the server supplies, then
 * posts the chosen zone's key. On start it reads the current key from the intent, fetches the zone
 * list and marks the matching entry as selected. Selection runs in two stages. Scrolling the popup
 * wheel updates currentPosition and currentItem, and only the confirm button copies them into
 * selectPosition and the label. Saving sends the key at selectPosition and closes the screen on
 * code 200.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.myview.SelectTimePopupWindow;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchSetTimeActivity extends AppCompatActivity {
    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;
    private HttpClient client;
    private Unbinder unbinder;
    /**
     * Index into allData of the committed zone. It stays 0 when no key matches.
     */
    private int selectPosition;
    private SelectTimePopupWindow menuWindow; // 弹出的选择窗口
    /**
     * Display values of allData in the same order, so a wheel index is also an allData index.
     */
    List<String> wheelData = new ArrayList<>();
    /**
     * Key of the current zone from the intent, compared against each entry's key once the list
     * arrives.
     */
    private String time = "";
    private TextView timeTv;
    private String deviceId;
    private String authorization;
    private List<queryWatchTimeZoneListJsonBean.ZoneListResultBean> allData = new ArrayList<>();
    /**
     * Pending wheel position and text; they become the selection only on confirm.
     */
    private int currentPosition;
    private String currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_time);
        StatusBarUtils.setTranslucentStatus(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        // initZoneList answers asynchronously, so allData may still be empty when the user first
        // taps save.
        initZoneList();
    }


    private void initData() {
        selectPosition = 0;
        time = getIntent().getStringExtra("time");
        if(time==null){
            // With no key, no entry can match later, so the label gets a fixed "UTC0".
            timeTv.setText("UTC0");
        }
    }


    private void initZoneList() {
        deviceId = (String) SPUtils.get(this, "deviceId", "");
        authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryWatchTimeZoneList")
                .addHeader(authorization)
                .tag("queryWatchTimeZoneList")
                .bodyType(3, queryWatchTimeZoneListJsonBean.class)
                .build();
        client.post(new OnResultListener<queryWatchTimeZoneListJsonBean>() {
            @Override
            public void onSuccess(queryWatchTimeZoneListJsonBean bean) {
                super.onSuccess(bean);
                if (bean.getCode() == 200) {
                    // Only a 200 response fills the list. Other codes and transport errors just
                    // show a message.
                    showZoneList(bean.getResult());

                } else {
                    ToastUtils.showMessage(WatchSetTimeActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                ToastUtils.showMessage(WatchSetTimeActivity.this, errorMsg);
            }
        });
    }


    private void showZoneList(List<queryWatchTimeZoneListJsonBean.ZoneListResultBean> result) {
        // A key match sets the committed selection, the pending selection and the label together.
        // If keys repeat, the last match wins.
        allData = result;
        wheelData = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            wheelData.add(result.get(i).getValue());
            if(time != null && time.equals(result.get(i).getKey())){
                selectPosition = i;
                currentItem = result.get(i).getValue();
                currentPosition = i;
                timeTv.setText(result.get(i).getValue());
            }
        }
        // If the popup already exists, refresh it so that it shows the loaded zones.
        if(menuWindow!=null){
            menuWindow.setData(wheelData);
        }
    }


    private void initView() {
        timeTv = findViewById(R.id.watch_setting_time_time_tv);
        timeTv.setOnClickListener(new click());
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                setTime();
            }
        });
    }

    private void setTime() {
        // Guards against saving before the list arrives. With allData empty, size is 0 and
        // selectPosition is 0, so nothing is sent.
        if (selectPosition >= allData.size()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Unlike the period screen, deviceId is sent here as the stored string.
            object.put("deviceId", deviceId);
            object.put("timeZone", ""+allData.get(selectPosition).getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchTimeZone")
                .addHeader(authorization)
                .params(object)
                .tag("setWatchTimeZone")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean bean) {
                super.onSuccess(bean);
                ToastUtils.showMessage(WatchSetTimeActivity.this,bean.getMessage());
                if(bean.getCode()==200){
                    finish();
                }

            }
        });
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every button dismisses the popup, but only the confirm button commits, so any other
            // button acts as a cancel.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.watch_setting_time_enter_tv:
                    selectPosition = currentPosition;
                    timeTv.setText(""+currentItem);
                    break;
            }
        }
    };
    private SelectTimePopupWindow.onWheelCheckListener changListener = new SelectTimePopupWindow.onWheelCheckListener() {
        @Override
        public void check(int position, String currentItem) {
            // Records the wheel position without touching the label or selectPosition.
            currentPosition = position;
            WatchSetTimeActivity.this.currentItem = currentItem;
        }
    };

    private class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.watch_setting_time_time_tv:
                    // Resets the pending values to the committed ones, so an earlier scroll that
                    // was cancelled does not carry over.
                    currentPosition = selectPosition;
                    currentItem = timeTv.getText().toString();
                    // A new popup is created on each tap. From then on menuWindow refers to it for
                    // dismissing and for the list refresh in showZoneList.
                    menuWindow = new SelectTimePopupWindow(WatchSetTimeActivity.this, itemsOnClick, changListener);
                    if (wheelData != null) menuWindow.setData(wheelData);
                    menuWindow.setSelect(selectPosition);//设置默认的项
                    // 显示窗口
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置窗口在底部显示
                    break;
            }
        }
    }
}
