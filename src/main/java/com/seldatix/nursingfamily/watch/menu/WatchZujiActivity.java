/*
 * Fetches a watch device's location history for a chosen time range and replays it point by point
 * on a map. Picking a start or end time, or confirming the settings popup, runs startSearchData,
 * which checks the range and calls getNetDate. The response is reversed and passed to
 * controlMapData, which parses the coordinates into PolygonList, clears the map and draws the
 * first one or two points. The toolbar button then starts a Timer whose task posts messages to
 * handler, and each message draws one more point as a growing line, a marker, or both, depending
 * on setrgcheckFlag. The popup edits pending copies of the flags, and setting() copies them into
 * the live flags only on confirm.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.CustomDatePicker;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.myview.VerticalSeekBar;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.step.DayUtil;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All map and field changes happen on the main thread, because the timer tasks only post messages
 * to handler and never touch the map themselves.
 */
public class WatchZujiActivity extends AppCompatActivity {
    private BaiduMap mBaiduMap;
    private MapView map;
    private TextView starttimeTv;
    private TextView endtimeTv;
    private String time;
    private CustomDatePicker starttimePicker, endtimePicker;
    private LatLng centerLan;
    private MapStatusUpdate status1;
    private WatchMapAllDataJsonBean jsonBean;
    /**
     * Coordinates parsed from the last response, in replay order; the handler walks it with index.
     */
    private List<LatLng> PolygonList;
    /**
     * Points already drawn into the polyline in modes 0 and 2; the handler appends to it and
     * pushes the whole list back with setPoints.
     */
    private List<LatLng> PolygonList2;
    /**
     * Position in PolygonList of the next point to draw; controlMapData sets it to 1 or 2 after
     * drawing the seed points, and playStop compares it with the list size to decide whether to
     * restart.
     */
    private int index;
    /**
     * True while a replay is running; both playStop and the handler's end-of-data branch update
     * it.
     */
    private boolean playFlag = false;
    private Context context;
    private ToolBarLayout toolBar; // 标题
    private VerticalSeekBar vsb;
    private Polyline mMarkerPolyLine;
    /**
     * Milliseconds between two drawn points; the seek bar sets it to 1030 minus its progress, so a
     * larger progress replays faster.
     */
    private int speed = 300;
    private PolylineOptions options;
    private BitmapDescriptor bitmap;
    private Timer timer;
    private TimerTask task;
    private ImageView setIv;
    private PopupWindow mPopupWindow;
    private View popview;
    private RadioGroup settingRg;
    private ImageView xinxiIv;
    private ImageView jizhanIv;
    private int setrgcheckFlag; // 0线，1点，2模式
    /**
     * The xin_in_, ji_in_ and set_in_ fields hold values being edited in the popup; xinXiFlag,
     * jizhanFlag and setrgcheckFlag are the applied values, copied over only in setting(), so
     * Cancel leaves the map as it is.
     */
    private int xin_in_XiFlag = 0;
    private int ji_in_zhanFlag = 1;
    private int set_in_rgcheckFlag;
    /**
     * 0 lets a marker tap open the time window; any other value suppresses it.
     */
    private int xinXiFlag = 0;
    /**
     * 0 makes requests send lbs 2; any other value sends lbs 1 (see setting()).
     */
    private int jizhanFlag = 1;
    private TextView cancelTv;
    private TextView enterTv;
    private String watchId;
    private int lbsType = 1;
    private String authorization;
    /**
     * Records of the last response; the handler reads getLocationTime at the same index as the
     * point when it adds a marker.
     */
    private List<WatchLocationHistoryJsonBean.WatchLocationHistoryBean.ListBean> allData;
    private String FamilyFlag;
    /**
     * Range of the last request sent, used to restore the text views after an invalid pick.
     */
    private String startTime;
    private String endTime;

    /**
     * Order matters: fdView binds the map and text views that initMap and initData use, and
     * initData already sends the first query through initTimePicker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_zuji);
        StatusBarUtils.setTranslucentStatus(this);
        context = this;
        fdView();
        initMap();
        initData();
    }

    private void initMap() {
        mBaiduMap = map.getMap();
        // 设置地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        map.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // 隐藏百度的LOGO
        View child = map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // Default camera target until a response supplies a first point; it is also the reference
        // for the handler's 500 m recentring check.
        centerLan=new LatLng(  30.480521, 114.411180);
        // 地图中心点
        status1 = MapStatusUpdateFactory.newLatLng(centerLan);
        mBaiduMap.animateMapStatus(status1);
        // 取消指南针和俯仰角得手势操作
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        // Second animation applies the same target with zoom 16, so the map opens at that zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(centerLan).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));

        // Only markers carry the time bundle, and markers are drawn only in modes 1 and 2.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // xinXiFlag is the applied value, so flipping the popup switch counts only after
                // Confirm.
                if (xinXiFlag == 0) {
                    Bundle extraInfo = marker.getExtraInfo();
                    String time= extraInfo.getString("time");
                    TextView location = new TextView(getApplicationContext());
                    location.setGravity(Gravity.CENTER_HORIZONTAL);
                    location.setTextSize(16);
                    location.setTextColor(Color.BLACK);
                    location.setBackgroundResource(R.drawable.track_infowindow);
                    location.setPadding(8, 15, 8, 0);

                    location.setText(time);
                    InfoWindow mInfoWindow = new InfoWindow(location, marker.getPosition(), -86);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                // Returning true consumes the tap, so the map does not handle it as well.
                return true;
            }
        });
    }

    private void fdView() {
        starttimeTv = findViewById(R.id.watch_menu_zuji_start_time_tv);
        toolBar = findViewById(R.id.watch_list_toolbar);
        toolBar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        map = findViewById(R.id.watch_menu_track_map);
        endtimeTv = findViewById(R.id.watch_menu_zuji_end_time_tv);
        setIv = findViewById(R.id.watch_menu_zuji_setting_iv);
        // Same hiding of map child 1 as in initMap, done here as soon as the map view is found.
        View child = map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        map.showScaleControl(false);
        map.showZoomControls(false);
        vsb = findViewById(R.id.watch_zuji_vsb);
        vsb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: progress 30 gives 1030 - 30 = 1000 ms per point, and progress 730 gives
                // 300 ms. The period is applied here only if a replay is running; otherwise
                // playStop uses it on the next start.
                speed = 1030 - seekBar.getProgress();
                // A cancelled Timer cannot schedule again, so both the timer and the task are
                // replaced rather than rescheduled; index is untouched, so the replay carries on
                // from the same point at the new speed.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    task.cancel();
                    task = null;
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    };
                    if (timer != null && task != null) {
                        timer.schedule(task, speed, speed);
                    }
                }
            }
        });
    }

    public void initData() {
        // The preferences are read before initTimePicker runs, because it sends the first request,
        // which needs watchId and authorization.
        watchId=(String)SPUtils.get(this,"deviceId","");
        authorization = (String) SPUtils.get(this, "authorization", "");
        FamilyFlag=(String) SPUtils.get(this, "FamilyFlag", "0");
        controlView();  // 事件监听
        initTimePicker();
        initPop();
        getData();
    }

    private void getData() {
        RelativeLayout title_rl=findViewById(R.id.watch_title_rl);
        LinearLayout bottam_ll=findViewById(R.id.watch_menu_zuji_bottom_ll);
    }

    private void initPop() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_watch_zuji_setting, null);
        // Full-screen and focusable; the outer layout_popwindow_view fills the window and closes
        // the popup on tap.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popview = mView.findViewById(R.id.layout_popwindow_view);
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The empty listener makes the panel clickable, so taps inside it are consumed there and
        // do not reach popview's dismiss listener.
        mView.findViewById(R.id.item_watch_zuji_bg_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        settingRg = (RadioGroup) mView.findViewById(R.id.dialog_zuji_setting_rg);
        xinxiIv = (ImageView) mView.findViewById(R.id.watch_menu_zuji_xinxi_iv);
        jizhanIv = (ImageView) mView.findViewById(R.id.watch_menu_zuji_jizhan_iv);
        enterTv = mView.findViewById(R.id.dialog_watch_menu_zuji_enter_tv);
        cancelTv = mView.findViewById(R.id.dialog_watch_menu_zuji_cancel_tv);

        // Both copies start in line mode, matching the radio button checked next.
        setrgcheckFlag = 0;
        set_in_rgcheckFlag = 0;
        settingRg.check(R.id.dialog_zuji_setting_one_rb);
        // Only the pending copy changes while the popup is open.
        settingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.dialog_zuji_setting_one_rb:
                        set_in_rgcheckFlag = 0;
                        break;
                    case R.id.dialog_zuji_setting_two_rb:
                        set_in_rgcheckFlag = 1;
                        break;
                    case R.id.dialog_zuji_setting_three_rb:
                        set_in_rgcheckFlag = 2;
                        break;
                }
            }
        });

        // Image pairing for both switches: anquan_slideopen shows value 0 and anquan_slidedown
        // shows value 1.
        xinxiIv.setImageResource(R.drawable.anquan_slideopen);
        xinxiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xin_in_XiFlag == 0) {
                    xin_in_XiFlag = 1;
                    xinxiIv.setImageResource(R.drawable.anquan_slidedown);
                } else {
                    xin_in_XiFlag = 0;
                    xinxiIv.setImageResource(R.drawable.anquan_slideopen);
                }
            }
        });

        // jizhanIv gets its first image when the popup is opened, in click.onClick.
        jizhanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ji_in_zhanFlag == 0) {
                    ji_in_zhanFlag = 1;
                    jizhanIv.setImageResource(R.drawable.anquan_slidedown);
                } else {
                    ji_in_zhanFlag = 0;
                    jizhanIv.setImageResource(R.drawable.anquan_slideopen);
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Confirm applies the pending values, which sends a new request, and then closes the
        // popup.
        enterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting();
                mPopupWindow.dismiss();
            }
        });
    }

    private void setting() {
        setrgcheckFlag = set_in_rgcheckFlag;
        xinXiFlag = xin_in_XiFlag;
        jizhanFlag = ji_in_zhanFlag;
        // Switch value 1 (slidedown image) sends lbs 1; value 0 sends lbs 2.
        if (jizhanFlag == 0) {
            lbsType = 2;
        } else {
            lbsType = 1;
        }
        // Re-querying redraws the map from its first point in the new mode, because controlMapData
        // seeds the drawing according to setrgcheckFlag.
        startSearchData();
    }


    private void initTimePicker() {
        // The text views always hold this minute-level format; startSearchData and getNetDate
        // append ":00" to add seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        time = sdf.format(new Date());
        // Default range runs from midnight of the current day, the date part of time plus 00:00,
        // to the current minute.
        String time_s = time.split(" ")[0] + " 00:00";
        starttimeTv.setText(time_s);
        // 时间选择器
        starttimePicker = new CustomDatePicker(this, getString(R.string.title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                starttimeTv.setText(time);
                startSearchData();
            }
        }, "2000-01-01 00:00", "2030-12-31 23:59");
        // 显示时和分
        starttimePicker.showSpecificTime(true);
        starttimePicker.setIsLoop(true);

        endtimeTv.setText(time);
        endtimePicker = new CustomDatePicker(this, getString(R.string.title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endtimeTv.setText(time);
                startSearchData();
            }
        }, "2000-01-01 00:00", "2030-12-31 23:59");
        endtimePicker.showSpecificTime(true);
        endtimePicker.setIsLoop(true);
        // First query of the screen, made with the default range.
        startSearchData();
    }


    private void startSearchData() {
        // Only a -1 result from DayUtil.compare_time sends the query; any other result shows the
        // toast and restores the range of the last request.
        if (DayUtil.compare_time(starttimeTv.getText().toString() + ":00", endtimeTv.getText().toString() + ":00") != -1) {
            ToastUtils.showSmallMessage(this, "开始时间不能大于等于结束时间");
            starttimeTv.setText("" + startTime);
            endtimeTv.setText("" + endTime);
        } else {
            getNetDate(starttimeTv.getText().toString(), endtimeTv.getText().toString());
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so messages posted from the
     * Timer thread are handled there; msg.what is not checked, and every message is one tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // One tick draws PolygonList[index] and advances index; when index reaches the size,
            // or nothing has been loaded, the replay stops.
            if (PolygonList != null && index < PolygonList.size()) {
                if (PolygonList2 == null) {
                    PolygonList2 = new ArrayList<>();
                }

                // A polyline needs two points, so it is created here once PolygonList2 holds at
                // least two, if controlMapData did not already create one.
                if (mMarkerPolyLine == null && PolygonList2.size() >= 2) {
                    options = new PolylineOptions()
                            .color(Color.parseColor("#FFB00F"))
                            .width(10)
                            .points(PolygonList2);
                    mMarkerPolyLine = (Polyline) mBaiduMap
                            .addOverlay(options);
                }

                // DistanceUtil returns metres; the camera moves only when the new point is more
                // than 500 m from the last centre, so short steps do not pan the map on every
                // tick.
                if (DistanceUtil.getDistance(PolygonList.get(index), centerLan) > 500) {
                    centerLan = PolygonList.get(index);
                    status1 = MapStatusUpdateFactory.newLatLng(centerLan);
                    mBaiduMap.animateMapStatus(status1);
                }

                // The branches mirror the seeding in controlMapData: mode 0 extends the line, mode
                // 1 drops a marker tagged with the record's time, and mode 2 does both.
                if (setrgcheckFlag == 0) {
                    PolygonList2.add(PolygonList.get(index));
                    if (mMarkerPolyLine != null) {
                        mMarkerPolyLine.setPoints(PolygonList2);
                    }
                    index++;
                } else if (setrgcheckFlag == 1) {
                    MarkerOptions markerOptions = new MarkerOptions().position(PolygonList.get(index)).icon(bitmap);
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    Bundle extraInfo=new Bundle();
                    extraInfo.putString("time",allData.get(index).getLocationTime());
                    marker.setExtraInfo(extraInfo);
                    index++;
                } else if (setrgcheckFlag == 2) {
                    MarkerOptions markerOptions = new MarkerOptions().position(PolygonList.get(index)).icon(bitmap);
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    Bundle extraInfo=new Bundle();
                    extraInfo.putString("time",allData.get(index).getLocationTime());
                    marker.setExtraInfo(extraInfo);
                    PolygonList2.add(PolygonList.get(index));
                    if (mMarkerPolyLine != null) {
                        mMarkerPolyLine.setPoints(PolygonList2);
                    }
                    index++;
                }
            } else {
                // End of data: the timer stops and playFlag is cleared, so the next button press
                // goes through playStop's restart path.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                toolBar.setRightIv(context, R.drawable.track_end_icon);
                playFlag = false;
            }
        }
    };

    // 播放或暂停事件
    private void playStop() {
        playFlag = !playFlag;
        if (playFlag) {
            // After a finished replay, index equals the size, so playing again first rebuilds the
            // map from the stored records and seeds index again.
            if (index >= PolygonList.size()) {
                controlMapData(allData);
            }
            toolBar.setRightIv(context, R.drawable.track_begin_icon);
            // Timer and task are null after any stop, so a fresh pair is made; the first tick
            // arrives after one period of speed milliseconds.
            if (timer == null) {
                timer = new Timer();
            }
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
            }
            if (timer != null && task != null) {
                timer.schedule(task, speed, speed);
            }
        } else {
            // Pausing keeps index, PolygonList2 and the drawn overlays, so the next play continues
            // where it stopped.
            toolBar.setRightIv(context, R.drawable.track_end_icon);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
    }


    private void controlView() {
        // The toolbar's right button toggles playback; the two time views and the settings icon
        // share one click class.
        toolBar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                playStop();
            }
        });
        starttimeTv.setOnClickListener(new click());
        endtimeTv.setOnClickListener(new click());
        setIv.setOnClickListener(new click());
    }

    private class click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.watch_menu_zuji_start_time_tv:
                    // Each picker opens at the value currently shown in its text view.
                    starttimePicker.show(starttimeTv.getText().toString());
                    break;
                case R.id.watch_menu_zuji_end_time_tv:
                    endtimePicker.show(endtimeTv.getText().toString());
                    break;
                case R.id.watch_menu_zuji_setting_iv:
                    mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // Before editing, the pending mode and ji_in_zhanFlag are reset to the applied
                    // values, and the radio group and switch image are set to match.
                    if (setrgcheckFlag == 0) {
                        settingRg.check(R.id.dialog_zuji_setting_one_rb);
                    } else if (setrgcheckFlag == 1) {
                        settingRg.check(R.id.dialog_zuji_setting_two_rb);
                    } else {
                        settingRg.check(R.id.dialog_zuji_setting_three_rb);
                    }
                    set_in_rgcheckFlag = setrgcheckFlag;
                    ji_in_zhanFlag = jizhanFlag;
                    if (jizhanFlag == 1) {
                        jizhanIv.setImageResource(R.drawable.anquan_slidedown);
                    } else {
                        jizhanIv.setImageResource(R.drawable.anquan_slideopen);
                    }
                    break;
            }
        }
    }

    // 根据对应参数获取数据
    private void getNetDate(String startTime, String endTime) {
        // Stored as soon as a request is sent, not when it succeeds.
        this.startTime=startTime;
        this.endTime=endTime;
        // Request body: first page of up to 999 records, gps and wifi fixed at 1, and lbs taken
        // from the settings switch.
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", watchId);
            params.put("pageNum", 1);
            params.put("pageSize", 999);
            params.put("gps", 1);
            params.put("lbs", lbsType);
            params.put("wifi", 1);

            params.put("startQueryTime", startTime + ":00");
            params.put("endQueryTime", endTime + ":00");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stored token goes to addHeader as is, and the response is parsed into
        // WatchLocationHistoryJsonBean.
        HttpClient httpClient = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryHistLocationListWithPage")
                .params(params)
                .addHeader(authorization)
                .tag("queryHistLocationListWithPage")
                .bodyType(3, WatchLocationHistoryJsonBean.class)
                .build();

        httpClient.post(new OnResultListener<WatchLocationHistoryJsonBean>() {
            @Override
            public void onSuccess(WatchLocationHistoryJsonBean data) {
                super.onSuccess(data);
                List<WatchLocationHistoryJsonBean.WatchLocationHistoryBean.ListBean> list = data.getResult().getList();
                // After the in-place reversal, element 0 is the record the server sent last, and
                // it becomes the first replayed point.
                Collections.reverse(list);// 集合倒序，与轨迹点一一对应
                controlMapData(list);
            }
        });
    }

    private void controlMapData(List<WatchLocationHistoryJsonBean.WatchLocationHistoryBean.ListBean> allData) {
        // An empty result passes 0 as the toolbar icon; otherwise the stopped icon is shown, ready
        // to play.
        if (allData.size() == 0) {
            toolBar.setRightIv(this, 0);
        } else {
            toolBar.setRightIv(this, R.drawable.track_end_icon);
        }
        // Any running replay is stopped because its index and lists are about to be replaced.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Kept for playStop, which replays from these records after a finished run, and for the
        // marker times.
        this.allData=allData;
        PolygonList = new ArrayList<>();
        for (int i = 0; i < allData.size(); i++) {
            try {
                // bdGps is comma-separated text whose first part becomes LatLng's latitude and
                // second part its longitude; an entry whose numbers fail to parse is skipped.
                LatLng location = new LatLng(Double.parseDouble(allData.get(i).getBdGps().split(",")[0]), Double.parseDouble(allData.get(i).getBdGps().split(",")[1]));
                PolygonList.add(location);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Clearing removes the previous line and markers, and the info window is hidden because
        // its marker is gone.
        try {
            if (mBaiduMap != null) {
                mBaiduMap.clear();
                mBaiduMap.hideInfoWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The camera jumps to the first point, which also becomes the reference for the handler's
        // 500 m check.
        if (PolygonList.size() != 0) {
            centerLan = PolygonList.get(0);
            MapStatusUpdate status1 = MapStatusUpdateFactory.newLatLng(centerLan);
            mBaiduMap.animateMapStatus(status1);
        }
        // One descriptor is shared by the markers of this load and of the ticks that follow.
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dw_shebei);
        // Mode 0 seeds the line with points 0 and 1 and sets index to 2. Mode 1 draws a marker for
        // point 0 and sets index to 1. Mode 2 draws markers for points 0 and 1 plus the line, with
        // index 2. With fewer than two points no line is made here, as with a one-point result in
        // mode 0.
        if (setrgcheckFlag == 0) {
            if (PolygonList.size() >= 2) {
                PolygonList2=new ArrayList<>();
                index = 2;
                PolygonList2.add(PolygonList.get(0));
                PolygonList2.add(PolygonList.get(1));

                options = new PolylineOptions()
                        .color(Color.parseColor("#FFB00F"))
                        .width(10)
                        .points(PolygonList2);
                mMarkerPolyLine = (Polyline) mBaiduMap
                        .addOverlay(options);
            }
        } else if (setrgcheckFlag == 1) {
            if (PolygonList.size() != 0) {
                MarkerOptions markerOptions = new MarkerOptions().position(PolygonList.get(0)).icon(bitmap);
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                Bundle extraInfo=new Bundle();
                extraInfo.putString("time",allData.get(0).getLocationTime());
                marker.setExtraInfo(extraInfo);
                index = 1;
            }
        } else if (setrgcheckFlag == 2) {
            // Only i equal to 0 or 1 draws anything, the same two points the line is seeded with.
            for (int i = 0; i < PolygonList.size(); i++) {
                if (i == 0 || i == 1) {
                    MarkerOptions markerOptions = new MarkerOptions().position(PolygonList.get(i)).icon(bitmap);
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    Bundle extraInfo=new Bundle();
                    extraInfo.putString("time",allData.get(i).getLocationTime());
                    marker.setExtraInfo(extraInfo);
                }
            }
            if (PolygonList.size() >= 2) {
                PolygonList2=new ArrayList<>();
                index = 2;
                PolygonList2.add(PolygonList.get(0));
                PolygonList2.add(PolygonList.get(1));

                options = new PolylineOptions()
                        .color(Color.parseColor("#FFB00F"))
                        .width(10)
                        .points(PolygonList2);
                mMarkerPolyLine = (Polyline) mBaiduMap
                        .addOverlay(options);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls follow the activity's, so the map pauses and resumes with
        // it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dropping queued ticks keeps the handler from drawing on the map after map.onDestroy.
        handler.removeCallbacksAndMessages(null);
        map.onDestroy();
        // This is a static call, so it applies to the MapView class, not only to this map.
        MapView.setMapCustomEnable(false);
    }

}
