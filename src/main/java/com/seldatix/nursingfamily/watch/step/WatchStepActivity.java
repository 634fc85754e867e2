/*
 * Shows a watch's step history for one day, week or month, as totals in text views and a column
 * chart. dayFlag holds the chosen period and day holds the anchor date. today is fixed at start
 * and limits how far forward the user can move. Tab clicks, the left and right arrows and the
 * calendar dialog each update day, relabel the header and start the matching query. They also set
 * the right arrow's icon from a compare_date check against today. Every query replaces the single
 * client field after cancelling the previous request by its shared tag.
 */
package com.seldatix.nursingfamily.watch.step;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.CalendarDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchStepActivity extends AppCompatActivity {
    //0表示日，1表示周，2表示月
    private int dayFlag = 0;
    @BindView(R.id.watch_step_tb)
    ToolBarLayout watchStepTb;
    @BindView(R.id.watch_step_main_today_step_tv)
    TextView watchStepMainTodayStepTv;
    @BindView(R.id.stepTodayStepTv)
    TextView stepTodayStepTv;
    @BindView(R.id.watch_step_main_today_km_tv)
    TextView watchStepMainTodayKmTv;
    @BindView(R.id.watch_step_main_today_calaor_tv)
    TextView watchStepMainTodayCalaorTv;
    @BindView(R.id.watch_step_day_tv)
    TextView watchStepDayTv;
    @BindView(R.id.watch_step_week_tv)
    TextView watchStepWeekTv;
    @BindView(R.id.watch_step_mon_tv)
    TextView watchStepMonTv;
    //用于存储选中按钮的LinearLayout
    @BindView(R.id.watch_step_center_day_ll)
    LinearLayout watchStepCenterDayLl;
    @BindView(R.id.watch_step_today_left_iv)
    ImageView watchStepTodayLeftIv;
    @BindView(R.id.watch_step_today_tv)
    TextView watchStepTodayTv;
    @BindView(R.id.watch_step_today_right_iv)
    ImageView watchStepTodayRightIv;
    @BindView(R.id.watch_step_day_ccv)
    ColumnChartView watchStepDayCcv;
    @BindView(R.id.watch_step_choose_iv)
    ImageView watchStepChooseIv;
    /**
     * day is the date being shown, in yyyy-MM-dd form, and is moved by navigation; today is set
     * once in initData and stays fixed.
     */
    private String day, today;
    private CalendarDialog calendarDialog;
    /**
     * Keeps the most recent request so that the next query can cancel it before creating a new
     * one.
     */
    private HttpClient client;
    /**
     * Assigned in initData, but each query reads the stored value again from SPUtils for its
     * header.
     */
    private String authorization;
    private int deviceId;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    private void initView() {
        // The toolbar back button only closes this screen.
        watchStepTb.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    private void initData() {
        authorization = (String) SPUtils.get(this, "authorization", "");
        // The id is stored as a string and parsed here. A stored value that is not a decimal
        // integer makes Integer.valueOf throw NumberFormatException out of onCreate.
        deviceId = Integer.valueOf((String) SPUtils.get(this, "deviceId", ""));
        // Uses the same pattern as the calendar callback, so day and today always share one format
        // when passed to DayUtil.
        day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        today = day;
        // The first load matches the default dayFlag of 0: the day view for the current date.
        queryHistStepWithDay(this, deviceId, today);
        watchStepTodayTv.setText(DayUtil.getNianDayStr(day));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views to bind.
        setContentView(R.layout.activity_watch_step);
        StatusBarUtils.setTranslucentStatus(this);
        // Binding comes before initView and initData because both touch the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound view fields are null. This is why the query callbacks check
        // watchStepMainTodayStepTv before writing to any view.
        unbinder.unbind();
    }

    /**
     * Builds one single-value column per list entry, in list order, and replaces the chart's data.
     * For example, [120, 0, 45] gives three columns labelled 1, 2 and 3, with heights 120, 0 and
     * 45.
     */
    private void dataInit(List<Integer> yList) {
        int numColumns = yList.size();
        List<Column> columns = new ArrayList<>();//存放柱状图数据的容器
        List<SubcolumnValue> values;//存放子数据的容器
        List<AxisValue> axisXValues = new ArrayList<>();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            // A negative entry is drawn by its magnitude: -30 becomes a column of height 30.
            if (yList.get(i) < 0) {
                values.add(new SubcolumnValue(0-yList.get(i), Color.parseColor("#03BE67")));

            } else {
                values.add(new SubcolumnValue(yList.get(i), Color.parseColor("#03BE67")));
            }
            // Axis labels count from 1, so entry i is shown as i + 1.
            axisXValues.add(new AxisValue(i).setLabel((i + 1) + ""));//设置描述栏的值
            Column column = new Column(values).setHasLabelsOnlyForSelected(true).setHasLabels(false);
            columns.add(column);
        }

        ColumnChartData data = new ColumnChartData(columns);

        data.setAxisXBottom(new Axis(axisXValues).setHasLines(true).setTextColor(Color.parseColor("#03BE67")));
        // The Y axis is given no explicit values, so hellocharts generates them from the data.
        data.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.parseColor("#03BE67")));
        watchStepDayCcv.setColumnChartData(data);
        watchStepDayCcv.setValueSelectionEnabled(true);
        // Zoom is limited to the X axis, so a long list of columns can be stretched sideways.
        watchStepDayCcv.setZoomType(ZoomType.HORIZONTAL);

    }

    //按日统计
    public void queryHistStepWithDay(Context context, int deviceId, String date) {

        // Both auth and token read the same stored key; only token is passed to addHeader.
        String auth = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        // If put throws, the exception is printed and the request is still sent with whatever
        // params holds.
        try {
            params.put("deviceId", deviceId);
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three queries use the tag "query", so this cancels whichever query is still pending,
        // whatever its period.
        if (client != null) {
            client.cancel("query");
        }
        String token = (String) SPUtils.get(this, "authorization", "");
        // The response is parsed into queryHistStepWithDayJsonBean. The built client is kept in
        // the field so the next query can cancel it.
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/watch/queryHistStepWithDay")
                .params(params).showLog(true).addHeader(token).tag("query").bodyType(3, queryHistStepWithDayJsonBean.class).build();
        client.post(new OnResultListener<queryHistStepWithDayJsonBean>() {
            @Override
            public void onSuccess(queryHistStepWithDayJsonBean queryHistStepWithDayJsonBean) {
                super.onSuccess(queryHistStepWithDayJsonBean);
                // Only code 200 changes the screen. Any other code leaves the previous figures and
                // chart in place.
                if (queryHistStepWithDayJsonBean.getCode() == 200) {
                    // The view check stops a late response from writing after onDestroy has
                    // unbound the views. A null result also leaves the screen as it was.
                    if (watchStepMainTodayStepTv != null && queryHistStepWithDayJsonBean.getResult() != null) {
                        // The totals go into the same three views in all three queries, so the
                        // header label set by onViewClicked is what tells the periods apart.
                        watchStepMainTodayStepTv.setText("" + queryHistStepWithDayJsonBean.getResult().getStepTotal());
                        watchStepMainTodayKmTv.setText(queryHistStepWithDayJsonBean.getResult().getKilometerTotal() + "km");
                        watchStepMainTodayCalaorTv.setText(queryHistStepWithDayJsonBean.getResult().getCalorieTotal() + "cal");
                        List<Integer> yList = new ArrayList<>();
                        // Each hourly entry's step value is narrowed to int. Entry i becomes chart
                        // column i, so the server's list order is the X-axis order.
                        for (int i = 0; i < queryHistStepWithDayJsonBean.getResult().getHourVoList().size(); i++) {
                            int num = (int) queryHistStepWithDayJsonBean.getResult().getHourVoList().get(i).getStep();
                            yList.add(num);
                        }
                        dataInit(yList);
                    }
                }
            }
        });
    }

    //按周统计
    public void queryHistStepWithWeek(Context context, int deviceId, String date) {

        // Unlike the day query, the auth read here is the value sent as the header.
        String auth = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This cancels a pending day or month query as well, because all three share the tag.
        if (client != null) {
            client.cancel("query");
        }
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/watch/queryHistStepWithWeek")
                .params(params).addHeader(auth).showLog(true).tag("query").bodyType(3, queryHistStepWithWeekJsonBean.class).build();
        client.post(new OnResultListener<queryHistStepWithWeekJsonBean>() {
            @Override
            public void onSuccess(queryHistStepWithWeekJsonBean queryHistStepWithWeekJsonBean) {
                super.onSuccess(queryHistStepWithWeekJsonBean);
                // The handling matches the day query, except that the chart data comes from
                // getDayVoList instead of the hourly list.
                if (queryHistStepWithWeekJsonBean.getCode() == 200) {
                    if (watchStepMainTodayStepTv != null && queryHistStepWithWeekJsonBean.getResult() != null) {
                        watchStepMainTodayStepTv.setText("" + queryHistStepWithWeekJsonBean.getResult().getStepTotal());
                        watchStepMainTodayKmTv.setText(queryHistStepWithWeekJsonBean.getResult().getKilometerTotal() + "km");
                        watchStepMainTodayCalaorTv.setText(queryHistStepWithWeekJsonBean.getResult().getCalorieTotal() + "cal");
                        List<Integer> yList = new ArrayList<>();
                        // One column per entry in the week's daily list.
                        for (int i = 0; i < queryHistStepWithWeekJsonBean.getResult().getDayVoList().size(); i++) {
                            int num = (int) queryHistStepWithWeekJsonBean.getResult().getDayVoList().get(i).getStep();
                            yList.add(num);
                        }
                        dataInit(yList);
                    }
                }
            }
        });
    }

    //按月统计
    public void queryHistStepWithMonth(final Context context, int deviceId, String date) {

        // The context parameter is final but is not used inside the listener.
        String auth = (String) SPUtils.get(context, "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("deviceId", deviceId);
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A pending day or week request is cancelled here too, through the shared tag.
        if (client != null) {
            client.cancel("query");
        }
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/watch/queryHistStepWithMonth")
                .params(params).showLog(true).addHeader(auth).tag("query").bodyType(3, queryHistStepWithMonthJsonBean.class).build();
        client.post(new OnResultListener<queryHistStepWithMonthJsonBean>() {
            @Override
            public void onSuccess(queryHistStepWithMonthJsonBean queryHistStepWithMonthJsonBean) {
                super.onSuccess(queryHistStepWithMonthJsonBean);
                if (queryHistStepWithMonthJsonBean.getCode() == 200) {
                    if (watchStepMainTodayStepTv != null && queryHistStepWithMonthJsonBean.getResult() != null) {
                        watchStepMainTodayStepTv.setText("" + queryHistStepWithMonthJsonBean.getResult().getStepTotal());
                        watchStepMainTodayKmTv.setText(queryHistStepWithMonthJsonBean.getResult().getKilometerTotal() + "km");
                        watchStepMainTodayCalaorTv.setText(queryHistStepWithMonthJsonBean.getResult().getCalorieTotal() + "cal");
                        List<Integer> yList = new ArrayList<>();
                        // The month also plots one column per daily entry, so the column count
                        // follows the list the server returns.
                        for (int i = 0; i < queryHistStepWithMonthJsonBean.getResult().getDayVoList().size(); i++) {
                            int num = (int) queryHistStepWithMonthJsonBean.getResult().getDayVoList().get(i).getStep();
                            yList.add(num);
                        }
                        dataInit(yList);
                    }
                }
            }
        });
    }

    /**
     * The tabs change the period but keep day, so a date reached in one view carries over to the
     * others. The arrows move day by one period, and tapping the date text opens the calendar.
     */
    @OnClick({R.id.watch_step_day_tv, R.id.watch_step_week_tv, R.id.watch_step_mon_tv,
            R.id.watch_step_today_left_iv, R.id.watch_step_today_tv,
            R.id.watch_step_today_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.watch_step_day_tv:
                dayFlag = 0;
                // The header label changes with the period because the three total views are
                // shared by all queries.
                stepTodayStepTv.setText("\u672c\u65e5\u6b65\u6570");
                // Each tab sets the right arrow's icon both ways, since the previous tab may have
                // left it grey.
                if (DayUtil.compare_date(day, today) >= 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                } else {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                }
                watchStepDayTv.setTextColor(getResources().getColor(R.color.white));
                watchStepWeekTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepMonTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepCenterDayLl.setBackgroundResource(R.drawable.step_day);
                // The header is rebuilt from day, not today, so the chosen date is kept.
                watchStepTodayTv.setText(DayUtil.getNianDayStr(day));
                queryHistStepWithDay(this, deviceId, day);
                break;
            case R.id.watch_step_week_tv:
                dayFlag = 1;
                stepTodayStepTv.setText("\u672c\u5468\u6b65\u6570");
                // For weeks, getWeekEndDay(day) is compared with today instead of day itself, so
                // the check applies to the end of the period.
                if (DayUtil.compare_date(DayUtil.getWeekEndDay(day), today) >= 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                } else {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                }
                watchStepDayTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepWeekTv.setTextColor(getResources().getColor(R.color.white));
                watchStepMonTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepCenterDayLl.setBackgroundResource(R.drawable.step_week);
                watchStepTodayTv.setText(DayUtil.getWeekDayStr(day));
                queryHistStepWithWeek(this, deviceId, day);
                break;
            case R.id.watch_step_mon_tv:
                dayFlag = 2;
                stepTodayStepTv.setText("\u672c\u6708\u6b65\u6570");
                // For months, getLastDayOfMonth(day) is the value compared with today.
                if (DayUtil.compare_date(DayUtil.getLastDayOfMonth(day), today) >= 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                } else {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                }
                watchStepDayTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepWeekTv.setTextColor(getResources().getColor(R.color.main_green));
                watchStepMonTv.setTextColor(getResources().getColor(R.color.white));
                watchStepCenterDayLl.setBackgroundResource(R.drawable.step_month);
                // The month header keeps the first eight characters of the getNianDayStr text for
                // day.
                watchStepTodayTv.setText(DayUtil.getNianDayStr(day).substring(0, 8));
                queryHistStepWithMonth(this, deviceId, day);
                break;
            case R.id.watch_step_today_left_iv:
                // Moving back always restores the active right-arrow icon, because a period after
                // the new one then exists.
                watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                if (dayFlag == 0) {
                    // The step size follows dayFlag: one day, one week or one month back, each
                    // with its own header format and query.
                    day = DayUtil.getBeforeDay(day);
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day));
                    queryHistStepWithDay(this, deviceId, day);
                } else if (dayFlag == 1) {
                    day = DayUtil.getBeforeWeek(day);
                    watchStepTodayTv.setText(DayUtil.getWeekDayStr(day));
                    queryHistStepWithWeek(this, deviceId, day);
                } else {
                    day = DayUtil.getBeforeMonth(day);
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day).substring(0, 8));
                    queryHistStepWithMonth(this, deviceId, day);
                }
                break;
            case R.id.watch_step_today_right_iv:
                // If the check fails, the arrow is greyed and the method returns without changing
                // day or sending a query. The day view tests getNextDay(day) with > 0, while weeks
                // and months test the period end with >= 0.
                if (dayFlag == 0 && DayUtil.compare_date(DayUtil.getNextDay(day), today) > 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    return;
                } else if (dayFlag == 1 && DayUtil.compare_date(DayUtil.getWeekEndDay(day), today) >= 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    return;
                } else if (dayFlag == 2 && DayUtil.compare_date(DayUtil.getLastDayOfMonth(day), today) >= 0) {
                    watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    return;
                }
                // A forward step is taken only after the guard above has passed.
                if (dayFlag == 0) {
                    day = DayUtil.getNextDay(day);
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day));
                    queryHistStepWithDay(this, deviceId, day);
                    // The check runs again on the new day, so the arrow greys as soon as the
                    // newest period is reached and no extra click is needed.
                    if (DayUtil.compare_date(day,today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }
                } else if (dayFlag == 1) {
                    day = DayUtil.getNextWeek(day);
                    watchStepTodayTv.setText(DayUtil.getWeekDayStr(day));
                    queryHistStepWithWeek(this, deviceId, day);
                    // The week test uses the end of the new week, matching the guard and the week
                    // tab.
                    if (DayUtil.compare_date(DayUtil.getWeekEndDay(day),today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }
                } else {
                    day = DayUtil.getNextMonth(day);
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day).substring(0, 8));
                    queryHistStepWithMonth(this, deviceId, day);
                    // The month test uses the last day of the new month, matching the guard and
                    // the month tab.
                    if (DayUtil.compare_date(DayUtil.getLastDayOfMonth(day),today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }
                }
                break;
            case R.id.watch_step_today_tv:
                // Opens the calendar; the chosen date is handled by the listener in showDayDialog.
                showDayDialog();
                break;

        }
    }


    //初始化日历显示
    private void showDayDialog() {
        // A new dialog is built on each tap and stored in the field that the listener dismisses.
        calendarDialog = new CalendarDialog(this, false, true);
        calendarDialog.show();
        // The listener is registered after show(); it runs only when a day is chosen.
        calendarDialog.setCalendarListener(new CalendarDialog.OnChooseDayListener() {
            @Override
            public void onChooseDay(CalendarDay calendarDay) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The chosen date replaces day in the same yyyy-MM-dd format as today. dayFlag
                // stays as it was, so the current period view is reloaded around the new date.
                day = sdf.format(calendarDay.getDate());
                // The dialog is dismissed before the query starts.
                calendarDialog.dismiss();
                // The chosen date may fall on either side of today, so each branch sets the
                // right-arrow icon both ways, using the same test as the matching tab.
                if (dayFlag == 0) {
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day));
                    queryHistStepWithDay(WatchStepActivity.this, deviceId, day);
                    if (DayUtil.compare_date(day,today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }else {
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                    }
                } else if (dayFlag == 1) {
                    watchStepTodayTv.setText(DayUtil.getWeekDayStr(day));
                    queryHistStepWithWeek(WatchStepActivity.this, deviceId, day);
                    if (DayUtil.compare_date(DayUtil.getWeekEndDay(day),today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }else {
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                    }
                } else {
                    // The month header uses the same eight-character prefix as the month tab and
                    // the arrows.
                    watchStepTodayTv.setText(DayUtil.getNianDayStr(day).substring(0, 8));
                    queryHistStepWithMonth(WatchStepActivity.this, deviceId, day);
                    if (DayUtil.compare_date(DayUtil.getLastDayOfMonth(day),today)>=0){
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    }else {
                        watchStepTodayRightIv.setImageResource(R.drawable.right_bt_jb_icon);
                    }
                }

            }
        });
    }

}
