/*
 * Shows one day's heart-rate history from a watch. On creation it reads the stored device id and
 * authorization token, sets the selected day to today and requests that day's records over HTTP.
 * Arrow buttons and a calendar dialog change the selected day, with the right arrow refusing steps
 * past today, and each change repeats the same request. A 200 response with a result fills the
 * average, maximum and minimum text and rebuilds a line chart, whose points are indexed by
 * position and whose vertical bounds come from the running maxY/minY fields. Other codes and
 * request errors hide the chart.
 */
package com.seldatix.nursingfamily.watch.heartrate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.CalendarDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.watch.step.DayUtil;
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
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchHRActivity extends AppCompatActivity {

    ToolBarLayout watchHrTb;
    TextView watchHeartCenterTimeTv;
    TextView watchHeartMainCenterOneTv;
    TextView watchHeartMainCenterTwoTv;
    ImageView watchHeartChooseIv;
    ImageView watchHeartTodayLeftIv;
    TextView watchHeartTodayTv;
    ImageView watchHeartTodayRightIv;
    LineChartView watchHeartBottomCcv;
    private CalendarDialog calendarDialog;

    /**
     * day is the date being shown, as yyyy-MM-dd; today stays at the creation date and caps
     * forward navigation with the right arrow.
     */
    private String day;
    private String today;
    private Unbinder unbinder;
    /**
     * Parallel per-draw lists: Xdate holds each record's time and score its rate at the same
     * index, later turned into axis labels and chart points.
     */
    private List<String> Xdate = new ArrayList<>();
    private List<Float> score = new ArrayList<>();
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    //设置动态最大，最小值
    private float maxY = 72;
    /**
     * Vertical viewport bounds start at 40..72 and are only ever widened by dataInit, e.g. a
     * reading of 95 raises maxY to 95; they persist across day changes for the life of the
     * activity.
     */
    private float minY = 40;
    private String authorization;
    private int deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_heartrate);
        // initView and initData run after binding, and initData ends by firing the first request.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The stored device id is a string parsed to int here; the token is read again before each
        // request in getDayDate.
        deviceId = Integer.valueOf((String) SPUtils.get(this, "deviceId", ""));
        authorization = (String) SPUtils.get(this, "authorization", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Dates use yyyy-MM-dd, the same format the calendar callback produces, so compare_date
        // and the request body always see one format.
        day = simpleDateFormat.format(new Date());
        today = day;
        getDayDate();
        watchHeartTodayTv.setText(DayUtil.getNianDayStr(day));
    }

    private void initView() {
        watchHrTb.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Click handler for the calendar icon, the date text and the two day arrows.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.watch_heart_choose_iv:
                showDayDialog();
                break;
            case R.id.watch_heart_today_left_iv:
                watchHeartTodayRightIv.setImageResource(R.drawable.right_bt_xl_icon);
                // Stepping back has no lower limit, and it restores the right arrow's normal icon
                // since a later day now exists.
                day = DayUtil.getBeforeDay(day);
                watchHeartTodayTv.setText(DayUtil.getNianDayStr(day));
                getDayDate();
                break;
            case R.id.watch_heart_today_right_iv:
                // If the next day would fall after today, only gray the arrow and keep the current
                // day; e.g. while today is shown the step is refused.
                if (DayUtil.compare_date(DayUtil.getNextDay(day),today)>0){
                    watchHeartTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                    return;
                }
                day = DayUtil.getNextDay(day);
                watchHeartTodayTv.setText(DayUtil.getNianDayStr(day));
                getDayDate();
                // After moving, landing on today grays the arrow to show that no further step is
                // allowed.
                if (DayUtil.compare_date(day,today)>=0){
                    watchHeartTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                }
                break;
            case R.id.watch_heart_today_tv:
                showDayDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 获取日期
     */
    private void showDayDialog() {
        // A new dialog is built on each open; the meaning of the two flags lies in CalendarDialog.
        calendarDialog = new CalendarDialog(this, false, true);
        calendarDialog.show();
        calendarDialog.setCalendarListener(new CalendarDialog.OnChooseDayListener() {
            @Override
            public void onChooseDay(CalendarDay day) {

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Qualified with the outer class because the callback parameter is also named day.
                WatchHRActivity.this.day = df.format(day.getDate());
                calendarDialog.dismiss();
                watchHeartTodayTv.setText(DayUtil.getNianDayStr(WatchHRActivity.this.day));
                getDayDate();
                // The arrow icon is set in both branches, so it matches whichever side of today
                // the chosen date lies on.
                if (DayUtil.compare_date(WatchHRActivity.this.day, today)>=0){
                    watchHeartTodayRightIv.setImageResource(R.drawable.right_bt_gray_icon);
                }else {
                    watchHeartTodayRightIv.setImageResource(R.drawable.right_bt_xl_icon);
                }
            }
        });
    }


    /*
     *获取日期数据
     */
    private void getDayDate() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The body carries the device id and selected date; a JSONException is only logged,
            // which would leave a partial body.
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("date", day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is re-read from preferences before every call instead of reusing the value
        // from initData.
        authorization = (String) SPUtils.get(this, "authorization", "");
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryHistHeartWithDay")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("queryHistHeartWithDay")
                .bodyType(3, queryHistHeartWithDayJsonBean.class)
                .build().post(new OnResultListener<queryHistHeartWithDayJsonBean>() {
            @Override
            public void onSuccess(queryHistHeartWithDayJsonBean data) {
                super.onSuccess(data);
                // After onDestroy unbinds the views this field is null, so a response that arrives
                // late is dropped instead of touching the views.
                if (watchHeartBottomCcv == null) {
                    return;
                }
                // Only code 200 counts as data; any other code hides the chart but leaves the
                // previously shown figures.
                if (data.getCode() == 200) {
                    controlDayData(data);
                } else {
                    watchHeartBottomCcv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                if (watchHeartBottomCcv == null) {
                    return;
                }
                watchHeartBottomCcv.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void controlDayData(queryHistHeartWithDayJsonBean Bean) {
        // A 200 response with a null result means no data for the day: the chart is hidden and the
        // figures become placeholders.
        if (Bean.getResult() != null) {
            watchHeartBottomCcv.setVisibility(View.VISIBLE);
            watchHeartCenterTimeTv.setText(Bean.getResult().getHeartRateAvg() + "bmp");
            watchHeartMainCenterOneTv.setText("最大心率\n" + Bean.getResult().getHeartRateMax() + "bmp");
            watchHeartMainCenterTwoTv.setText("最小心率\n" + Bean.getResult().getHeartRateMin() + "bmp");
            drawPic(Bean);

        } else {
            watchHeartBottomCcv.setVisibility(View.INVISIBLE);
            watchHeartCenterTimeTv.setText("");
            watchHeartMainCenterOneTv.setText("最大心率\n--bmp");
            watchHeartMainCenterTwoTv.setText("最小心率\n--bmp");
        }
    }

    /**
     * 画图
     */
    private void drawPic(queryHistHeartWithDayJsonBean bean) {
        // Fresh lists for each draw, so a previously shown day's records do not pile up in the
        // series.
        Xdate = new ArrayList<>();
        score = new ArrayList<>();
        mPointValues = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        List<queryHistHeartWithDayJsonBean.queryHistHeartDayBean.HeartRecordVoList> HeartRecordVoList = bean.getResult().getHeartRecordVoList();
        // A missing record list is treated as empty, producing a line with no points and no
        // labels.
        if (HeartRecordVoList == null) HeartRecordVoList = new ArrayList<>();
        dataInit(HeartRecordVoList);
    }

    /**
     * 设置表格数据源
     */
    private void dataInit(List<queryHistHeartWithDayJsonBean.queryHistHeartDayBean.HeartRecordVoList> list) {
        // Each record adds to both lists at the same index and may widen maxY or minY.
        for (int i = 0; i < list.size(); i++) {
            Xdate.add(list.get(i).getTime());
            score.add(Float.valueOf(list.get(i).getHeartRate()));
            if (list.get(i).getHeartRate() > maxY) {
                maxY = list.get(i).getHeartRate();
            }
            if (list.get(i).getHeartRate() < minY) {
                minY = list.get(i).getHeartRate();
            }

        }
        //获取x轴的标注
        getAxisXLables();
        //获取坐标点
        getAxisPoints();
        initLineChart();
    }

    private void initLineChart() {
        // mPointValues must already be filled by getAxisPoints, which dataInit calls just before.
        Line line = new Line(mPointValues);
        line.setColor(Color.parseColor("#FF4071"));  //折线颜色
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注(设置是否有数据标注)
        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(false);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        //坐标轴
        Axis axis = new Axis(); //X轴
        axis.setHasTiltedLabels(false);
        //X轴下面坐标轴字体颜色
        axis.setTextColor(Color.parseColor("#FF4071"));
        axis.setLineColor(Color.TRANSPARENT);

        axis.setTextSize(10);//设置字体大小
        axis.setMaxLabelChars(7);//标签最多字符数
        axis.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axis); //x 轴在底部
        axis.setHasLines(true);
        //坐标轴设置
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);
        axisY.setLineColor(Color.GRAY);
        axisY.setHasLines(true);
        axisY.setTextColor(Color.parseColor("#FF4071"));  //设置字体颜色
        // Fixed ticks from 30 to 100 in steps of 10 regardless of the data; which of them appear
        // depends on the viewport set below.
        float[] mY = new float[]{30, 40, 50, 60, 70, 80, 90, 100};   //y轴上显示的刻度
        List<AxisValue> listY = new ArrayList<>();
        for (int i = 0; i < mY.length; i++) {
            AxisValue point = new AxisValue(mY[i]);
            listY.add(point);
        }
        axisY.setValues(listY);

        //设置行为属性，支持缩放，滑动以及平移
        watchHeartBottomCcv.setInteractive(true);
        watchHeartBottomCcv.setZoomEnabled(true);
        watchHeartBottomCcv.setScrollEnabled(true);
        watchHeartBottomCcv.setZoomType(ZoomType.HORIZONTAL);
        // Zoom is horizontal only, up to tenfold, so the vertical range stays at the viewport
        // bounds.
        watchHeartBottomCcv.setMaxZoom((float) 10);

        watchHeartBottomCcv.setLineChartData(data);
        watchHeartBottomCcv.setVisibility(View.VISIBLE);
        // Copies the extent the library computed from the data, keeps its left and right edges and
        // replaces top and bottom with maxY and minY; e.g. readings of 55..88 give a vertical
        // range of 40..88.
        Viewport port = new Viewport(watchHeartBottomCcv.getMaximumViewport());
        port.set(port.left, maxY, port.right, minY);
        // The maximum viewport is set first and the current one second, so the full day is shown
        // and scrolling is limited to it.
        watchHeartBottomCcv.setMaximumViewport(port);
        watchHeartBottomCcv.setCurrentViewport(port);
    }

    private void getAxisXLables() {
        for (int i = 0; i < Xdate.size(); i++) {
            // X positions are the record indexes 0, 1, 2..., so times serve only as labels and
            // points are evenly spaced whatever the gaps between them.
            mAxisXValues.add(new AxisValue(i).setLabel(Xdate.get(i)));
        }
    }

    private void getAxisPoints() {

        for (int i = 0; i < score.size(); i++) {
            // Point i pairs with label i, e.g. the third record becomes the point (2, its rate).
            mPointValues.add(new PointValue(i, score.get(i)));
        }

    }
}
