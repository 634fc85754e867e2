/*
 * Lets the user pick a start and end time of day for a watch and posts that period to one of three
 * server endpoints, chosen by the tixiFlag intent extra. onCreate binds views and wires the
 * toolbar and row clicks. initData then reads the flag, the stored deviceId and authorization,
 * shows the incoming times as HH:mm and builds the two pickers. Picker results are written back
 * into startTv and endTv, which are the only state the save methods read. Saving always shows the
 * server message and closes the screen only when the response code is 200.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.myview.CustomHourPicker;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchSetGpsActivity extends AppCompatActivity{
    @BindView(R.id.watch_list_toolbar)
    ToolBarLayout watchListToolbar;
    /**
     * Rebuilt on every save, so it holds the most recent request.
     */
    private HttpClient client;
    private Unbinder unbinder;
    private String watchId;
    private String authorization;
    private TextView startTv, endTv;
    private LinearLayout startLl, endLl;
    private CustomHourPicker starttimePicker, endtimePicker;
    private String time;
    /**
     * Selects both the title and the save endpoint. initData turns a missing value into "0", so
     * clickRight can call equals on it without a null check.
     */
    private String tixiFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_gps);
        StatusBarUtils.setTranslucentStatus(this);
        // ButterKnife fills watchListToolbar here, so this must run before initView attaches
        // listeners to the toolbar.
        unbinder = ButterKnife.bind(this);
        // initView must come before initData, which writes into the TextViews that initView looks
        // up.
        initView();
        initData();
    }


    private void initView() {
        startLl = findViewById(R.id.watch_menu_setting_gpstime_start_ll);
        startTv = findViewById(R.id.watch_menu_setting_gpstime_start_tv);
        endLl = findViewById(R.id.watch_menu_setting_gpstime_end_ll);
        endTv = findViewById(R.id.watch_menu_setting_gpstime_end_tv);
        startLl.setOnClickListener(new click());
        endLl.setOnClickListener(new click());
        watchListToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
               finish();
            }
        });
        watchListToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                // Flag "2" posts to setWatchPowerPeriod and "1" to setWatchBalancePeriod. Anything
                // else, including the default "0", posts to setWatchGpsPeriod.
                if(tixiFlag.equals("2")){
                    setData2();
                }else if(tixiFlag.equals("1")){
                    setData3();
                }else {
                    setData();
                }
            }
        });
    }

    private void setData3() {
        JSONObject object = new JSONObject();
        try {
            // deviceId is sent as an integer parsed from the stored string.
            object.put("deviceId", Integer.valueOf(watchId));
            // Turns the displayed HH:mm into four digits by dropping the colon, e.g. "07:30"
            // becomes "0730". The text must be at least five characters long or subSequence
            // throws.
            object.put("periodStart",""+startTv.getText().subSequence(0,2)+startTv.getText().subSequence(3,5));
            object.put("periodEnd",""+endTv.getText().subSequence(0,2)+endTv.getText().subSequence(3,5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchBalancePeriod")
                .addHeader(authorization)
                .params(object)
                .tag("setWatchBalancePeriod")
                .bodyType(3, MessageJsonBean.class)
                .build();
        // Only success is handled here. The server message is always shown, and the screen closes
        // only on code 200, so any other code leaves it open for another try.
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean bean) {
                super.onSuccess(bean);
                ToastUtils.showMessage(WatchSetGpsActivity.this,bean.getMessage());
                if(bean.getCode()==200){
                    finish();
                }

            }
        });
    }

    /**
     * Builds the same body as setData3; only the endpoint and the request tag differ.
     */
    private void setData2() {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", Integer.valueOf(watchId));
            object.put("periodStart",""+startTv.getText().subSequence(0,2)+startTv.getText().subSequence(3,5));
            object.put("periodEnd",""+endTv.getText().subSequence(0,2)+endTv.getText().subSequence(3,5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchPowerPeriod")
                .addHeader(authorization)
                .params(object)
                .tag("setWatchPowerPeriod")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean bean) {
                super.onSuccess(bean);
                ToastUtils.showMessage(WatchSetGpsActivity.this,bean.getMessage());
                if(bean.getCode()==200){
                    finish();
                }

            }
        });
    }

    /**
     * Same body again, sent to setWatchGpsPeriod, the target for the default flag.
     */
    private void setData() {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", Integer.valueOf(watchId));
            object.put("periodStart",""+startTv.getText().subSequence(0,2)+startTv.getText().subSequence(3,5));
            object.put("periodEnd",""+endTv.getText().subSequence(0,2)+endTv.getText().subSequence(3,5));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/setWatchGpsPeriod")
                .addHeader(authorization)
                .params(object)
                .tag("setWatchGpsPeriod")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean bean) {
                super.onSuccess(bean);
                ToastUtils.showMessage(WatchSetGpsActivity.this,bean.getMessage());
                if(bean.getCode()==200){
                    finish();
                }

            }
        });
    }

    public void initData() {
        tixiFlag = getIntent().getStringExtra("tixiFlag");
        // A missing flag is stored as "0", which keeps later equals calls on tixiFlag null-safe.
        // An unrecognised value keeps the layout's title and goes to setData on save.
        if(tixiFlag==null||tixiFlag.equals("0")){
            tixiFlag="0";
            watchListToolbar.setTitle(getString(R.string.watch_gps_time_peroid));
        }else if(tixiFlag.equals("2")){
            watchListToolbar.setTitle(getString(R.string.watch_tixin_time_peroid));
        }else if(tixiFlag.equals("1")){
            watchListToolbar.setTitle(getString(R.string.watch_zhineng_tixin_time_peroid));
        }
        // Both values come from shared preferences, with an empty string as the default.
        watchId = (String) SPUtils.get(this, "deviceId", "");
        authorization = (String) SPUtils.get(this, "authorization", "");
        String starttime = getIntent().getStringExtra("starttime");
        String endtime = getIntent().getStringExtra("endtime");
        // Incoming times are compact digits. Four digits get a colon, e.g. "0730" becomes "07:30",
        // and three get a leading zero, e.g. "730" becomes "07:30". A start value of any other
        // length is shown as given.
        if(starttime!=null) {
            startTv.setText(starttime);
            if(starttime.length()==4) {
                startTv.setText(starttime.substring(0, 2)+":" + starttime.substring(2));
            }else if(starttime.length()==3){
                startTv.setText("0"+starttime.substring(0, 1)+":" + starttime.substring(1));
            }
        }else{
            startTv.setText("00:00");
        }
        // The end time goes through the same digit-to-HH:mm conversion. With no extra, it starts
        // at "00:00" like the start time.
        if(endtime!=null){
            if(endtime.length()==4) {
                endTv.setText(endtime.substring(0, 2)+":" + endtime.substring(2));
            }else if(endtime.length()==3){
                endTv.setText("0"+endtime.substring(0, 1)+":" + endtime.substring(1));
            }
        }else {
            endTv.setText("00:00");
        }
        // Pickers are built last, once both TextViews hold the HH:mm text that the row clicks pass
        // to them.
        initTimePicker();
    }

    // 时间选择器
    private void initTimePicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        time = formatter.format(date);
        starttimePicker = new CustomHourPicker(this, getString(R.string.title),
                new CustomHourPicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker reports a "date time" string, and only the part after the
                        // space, the HH:mm, is kept.
                        startTv.setText(time.split(" ")[1]);
                    }
                }, "2000-01-01 00:00", "2030-12-31 23:59");
        starttimePicker.showSpecificTime(true);
        starttimePicker.setIsLoop(true);

        endtimePicker = new CustomHourPicker(this, getString(R.string.title),
                new CustomHourPicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        endTv.setText(time.split(" ")[1]);
                    }
                }, "2000-01-01 00:00", "2030-12-31 23:59");
        endtimePicker.showSpecificTime(true);
        endtimePicker.setIsLoop(true);
    }

    /**
     * Handles taps on both time rows and opens the picker for the tapped row.
     */
    private class click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.watch_menu_setting_gpstime_start_ll:
                    // The fixed date 2000-01-01 lies inside the picker range. It only turns the
                    // shown time into a full date-time for show, so the wheel opens at the
                    // currently displayed time.
                    starttimePicker.show("2000-01-01 " + startTv.getText().toString());
                    break;
                case R.id.watch_menu_setting_gpstime_end_ll:
                    endtimePicker.show("2000-01-01 " + endTv.getText().toString());
                    break;
            }
        }
    }
}
