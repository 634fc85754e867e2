/*
 * Shows a one-day sleep report for the device whose id is stored in shared preferences. initData
 * works out a report date and the noon that starts its 24-hour window, then asks the presenter for
 * three data sets. The presenter answers through showSleepData (score and comparison texts),
 * showBarData (a coloured timeline built from child views of barRl) and showBiliData (two doughnut
 * pie charts). The timeline depends on two pieces of shared state: todayStartStr, set in initData,
 * and barRlwidth/barRlheight, which stay 0 until the one-shot layout listener from initSubView has
 * measured barRl.
 */
package com.seldatix.nursingfamily.sleepReport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * MVP activity that acts as its own view, so the presenter's callbacks land on the show* methods
 * below.
 */
public class SleepReportActivity extends BaseMvpActivity<SleepReportModel, SleepReportView, SleepReportPresenter> implements SleepReportView {


    @BindView(R.id.sleep_report_toolbar)
    ToolBarLayout toolBarLayout;
    @BindView(R.id.sleep_score_tv)
    TextView sleepScoreTv;
    @BindView(R.id.sleep_score_variation_tv)
    TextView sleepBfScoreTv;
    @BindView(R.id.sober_duration_tv)
    TextView soberOneTv;
    @BindView(R.id.sober_duration_two_tv)
    TextView soberTwoTv;
    @BindView(R.id.fall_asleep_status_tv)
    TextView sleepFenxiOneTv;
    @BindView(R.id.fall_asleep_describe_tv)
    TextView sleepFenxiTwoTv;
    @BindView(R.id.sleep_time_total_status_tv)
    TextView sleepFenxiThreeTv;
    @BindView(R.id.sleep_time_total_describe_tv)
    TextView sleepFenxiFourTv;
    @BindView(R.id.sleep_guilv_one_tv)
    TextView guilvOneTv;
    @BindView(R.id.sleep_guilv_two_tv)
    TextView guilvTwoTv;
    @BindView(R.id.sleep_guilv_three_tv)
    TextView guilvThreeTv;
    @BindView(R.id.sleep_guilv_four_tv)
    TextView guilvFourTv;
    @BindView(R.id.sleep_report_bar_rl)
    RelativeLayout barRl;
    @BindView(R.id.deep_sleep_duration_tv)
    TextView durationOneTv;
    @BindView(R.id.deep_sleep_duration_two_tv)
    TextView durationTwoTv;
    @BindView(R.id.liter_sleep_duration_tv)
    TextView literOneTv;
    @BindView(R.id.liter_sleep_duration_two_tv)
    TextView literTwoTv;
    @BindView(R.id.leave_bed_duration_tv)
    TextView leaveOneTv;
    @BindView(R.id.leave_bed_duration_two_tv)
    TextView leaveTwoTv;
    @BindView(R.id.light_sleep_duration_tv)
    TextView lightOneTv;
    @BindView(R.id.light_sleep_duration_two_tv)
    TextView lightTwoTv;
    @BindView(R.id.sleep_duration_tv)
    TextView totalTimeTv;
    @BindView(R.id.sleep_score_high_date_tv)
    TextView highDayTv;
    @BindView(R.id.sleep_score_low_date_tv)
    TextView lowDayTv;
    @BindView(R.id.fall_asleep_location_pc)
    PieChart piechart;
    @BindView(R.id.fall_asleep_location_tv)
    TextView pieOneTv;
    @BindView(R.id.deep_sleep_location_pc)
    PieChart pieChart2;
    @BindView(R.id.deep_sleep_location_tv)
    TextView pieTwoTv;
    private List<BarChartBean> barChartlist = new ArrayList<>();
    /**
     * Each showBiliData call replaces this list, and initPie reads it to build the first pie
     * chart.
     */
    private List<BarChartBean> pieChartlist = new ArrayList<>();
    /**
     * Each showBiliData call replaces this list, and initTwoPie reads it to build the second pie
     * chart.
     */
    private List<BarChartBean> pieChartlist2 = new ArrayList<>();
    private String deviceId;
    /**
     * Report date in yyyy-MM-dd form that is sent to the presenter; before noon it is yesterday's
     * date.
     */
    private String today;
    /**
     * Noon timestamp in yyyy-MM-dd HH:mm:ss form that is treated as minute 0 of the 1440-minute
     * timeline.
     */
    private String todayStartStr;
    /**
     * Pixel size of barRl, captured once after layout; both stay 0 before that, and getSize scales
     * bar widths against the width.
     */
    private int barRlwidth, barRlheight;
    private XAxis barxAxis;

    @Override
    public SleepReportModel createModel() {
        return new SleepReportModelImp();
    }

    @Override
    public SleepReportPresenter createPresenter() {
        return new SleepReportPresenter();
    }

    @Override
    public SleepReportView createView() {
        return this;
    }


    /**
     * Truncates both parts toward zero, so 135.7 becomes hour 2 and minute 15 (135.7 % 60 = 15.7),
     * giving "2时15分".
     */
    public String minTohour(double minute) {
        String string;
        int hour = (int) (minute / 60);
        int min = (int) (minute % 60);
        string = hour + "时" + min + "分";
        return string;
    }

    /**
     * Fills the score, turn-over count and comparison texts. If today's sleep record is null it
     * returns before touching any view, so earlier texts stay in place.
     */
    @Override
    public void showSleepData(SleepReportJsonBean result) {
        SleepReportJsonBean.ResultBean.TodaySleepDataBean todaySleepData = result.getResult().getTodaySleepData();
        if (todaySleepData == null) return;
        sleepScoreTv.setText(todaySleepData.getSleepgrade() + "");
        sleepBfScoreTv.setText(result.getResult().getByGoneAverageGrade() + "");
        soberOneTv.setText(todaySleepData.getCountActionTimes() + "次");
        soberTwoTv.setText("翻身" + todaySleepData.getCountActionTimes());

        sleepFenxiOneTv.setText("");
        sleepFenxiTwoTv.setText("入睡时间不晚于22点为佳,长时间熬夜可能导致免疫力降低");
        sleepFenxiThreeTv.setText("");
        sleepFenxiFourTv.setText("睡眠时长应该以7-9小时为好,睡眠不足可能导致免疫力降低");

        // The value is cast to int before the sign test, so -0.4 becomes 0 and takes the else
        // branch. For -25.6 the first branch shows 25 minutes, because the negated value 25.6 is
        // truncated.
        if ((int) result.getResult().getCountFallAsleepLateTime() < 0) {
            guilvOneTv.setText("早睡了" + ((int) (0 - result.getResult().getCountFallAsleepLateTime())) + "分钟");
        } else {
            guilvOneTv.setText("晚睡了" + (int) result.getResult().getCountFallAsleepLateTime() + "分钟");
        }

        // The sign meaning is the reverse of the line above: a negative value is shown as getting
        // up later, a non-negative one as getting up earlier.
        if ((int) result.getResult().getCountGetUpEarlyTime() < 0) {
            guilvTwoTv.setText("晚起了" + ((int) (0 - result.getResult().getCountGetUpEarlyTime())) + "分钟");
        } else {
            guilvTwoTv.setText("早起了" + (int) result.getResult().getCountGetUpEarlyTime() + "分钟");
        }

        // A positive difference is shown as less sleep than history, so m = 40 gives 40 minutes.
        // Zero and negative values go to the "more" text, where -15 is shown as 15.
        int m = (int) (result.getResult().getCountHistorySleepTime());
        if (m > 0) {
            guilvThreeTv.setText("睡眠时长少了" + (0 + m) + "分钟");
        } else {
            guilvThreeTv.setText("睡眠时长多了" + (0 - m) + "分钟");
        }

        // Equal scores take the else branch and show a difference of 0.
        if (todaySleepData.getSleepgrade() < result.getResult().getByGoneAverageGrade()) {
            guilvFourTv.setText("睡眠得分少了" + ((result.getResult().getByGoneAverageGrade()) - todaySleepData.getSleepgrade()) + "分");
        } else {
            guilvFourTv.setText("睡眠得分多了" + (todaySleepData.getSleepgrade() - (result.getResult().getByGoneAverageGrade())) + "分");
        }

        // Either date text is left unchanged when its day record is null.
        if (result.getResult().getTheHighestGradeDayData() != null) {
            highDayTv.setText(result.getResult().getTheHighestGradeDayData().getDate() + "");
        }
        if (result.getResult().getTheLowestGradeDayData() != null) {
            lowDayTv.setText(result.getResult().getTheLowestGradeDayData().getDate() + "");
        }
        pieOneTv.setText("老人睡眠时间统计");
        pieTwoTv.setText("老人深睡时长统计");

    }


    /**
     * Registers a global layout listener that removes itself on its first call, so barRl's size is
     * read once, after it has been laid out. The Jelly Bean check picks the newer removal method
     * where the API level allows it.
     */
    private void getRlWidthHeight() {
        ViewTreeObserver vto = barRl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    barRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    barRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                barRlwidth = barRl.getWidth();
                barRlheight = barRl.getHeight();
                Log.e("rl", "onGlobalLayout width=" + barRlwidth + " height=" + barRlheight);
            }
        });
    }


    /**
     * Whole minutes from start to end, truncated toward zero. A parse failure is swallowed and
     * leaves that timestamp at 0. A nonzero gap under a minute becomes 1: 30 s gives 0 and is
     * raised to 1, and -30 s also truncates to 0 and is raised to 1. Negative results are clamped,
     * so -90 s gives -1 and then 0.
     */
    private int getMinute(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startLong = 0;
        long endLong = 0;
        try {
            startLong = sdf.parse(start).getTime();
            endLong = sdf.parse(end).getTime();
        } catch (Exception e) {
        }

        long lll = endLong - startLong;

        int result = (int) (lll / 60000);
        if (lll != 0 && result == 0) {
            result = 1;
        }

        if (result < 0) {
            result = 0;
        }
        return result;

    }


    /**
     * Converts minutes into pixels, with the full width standing for 1440 minutes. With a width of
     * 1080, 90 minutes gives 1080*90/1440 = 67 px. Any nonzero minute count is drawn at least 1 px
     * wide, so while the width is still 0 each segment is 1 px.
     */
    private int getSize(int m) {
        int result = barRlwidth * m / 1440;
        if (m != 0 && result == 0) {
            result = 1;
        }
        return result;
    }


    /**
     * Adds one coloured View per segment to barRl, positioned by its minute offset from
     * todayStartStr. It also totals the minutes for status 1 (awake), 2 (light) and 3 (deep). The
     * views are appended without removing existing children.
     */
    @Override
    public void showBarData(SleepBarDataJsonBean result) {
        Log.e("fzzz0", "showBarData=  " + result.getResult().size());
        Log.e("fzzz0", "todayStartStr=  " + todayStartStr);
        int shen, qian, qing;
        shen = qian = qing = 0;
        for (int i = 0; i < result.getResult().size(); i++) {
            int left, width, height;
            String color;
            SleepBarDataJsonBean.ResultBean bean = result.getResult().get(i);
            bean.getStartTime();
            bean.getEndTime();
            bean.getStatus();
            // An offset of 0 means the segment starts at or before the window start. Its left edge
            // is then pinned to 0 and its width runs from the window start to its end, so the part
            // before the window is not drawn.
            if (getMinute(todayStartStr, bean.getStartTime()) == 0) {
                left = 0;
                width = getSize(getMinute(todayStartStr, bean.getEndTime()));
            } else {
                left = getSize(getMinute(todayStartStr, bean.getStartTime()));
                width = getSize(getMinute(bean.getStartTime(), bean.getEndTime()));
            }
            if (bean.getStatus() == 1) {
                //清醒
                color = "#CDFBF9";
                height = barRlheight;
                int m = getMinute(bean.getStartTime(), bean.getEndTime());
                qing = qing + m;
            } else if (bean.getStatus() == 2) {
                //浅睡
                color = "#369BE7";
                height = barRlheight;
                int m = getMinute(bean.getStartTime(), bean.getEndTime());
                qian = qian + m;
            } else if (bean.getStatus() == 3) {
                //深睡
                color = "#047F97";
                height = barRlheight;
                int m = getMinute(bean.getStartTime(), bean.getEndTime());
                shen = shen + m;
            } else {
                color = "#FDC75E";
                height = barRlheight;
            }
            Log.e("fzzz0", "width=  " + width);
            Log.e("fzzz0", "height=  " + height);


            View view = new View(this);
            view.setBackgroundColor(Color.parseColor(color));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin = left;
            // Height always equals barRlheight, so this is 0 and every bar fills the strip
            // vertically.
            layoutParams.topMargin = barRlheight - height;
            view.setLayoutParams(layoutParams);
            barRl.addView(view);

        }

        durationOneTv.setText(minTohour(shen) + "");
        // Each percentage is integer division over 1440 minutes, so 300 deep minutes show as
        // 300*100/1440 = 20 (20.83 truncated).
        durationTwoTv.setText("深睡 " + shen * 100 / 1440 + "%");

        literOneTv.setText(minTohour(qian) + "");
        literTwoTv.setText("浅睡 " + qian * 100 / 1440 + "%");

        // The leave-bed views show the awake (status 1) total.
        leaveOneTv.setText(minTohour(qing) + "");
        leaveTwoTv.setText("清醒 " + qing * 100 / 1440 + "%");

        // The remainder of the 24 hours is shown in the light-sleep views with the leave-bed
        // label. It covers unknown statuses and time with no segment, and it can go negative if
        // segments overlap.
        int line = 1440 - shen - qian - qing;
        lightOneTv.setText(minTohour(line) + "");
        lightTwoTv.setText("离床 " + line * 100 / 1440 + "%");

        // Total sleep counts deep and light minutes only; awake minutes are left out.
        totalTimeTv.setText(minTohour(shen + qian) + "");

    }

    /**
     * Converts both server lists into label/value pairs and rebuilds the two pies. The lists are
     * cleared before the null check, so a null result leaves them empty and the charts are not
     * redrawn.
     */
    @Override
    public void showBiliData(SleepBiliDataJsonBean result) {
        pieChartlist = new ArrayList<>();
        pieChartlist2 = new ArrayList<>();
        if (result.getResult() == null) return;
        for (int i = 0; i < result.getResult().getOldmanSleepTimeCount().size(); i++) {
            pieChartlist.add(new BarChartBean(result.getResult().getOldmanSleepTimeCount().get(i).getSleepTime() + "", result.getResult().getOldmanSleepTimeCount().get(i).getPercent()));
        }

        for (int i = 0; i < result.getResult().getOldmanSleepDurationCount().size(); i++) {
            pieChartlist2.add(new BarChartBean(result.getResult().getOldmanSleepDurationCount().get(i).getSleepTime() + "", result.getResult().getOldmanSleepDurationCount().get(i).getPercent()));
        }
        initPie();
        initTwoPie();
    }


    /**
     * Registers the back handler and then starts the one-shot size measurement of the bar
     * container.
     */
    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        controlView();
        getRlWidthHeight();
    }

    /**
     * The toolbar back action returns result code 51 with an empty Intent and closes the activity.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(51, intent);
                finish();
            }
        });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_sleep_report;
    }

    /**
     * At 09:00 on the 10th the report date is the 9th and the window starts at noon on the 8th. At
     * 15:00 on the 10th the report date is the 10th and the window starts at noon on the 9th.
     * Three presenter requests follow, one for each show* callback.
     */
    @Override
    public void initData() {
        super.initData();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dd = new Date(System.currentTimeMillis());
        today = sdf.format(dd);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();
        String yes = sdf.format(d);
        // Date.getHours uses the default time zone, the same zone Calendar.getInstance uses, so
        // the noon cut-off and the day offsets agree.
        if (dd.getHours() < 12) {
            today = yes;
            Calendar c2 = Calendar.getInstance();
            c2.add(Calendar.DATE, -2);
            Date d2 = c2.getTime();
            String dayBefore = sdf.format(d2);
            todayStartStr = dayBefore + " 12:00:00";
        } else {
            todayStartStr = yes + " 12:00:00";
        }
        deviceId = (String) SPUtils.get(SleepReportActivity.this, "deviceId", "");

        Log.e("deviceId", "deviceId  __" + deviceId);

        presenter.getSleepData(SleepReportActivity.this, deviceId, today);
        presenter.getBarData(SleepReportActivity.this, deviceId, today);
        presenter.getSleepPie(SleepReportActivity.this);
    }

    /**
     * Configures pieChart2 as a doughnut with no description, legend or rotation, then fills it
     * from pieChartlist2. Only each entry's value is used; its label is not.
     */
    private void initTwoPie() {
        pieChart2.setUsePercentValues(true);
        Description description = pieChart2.getDescription();
        description.setEnabled(false);
        pieChart2.setExtraOffsets(5, 10, 5, 5);

        pieChart2.setDragDecelerationFrictionCoef(0.95f);
        pieChart2.setCenterText("");
        // This call overrides the offsets set a few lines above.
        pieChart2.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pieChart2.setDrawHoleEnabled(true);
        pieChart2.setHoleColor(Color.WHITE);
        pieChart2.setTransparentCircleColor(Color.WHITE);
        pieChart2.setTransparentCircleAlpha(110);
        pieChart2.setHoleRadius(58f);
        pieChart2.setTransparentCircleRadius(61f);

        pieChart2.setDrawCenterText(true);

        pieChart2.setRotationAngle(0);
        pieChart2.setRotationEnabled(false);
        pieChart2.setHighlightPerTapEnabled(true);

        pieChart2.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart2.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        ArrayList<PieEntry> yValues2 = new ArrayList<PieEntry>();

        // With setUsePercentValues(true) each slice is labelled with its share of the sum of these
        // values, not with the raw percent from the server.
        for (int i = 0; i < pieChartlist2.size(); i++) {
            yValues2.add(new PieEntry(pieChartlist2.get(i).state));
        }


        PieDataSet set3 = new PieDataSet(yValues2, "");
        set3.setSliceSpace(3f);
        set3.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The dataset reuses these six colours in order when there are more than six slices.
        colors.add(getResources().getColor(R.color.fall_asleep_24));
        colors.add(getResources().getColor(R.color.fall_asleep_23));
        colors.add(getResources().getColor(R.color.login_text_color));
        colors.add(getResources().getColor(R.color.fall_asleep_21));
        colors.add(getResources().getColor(R.color.fall_asleep_20));
        colors.add(ColorTemplate.getHoloBlue());


        set3.setColors(colors);
        set3.setValueLinePart1OffsetPercentage(80.f);
        set3.setValueLinePart1Length(0.2f);
        set3.setValueLinePart2Length(0.4f);
        set3.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data2 = new PieData(set3);
        // PercentFormatter appends a percent sign to each slice value.
        data2.setValueFormatter(new PercentFormatter());
        data2.setValueTextSize(11f);
        data2.setValueTextColor(Color.BLACK);
        pieChart2.setData(data2);
        // undo all highlights
        pieChart2.highlightValues(null);
        pieChart2.invalidate();
    }


    /**
     * Same doughnut setup as initTwoPie, applied to piechart with values taken from pieChartlist.
     */
    private void initPie() {
        piechart.setUsePercentValues(true);
        Description description = piechart.getDescription();
        description.setEnabled(false);
        piechart.setExtraOffsets(5, 10, 5, 5);

        piechart.setDragDecelerationFrictionCoef(0.95f);
        piechart.setCenterText("");
        // This call overrides the offsets set a few lines above.
        piechart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        piechart.setDrawHoleEnabled(true);
        piechart.setHoleColor(Color.WHITE);
        piechart.setTransparentCircleColor(Color.WHITE);
        piechart.setTransparentCircleAlpha(110);
        piechart.setHoleRadius(58f);
        piechart.setTransparentCircleRadius(61f);

        piechart.setDrawCenterText(true);

        piechart.setRotationAngle(0);
        piechart.setRotationEnabled(false);
        piechart.setHighlightPerTapEnabled(true);

        piechart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = piechart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        // With percent values enabled, slices show their share of the sum of these values.
        for (int i = 0; i < pieChartlist.size(); i++) {
            yValues.add(new PieEntry(pieChartlist.get(i).state));
        }


        PieDataSet set2 = new PieDataSet(yValues, "");
        set2.setSliceSpace(3f);
        set2.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The dataset reuses these six colours in order when there are more than six slices.
        colors.add(getResources().getColor(R.color.fall_asleep_24));
        colors.add(getResources().getColor(R.color.fall_asleep_23));
        colors.add(getResources().getColor(R.color.login_text_color));
        colors.add(getResources().getColor(R.color.fall_asleep_21));
        colors.add(getResources().getColor(R.color.fall_asleep_20));
        colors.add(ColorTemplate.getHoloBlue());


        set2.setColors(colors);
        set2.setValueLinePart1OffsetPercentage(80.f);
        set2.setValueLinePart1Length(0.2f);
        set2.setValueLinePart2Length(0.4f);
        set2.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(set2);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        piechart.setData(data);
        // undo all highlights
        piechart.highlightValues(null);
        piechart.invalidate();
    }

    /**
     * A null message is ignored; anything else is shown as a toast.
     */
    @Override
    public void showMessage(String message) {
        if (message != null)
            ToastUtils.showMessage(this, message);
    }


    @Override
    public void eventBus(MessageEvent event) {

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }


    /**
     * Axis formatter that maps a position to a label by index. Value 7.9 with five labels gives
     * (int) 7.9 % 5 = 2, so the third label is shown.
     */
    public class MyXFormatter extends ValueFormatter {
        private String[] mValues;

        public MyXFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value) {
            // "value" represents the position of the label on the axis (x or y)
            return mValues[(int) value % mValues.length];
        }
    }

    /**
     * Label/value pair for one pie slice; the pie builders read only the value in state.
     */
    public class BarChartBean {
        public String label;
        public float state;

        public BarChartBean(String s, float i) {
            label = s;
            state = i;
        }
    }
}
