/*
 * Shows one day's sleep record from a watch. It reads the device id and authorization from
 * SPUtils, fetches the record for the selected day over HTTP, and shows start, end, deep and light
 * durations with a two-slice pie chart of light versus deep share. The selected day starts as
 * today and is moved by the arrow buttons or a calendar dialog; every change of day calls
 * getSleepData, whose success callback feeds controlDayData, which fills the texts and calls
 * drawChart. deepTime and LitterTime are shared by controlDayData, calPercent and drawChart. Views
 * are bound in onCreate before initView and initData use them, and onDestroy unbinds them and
 * cancels the pending request.
 */
package com.seldatix.nursingfamily.watch.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.CalendarDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.watch.step.DayUtil;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchSleepActivity extends AppCompatActivity {

    /**
     * View fields are assigned by WatchSleepActivity_ViewBinding when ButterKnife.bind runs, and
     * are set back to null by unbind in onDestroy.
     */
    ToolBarLayout watchSleepTb;
    ImageView watchSleepChooseIv;
    ImageView watchSleepTodayLeftIv;
    TextView watchSleepTodayTv;
    ImageView watchSleepTodayRightIv;
    TextView watchSleepTotalTopTv;
    ImageView watchSleepNodateIv;
    TextView watchSleepCenterNodataTv;
    PieChartView watchSleepPieChart;
    TextView watchSleepStartTimeTv;
    TextView watchSleepEndTimeTv;
    TextView watchSleepDeepTimeTv;
    TextView watchSleepLitterTimeTv;
    private Unbinder unbinder;
    private int deviceId;
    private String authorization;
    /**
     * Selected day as a yyyy-MM-dd string, sent as the request's date and moved by the arrows and
     * the calendar; today keeps the start date as the upper bound for the right arrow.
     */
    private String day;
    private String today;
    private HttpClient client;
    /**
     * Deep and light sleep in minutes, kept as fields so calPercent and drawChart can read what
     * controlDayData parsed.
     */
    private int deepTime;
    private int LitterTime;
    private CalendarDialog calendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_sleep);
        StatusBarUtils.setTranslucentStatus(this);
        // Binding must come before initView and initData, which touch the toolbar and the date
        // label.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        // deviceId is stored as a string preference and parsed here; every later request reuses
        // this value.
        deviceId = Integer.valueOf((String) SPUtils.get(this, "deviceId", ""));
        authorization = (String) SPUtils.get(this, "authorization", "");
        day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // today is assigned only here, so the right-arrow limit stays at the day the screen was
        // opened.
        today = day;
        getSleepData();
        watchSleepTodayTv.setText(DayUtil.getNianDayStr(day));

    }

    private void initView() {
        watchSleepTb.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    private void controlDayData(queryHistSleepWithDayJsonBean entity) {
        // A response can arrive after onDestroy has unbound the views and left the fields null;
        // returning here avoids touching them.
        if (isDestroyed() || watchSleepStartTimeTv == null) {
            return;
        }
        if (entity.getResult() != null) {
            watchSleepStartTimeTv.setText(entity.getResult().getSleepStart() + "小时");
            watchSleepEndTimeTv.setText(entity.getResult().getSleepEnd() + "小时");
            // durations come as "HHmm"
            if(entity.getResult().getSleepDeep().length() == 4){
                // For example, "0730" gives 7*60+30 = 450 minutes and shows 7时30分; a value of any
                // other length leaves deepTime and its label as they were.
                deepTime = Integer.valueOf(entity.getResult().getSleepDeep().substring(0, 2))*60+Integer.valueOf(entity.getResult().getSleepDeep().substring(2, 4));
                watchSleepDeepTimeTv.setText(Integer.valueOf(entity.getResult().getSleepDeep().substring(0, 2))+"时"+Integer.valueOf(entity.getResult().getSleepDeep().substring(2, 4))+"分");
            }
            if (entity.getResult().getSleepLight().length()==4){
                LitterTime = Integer.valueOf(entity.getResult().getSleepLight().substring(0, 2))*60+Integer.valueOf(entity.getResult().getSleepLight().substring(2, 4));
                watchSleepLitterTimeTv.setText(Integer.valueOf(entity.getResult().getSleepLight().substring(0, 2))+"时"+Integer.valueOf(entity.getResult().getSleepLight().substring(2, 4))+"分");
            }

            // For example, deep 450 and light 125 minutes sum to 575, shown as 9 hours 35 minutes.
            // The branches drop a zero part, and a total of zero shows only the hour unit.
            int sumTime = deepTime + LitterTime;
            int hour = sumTime/60;
            int minute = sumTime % 60;
            if(hour!=0){
                if(minute!=0){
                    watchSleepTotalTopTv.setText(hour+"小时"+minute+"分");
                }else {
                    watchSleepTotalTopTv.setText(hour+"小时");
                }
            }else {
                if(minute!=0){
                    watchSleepTotalTopTv.setText(minute+"分");
                }else {
                    watchSleepTotalTopTv.setText("小时");
                }
            }

            drawChart();

        } else {
            // A null result resets every label to the bare hour unit and swaps the chart for the
            // no-data text; drawChart swaps them back.
            watchSleepStartTimeTv.setText("小时");
            watchSleepEndTimeTv.setText("小时");
            watchSleepDeepTimeTv.setText("小时");
            watchSleepLitterTimeTv.setText("小时");
            watchSleepTotalTopTv.setText("小时");
            watchSleepPieChart.setVisibility(View.GONE);
            watchSleepCenterNodataTv.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Returns the truncated percentage of arr[i] in the light-plus-deep total, with index 0 for
    * light and 1 for deep. With light 125 and deep 450, 12500/575 = 21.7 gives 21.
    */
   private int calPercent(int i){
        int[] arr = {LitterTime,deepTime};
       int sum = 0;
       for (int j = 0; j < arr.length; j++) {
           sum = sum + arr[j];
       }
       return (int) ((arr[i] * 100.0F) / sum);
   }

    private void drawChart() {
        List<SliceValue> values = new ArrayList<SliceValue>();

        int light = calPercent(0);
        // Deep takes the remainder instead of its own truncated percentage, so the two slices
        // always sum to 100 (21 and 79 in the example above).
        int deep = 100-light;

        Log.e("time", "mlitterTime : " + light);
        Log.e("time", "mdeepTime : " + deep);

        // Light is the first slice and deep the second, each labelled with its percentage.
        SliceValue sliceValue1 = new SliceValue(light, Color.parseColor("#D167FF"));
        sliceValue1.setLabel(light+"%");
        values.add(sliceValue1);
        SliceValue sliceValue2 = new SliceValue(deep, Color.parseColor("#7327FB"));
        sliceValue2.setLabel(deep+"%");
        values.add(sliceValue2);

        PieChartData pieChartData = new PieChartData();

        pieChartData.setHasLabels(true);//显示、牌里的文字
        pieChartData.setHasLabelsOnlyForSelected(false);//点击扇形，显示文字
        pieChartData.setHasLabelsOutside(false);//文字位置，在扇形内侧还是外侧
        pieChartData.setHasCenterCircle(true);//显示中心圆
        pieChartData.setValues(values);//扇形数据

        pieChartData.setCenterCircleColor(Color.TRANSPARENT);//背景颜色
        pieChartData.setCenterCircleScale(0.5f);//圆的大小
        pieChartData.setCenterText2Color(Color.WHITE);//字体颜色

        watchSleepPieChart.setPieChartData(pieChartData);
        watchSleepPieChart.setValueSelectionEnabled(true);//点击选中扇形
        watchSleepPieChart.setAlpha(0.9f);//透明度
        watchSleepPieChart.setCircleFillRatio(1f);//比例
        watchSleepPieChart.setVisibility(View.VISIBLE);
        watchSleepCenterNodataTv.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (client != null) {
            // Cancels by the same tag set on the request in getSleepData, so whichever request is
            // still pending is dropped.
            client.cancel("post");
        }
    }

    /**
     * Click target for the four views wired in WatchSleepActivity_ViewBinding; the choose icon and
     * the date label both open the calendar.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.watch_sleep_choose_iv:
                showDayDialog();
                break;
            case R.id.watch_sleep_today_left_iv:
                // Stepping back always leaves a later day available, so the right arrow returns to
                // its active icon.
                watchSleepTodayRightIv.setImageResource(R.drawable.right_bt_sm_icon);
                day = DayUtil.getBeforeDay(day);
                watchSleepTodayTv.setText(DayUtil.getNianDayStr(day));
                getSleepData();
                break;
            case R.id.watch_sleep_today_tv:
                showDayDialog();
                break;
            case R.id.watch_sleep_today_right_iv:
                // When the next day is past today, the arrow is grayed and the day stays
                // unchanged; after a move, reaching today grays it as well.
                if (DayUtil.compare_date(DayUtil.getNextDay(day), today) > 0) {
                    watchSleepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    return;
                }
                day = DayUtil.getNextDay(day);
                watchSleepTodayTv.setText(DayUtil.getNianDayStr(day));
                getSleepData();
                if (DayUtil.compare_date(day, today) >= 0) {
                    watchSleepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                }
                break;
        }
    }

    private void showDayDialog() {
        // A new dialog is built on each open. Its listener formats the picked date as yyyy-MM-dd,
        // reloads, and sets the right arrow gray on today or later and active before it.
        calendarDialog = new CalendarDialog(this, false, true);
        calendarDialog.show();
        calendarDialog.setCalendarListener(new CalendarDialog.OnChooseDayListener() {
            @Override
            public void onChooseDay(CalendarDay date) {
                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
                day = sim.format(date.getDate());
                calendarDialog.dismiss();
                watchSleepTodayTv.setText(DayUtil.getNianDayStr(day));
                getSleepData();
                if (DayUtil.compare_date(day, today) >= 0) {
                    watchSleepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                } else {
                    watchSleepTodayRightIv.setImageResource(R.drawable.right_bt_sm_icon);
                }
            }
        });
    }

    private void getSleepData() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("date", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Authorization is re-read on each request, so a changed stored token is picked up.
        authorization = (String) SPUtils.get(this, "authorization", "");
        // The client is replaced on every request and only the latest one is kept in the field;
        // onDestroy cancels by tag.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("dmc/watch/queryHistSleepWithDay")//设置url，不包含baseUrl
                .params(jsonObject)
                .showLog(true)
                .addHeader(authorization)
                .tag("post")//设置请求标签，可通过tag取消请求
                .bodyType(3, queryHistSleepWithDayJsonBean.class)//设置请求体和返回数据格式
                .build();
        client.post(new OnResultListener<queryHistSleepWithDayJsonBean>() {
            @Override
            public void onSuccess(queryHistSleepWithDayJsonBean response) {
                super.onSuccess(response);
                // Only code 200 updates the screen; any other code leaves the previous day's
                // values shown.
                if (response.getCode() == 200) {
                    controlDayData(response);
                }
            }
        });
    }
}
