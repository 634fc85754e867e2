/*
 * Shows a device's sleep history for one week or one month. The user picks week or month with the
 * two top tabs and picks a day in a calendar dialog. Each change sets startTime and endTime and
 * sends three presenter requests for that range. The HistoryDataView callbacks then fill a radar
 * of alert counts, a daily sleep-time line chart, four bars comparing the last and current period,
 * and two charts of breath and heart rate. isLeftFlag (week or month), today and nowday are shared
 * by the label code and every callback, so they must be set before each request is sent.
 */
package com.seldatix.nursingfamily.historydata;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.myview.CalendarDialog;
import com.seldatix.nursingfamily.myview.RadarData;
import com.seldatix.nursingfamily.myview.RadarView;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.LineChartManager2;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.utils.WeekDayUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as its own MVP view, so createView returns this. The bound views come from the butterknife
 * annotations, and the rest are looked up in initSubView.
 */
public class HistoryDataActivity extends BaseMvpActivity<HistoryDataModel, HistoryDataView, HistoryDataPresenter> implements HistoryDataView {


    @BindView(R.id.sleep_breath_chart)
    LineChart sleepBreathChart;
    @BindView(R.id.sleep_heart_chart)
    LineChart sleepHeartChart;
    private LineChart chart;
    private ToolBarLayout toolBar;
    private RadarView radarView;
    @BindView(R.id.history_data_one_tv)
    TextView dateOneTv;
    @BindView(R.id.history_data_two_tv)
    TextView dateTwoTv;
    @BindView(R.id.history_date_chart_title)
    TextView titleTv;
    @BindView(R.id.history_bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.history_data_top_left_tv)
    TextView topLeftTv;
    @BindView(R.id.history_data_top_right_tv)
    TextView topRightTv;
    @BindView(R.id.history_bottom_one_tv)
    TextView oneTv;
    @BindView(R.id.history_bottom_two_tv)
    TextView twoTv;
    @BindView(R.id.history_bottom_three_tv)
    TextView threeTv;
    @BindView(R.id.history_bottom_four_tv)
    TextView fourTv;
    @BindView(R.id.history_bottom_one_btn_tv)
    TextView oneBtmTv;
    @BindView(R.id.history_bottom_two_btn_tv)
    TextView twoBtmTv;
    @BindView(R.id.history_bottom_three_btn_tv)
    TextView threeBtmTv;
    @BindView(R.id.history_bottom_four_btn_tv)
    TextView fourBtmTv;
    @BindView(R.id.history_bottom_one_view)
    View oneView;
    @BindView(R.id.history_bottom_two_view)
    View twoView;
    @BindView(R.id.history_bottom_three_view)
    View threeView;
    @BindView(R.id.history_bottom_four_view)
    View fourView;
    @BindView(R.id.history_data_week_chart_btm_ll)
    LinearLayout weekChartBtmLl;
    @BindView(R.id.history_data_month_chart_btm_ll)
    LinearLayout monthChartBtmLl;


    /**
     * Size of the bottom bar container, recorded once after the first layout.
     */
    private int barRlwidth;
    private int barRlheight;

    /**
     * Anchor date for the selected period, and nowday is the same day formatted by sdf as
     * yyyy-MM-dd. Both change together when a day is picked in the calendar.
     */
    private Date today;
    private SimpleDateFormat sdf;
    private String nowday;
    private CalendarDialog dialog;
    /**
     * True selects week mode and false selects month mode. It decides the labels, the range, the
     * number of chart slots and the bar scaling.
     */
    private boolean isLeftFlag = true;
    /**
     * First and last day of the selected week or month, in yyyy-MM-dd, as sent to the presenter.
     */
    private String startTime;
    private String endTime;
    private LineDataSet set1;

    private List<Float> heartMaxValue;   //心跳上浮
    private List<Float> heartNormalValue; //心跳平均
    private List<Float> heartMinValue;  //心跳下浮
    /**
     * Holds the max, average and min heart lists in that order once showBedHistory fills them.
     * breathYValues has the same layout.
     */
    private List<List<Float>> heartYValues;

    private List<List<Float>> breathYValues;
    private List<Float> breathMaxValue;  //呼吸上浮
    private List<Float> breathNormalValue;  //呼吸平均
    private List<Float> breathMinValue;  //呼吸下浮

    private ArrayList<Float> breathXValues;
    private List<String> breathNames;   //呼吸折线名称
    private List<Integer> breathColours;//呼吸折线颜色
    private LineChartManager2 breathChartManager2;    //呼吸表manager

    private ArrayList<Float> heartXValues;
    private List<String> heartNames;   //心跳折线名称
    private List<Integer> heartColours;//心跳折线颜色
    private LineChartManager2 heartChartManager2; //心跳表manager

    private String deviceId;

    /**
     * X-axis labels for both rate charts, built from the signal timestamps in showBedHistory.
     */
    private ArrayList<String> timeStrings;

    private LineChartManager2 sleepChartManager2;   //睡眠表 折线

    @OnClick({R.id.history_data_date_ll, R.id.history_data_top_left_tv, R.id.history_data_top_right_tv})
    public void onViewClicked(View view) {
        // The date row opens the calendar. The two tabs switch mode, show the matching bottom
        // legend row and reload through showDate.
        switch (view.getId()) {
            case R.id.history_data_date_ll:
                showPopup(view);
                break;
            case R.id.history_data_top_left_tv:
                isLeftFlag = true;
                weekChartBtmLl.setVisibility(View.VISIBLE);
                monthChartBtmLl.setVisibility(View.GONE);
                showDate();
                break;
            case R.id.history_data_top_right_tv:
                isLeftFlag = false;
                weekChartBtmLl.setVisibility(View.GONE);
                monthChartBtmLl.setVisibility(View.VISIBLE);
                showDate();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog opens on the current nowday. A chosen day replaces today and nowday and reloads
     * data in the current week or month mode.
     */
    private void showPopup(View view) {
        dialog = new CalendarDialog(this);
        dialog.show();
        dialog.setCurrentTime(nowday);
        dialog.setCalendarListener(new CalendarDialog.OnChooseDayListener() {
            @Override
            public void onChooseDay(CalendarDay day) {
                today = day.getDate();
                nowday = sdf.format(day.getDate());
                showDayTV();
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds every label from today, sets the query range and starts the three requests. In week
     * mode a day in week 1 of a month has its previous week in the prior month. That previous week
     * is named by the prior month and by the week number of the day seven days earlier.
     */
    private void showDayTV() {
        if (isLeftFlag) {
            // WEEK_OF_MONTH of nowday, which is 0 if it fails to parse.
            int weekDay = getWeekDay(nowday);
            dateOneTv.setText((today.getMonth() + 1) + "月第" + weekDay + "周");
            titleTv.setText((today.getMonth() + 1) + "月第" + weekDay + "周");
            startTime = sdf.format(WeekDayUtils.getFirstDayOfWeek(today));
            endTime = sdf.format(WeekDayUtils.getLastDayOfWeek(today));
            if (weekDay != 1) {
                //  周度显示
                oneBtmTv.setText((today.getMonth() + 1) + "月\n第" + (weekDay - 1) + "周");
                threeBtmTv.setText((today.getMonth() + 1) + "月\n第" + (weekDay - 1) + "周");
            } else {
                // 上一周属于上个月，一月时为去年十二月
                int lastMonth = today.getMonth() == 0 ? 12 : today.getMonth();
                oneBtmTv.setText(lastMonth + "月\n第" + getLastWeekDay(nowday) + "周");
                threeBtmTv.setText(lastMonth + "月\n第" + getLastWeekDay(nowday) + "周");

            }
            twoBtmTv.setText((today.getMonth() + 1) + "月\n第" + (weekDay) + "周");
            fourBtmTv.setText((today.getMonth() + 1) + "月\n第" + (weekDay) + "周");
        } else {
            dateOneTv.setText((today.getMonth() + 1) + "月" + " \t\t\t");
            titleTv.setText((today.getMonth() + 1) + "月");
            startTime = sdf.format(WeekDayUtils.getFirstDayOfMonth(today));
            endTime = sdf.format(WeekDayUtils.getLastDayOfMonth(today));
            // Same zero-based shift as the week branch: the previous month is getMonth(), except
            // January, which wraps to 12月.
            if (today.getMonth() == 0) {
                oneBtmTv.setText("12月");
                threeBtmTv.setText("12月");
            } else {
                oneBtmTv.setText((today.getMonth()) + "月");
                threeBtmTv.setText((today.getMonth()) + "月");
            }
            twoBtmTv.setText((today.getMonth() + 1) + "月");
            fourBtmTv.setText((today.getMonth() + 1) + "月");

        }
        // The range text and all three requests use the startTime and endTime just chosen in the
        // branch above.
        dateTwoTv.setText("(" + startTime + "-" + endTime + ")");
        presenter.getList(this, deviceId, startTime, endTime);
        presenter.getLast(this, deviceId, startTime, endTime);
        // The rate history request takes timestamps, not days. With start S and end E it asks from
        // noon of the day before S to noon of E, and passes 600.
        presenter.getHistoryData(this, deviceId, getLastDay(startTime), getToday(endTime), 600);
        // Empties the rate lists and clears both rate charts, so data from the last range is not
        // shown while the new response is pending.
        clearData();
        sleepBreathChart.clear();
        sleepHeartChart.clear();
    }

    /**
     * Swaps in new empty lists rather than clearing the old ones in place. The x-value lists,
     * names, colours and chart managers are kept.
     */
    private void clearData() {
        heartYValues = new ArrayList<>();
        heartMinValue = new ArrayList<>();
        heartNormalValue = new ArrayList<>();
        heartMaxValue = new ArrayList<>();
        breathYValues = new ArrayList<>();
        breathMinValue = new ArrayList<>();
        breathMaxValue = new ArrayList<>();
        breathNormalValue = new ArrayList<>();

        timeStrings = new ArrayList<>();
    }

    //根据日期判断是第几周
    private int getWeekDay(String day) {
        int num = 0;
        try {
            Date oDate = sdf.parse(day);
            Calendar oCalendar = Calendar.getInstance();
            oCalendar.setTime(oDate);
            num = oCalendar.get(Calendar.WEEK_OF_MONTH);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return num;

    }

    /**
     * Steps back seven days before reading WEEK_OF_MONTH, which gives the week number of the
     * previous week even when that week lies in the prior month.
     */
    private int getLastWeekDay(String day) {
        int num = 0;
        try {
            Date oDate = sdf.parse(day);
            Calendar oCalendar = Calendar.getInstance();
            oCalendar.setTime(oDate);
            oCalendar.add(Calendar.DATE, -7);
            num = oCalendar.get(Calendar.WEEK_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return num;

    }

    /**
     * Highlights the selected tab by giving it the selected background and accent text, and the
     * other tab white text with no background. Then it reloads through showDayTV.
     */
    private void showDate() {
        if (isLeftFlag) {
            topLeftTv.setBackgroundResource(R.drawable.shape_history_data_radio_sel);
            topLeftTv.setTextColor(Color.parseColor("#06A3C2"));

            topRightTv.setBackground(null);
            topRightTv.setTextColor(Color.parseColor("#ffffff"));

        } else {
            topRightTv.setBackgroundResource(R.drawable.shape_history_data_radio_sel);
            topRightTv.setTextColor(Color.parseColor("#06A3C2"));

            topLeftTv.setBackground(null);
            topLeftTv.setTextColor(Color.parseColor("#ffffff"));
        }
        showDayTV();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_history_data;
    }

    @Override
    public HistoryDataModel createModel() {
        return new HistoryDataModelImp();
    }

    @Override
    public HistoryDataView createView() {
        return this;
    }

    @Override
    public HistoryDataPresenter createPresenter() {
        return new HistoryDataPresenter();
    }

    @Override
    public void eventBus(MessageEvent msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showMessage(this, msg);
    }

    /**
     * Sets up the date formatter and today before initData runs, because showDayTV needs both.
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        today = new Date();
        nowday = sdf.format(new Date());
        chart = (LineChart) findViewById(R.id.history_data_chart);
        toolBar = (ToolBarLayout) findViewById(R.id.history_data_toolbar);
        radarView = (RadarView) findViewById(R.id.history_data_radar_view);
        controlView();
    }

    /**
     * Sets up the two rate-chart managers and their three-line names and colours. It must run
     * before showBedHistory draws anything.
     */
    private void hisDataInit() {
        timeStrings = new ArrayList<>();

        initBreath();
        initHeart();
    }

    private void initBreath() {
        breathXValues = new ArrayList<>();
        breathYValues = new ArrayList<>();
        breathMaxValue = new ArrayList<>();
        breathNormalValue = new ArrayList<>();
        breathMinValue = new ArrayList<>();
        // Colours and names are in max, average, min order, the same order in which showBedHistory
        // adds the lines.
        breathColours=new ArrayList<>();
        breathColours.add(Color.GREEN);
        breathColours.add(Color.BLUE);
        breathColours.add(Color.RED);
        breathNames = new ArrayList<>();
        breathNames.add(getString(R.string.breath_rates_max));
        breathNames.add(getString(R.string.breath_rates_normal));
        breathNames.add(getString(R.string.breath_rates_min));
        breathChartManager2 = new LineChartManager2(sleepBreathChart);
        // The no-data text and colour are set 100 ms later through a Handler on this thread's
        // looper, followed by a redraw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sleepBreathChart.setNoDataText(getString(R.string.device_sleep_no_data));
                sleepBreathChart.setNoDataTextColor(Color.parseColor("#000000"));
                sleepBreathChart.invalidate();
            }
        }, 100);
    }

    private void initHeart() {
        heartXValues = new ArrayList<>();
        heartYValues = new ArrayList<>();
        heartMaxValue = new ArrayList<>();
        heartNormalValue = new ArrayList<>();
        heartMinValue = new ArrayList<>();
        heartColours=new ArrayList<>();
        heartColours.add(Color.GREEN);
        heartColours.add(Color.BLUE);
        heartColours.add(Color.RED);
        heartNames = new ArrayList<>();
        heartNames.add(getString(R.string.heart_rates_max));
        heartNames.add(getString(R.string.heart_rates_normal));
        heartNames.add(getString(R.string.heart_rates_min));
        heartChartManager2 = new LineChartManager2(sleepHeartChart);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sleepHeartChart.setNoDataText(getString(R.string.device_sleep_no_data));
                sleepHeartChart.setNoDataTextColor(Color.parseColor("#000000"));
                sleepHeartChart.invalidate();
            }
        }, 100);

    }


    private void controlView() {
        toolBar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    /**
     * Runs in this order: read the saved device id (empty if none), watch for the bottom bar size,
     * load the first period, create the rate-chart managers, and then style the sleep-time chart.
     */
    @Override
    public void initData() {
        super.initData();
        deviceId = (String) SPUtils.get(this, "deviceId", "");
        Log.e("deviceId", "deviceId  __" + deviceId);
        getBottomLlHeight();
        showDayTV();
        hisDataInit();
        // Styles a fixed chart for display only. It uses zero offsets, no touch, drag or zoom, a
        // hidden x axis and legend, and left-axis labels drawn inside the chart.
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.setBackgroundColor(Color.parseColor("#06A3C2"));
        // no description text
        chart.getDescription().setEnabled(false);
        // disable touch gestures
        chart.setTouchEnabled(false);
        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setMaxHighlightDistance(300);
        chart.setNoDataText("");


        XAxis x = chart.getXAxis();
        x.setEnabled(false);
        x.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(7, false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        chart.getLegend().setEnabled(false);
        chart.animateXY(1000, 1000);
        // dont forget to refresh the drawing
        chart.invalidate();


    }
    /**
     * Returns the day before the given yyyy-MM-dd date at 12:00:00. Setting DATE to day - 1 lets
     * Calendar roll back into the previous month, so a first day gives the last day of the month
     * before.
     */
    public String getLastDay(String date) {
        Calendar c = Calendar.getInstance();
        Date date2 = null;
        try {
            date2 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date2);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayBefore + " 12:00:00";
    }

    /**
     * Appends a fixed noon time to a yyyy-MM-dd day, the end partner of getLastDay.
     */
    public String getToday(String str) {
        return str + " 12:00:00";
    }
    @Override
    public void showList(HistoryDataJsonBean bean) {
        Log.e("show","msg"+bean.getMessage());
        if (bean.getResult()!=null) {
            List<RadarData> mList = new ArrayList<>();
            mList.add(new RadarData("尿湿(" + 0 + ")", 0));
            // These logs show getTwoData's scaled form of each count. The radar below uses the raw
            // counts.
            Log.e("size", "翻身" + getTwoData(bean.getResult().getActionAlertTimes()));
            Log.e("size", "离线" + getTwoData(bean.getResult().getOfflineTimes()));
            Log.e("size", "离床" + getTwoData(bean.getResult().getLeaveBedAlertTimes()));
            Log.e("size", "心跳" + getTwoData(bean.getResult().getHeartbeatAlertTimes()));
            Log.e("size", "呼吸" + getTwoData(bean.getResult().getBreathAlertTimes()));
            mList.add(new RadarData("翻身(" + bean.getResult().getActionAlertTimes() + ")", bean.getResult().getActionAlertTimes()));
            mList.add(new RadarData("离线(" + bean.getResult().getOfflineTimes() + ")", bean.getResult().getOfflineTimes()));
            mList.add(new RadarData("离床(" + bean.getResult().getLeaveBedAlertTimes() + ")", bean.getResult().getLeaveBedAlertTimes()));
            mList.add(new RadarData("心跳(" + bean.getResult().getHeartbeatAlertTimes() + ")", bean.getResult().getHeartbeatAlertTimes()));
            mList.add(new RadarData("呼吸(" + bean.getResult().getBreathAlertTimes() + ")", bean.getResult().getBreathAlertTimes()));
            radarView.setDataList(mList);

            // Starts with one zero entry per slot, 7 for a week and 31 for a month. Days with no
            // record stay at 0, and set() only replaces existing slots.
            ArrayList<Entry> values = new ArrayList<>();
            if(isLeftFlag){
                for (int i = 0; i < 7; i++) {
                    values.add(new Entry(i, 0));
                }
            }else {
                for (int i = 0; i < 31; i++) {
                    values.add(new Entry(i, 0));
                }
            }
            if(bean.getResult().getAppSleepDataRecordVoList()!=null) {
                for (int i = 0; i < bean.getResult().getAppSleepDataRecordVoList().size(); i++) {
                    if (isLeftFlag) {
                        // The value is compared with Calendar.SUNDAY, so Calendar day constants
                        // are expected. Monday (2) goes to slot 0 and Sunday (1) goes to the last
                        // slot, 6. For example, Wednesday (4) lands in slot 2.
                        int dayofWeek = WeekDayUtils.getDayofWeek(bean.getResult().getAppSleepDataRecordVoList().get(i).getDate());
                        if (dayofWeek == Calendar.SUNDAY) {
                            // 周日排在一周的最后
                            values.set(6, new Entry(6, bean.getResult().getAppSleepDataRecordVoList().get(i).getCountSleepTime()));
                        } else {
                            values.set(dayofWeek - 2, new Entry(dayofWeek - 2, bean.getResult().getAppSleepDataRecordVoList().get(i).getCountSleepTime()));
                        }
                    } else {
                        // Day of month minus one gives the slot, so day 1 goes to 0 and day 31
                        // goes to 30.
                        int day = WeekDayUtils.getDay(bean.getResult().getAppSleepDataRecordVoList().get(i).getDate()) - 1;
                        values.set(day, new Entry(day, bean.getResult().getAppSleepDataRecordVoList().get(i).getCountSleepTime()));
                    }
                }
            }

            Log.e("size","size = "+values.size());
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0);

            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.8f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);//圆点颜色
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.WHITE);//线条颜色
            set1.setFillColor(Color.WHITE);//填充颜色
            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);
            // Fills the area under the line down to the left axis minimum, not down to zero.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            // create a data object with the data sets
            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            data.setDrawValues(false);
            // set data
            chart.setData(data);
            chart.invalidate();
        }
    }



    /**
     * The listener removes itself on its first call, so the size is read only once, after the bar
     * has been laid out. Before Jelly Bean the removal method has a different name.
     */
    public void getBottomLlHeight() {
        ViewTreeObserver vto = bottomLl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bottomLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    bottomLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //在这里可以获取LinearLayout容器的宽和高
                barRlwidth = bottomLl.getWidth();
                barRlheight = bottomLl.getHeight();
                Log.e("rl", "onGlobalLayout width=" + barRlwidth + " height=" + barRlheight);
            }
        });
    }

    /**
     * Whole minutes become hours and minutes. For example, 125.7 gives hour 2 and minute 5, which
     * prints 2时5分.
     */
    public String minTohour(double time) {
        int hour = (int) (time / 60);
        int min = ((int) time) % 60;
        return hour + "时" + min + "分";
    }




    @Override
    public void showLastDataBean(LastCycleDataJsonBean bean) {
        double lastcycletimes = bean.getResult().getLastCycleSleepTimeCount();
        double lastcyclegrade = bean.getResult().getLastCycleSleepGradeAverage();
        double thishouttimes = bean.getResult().getThisCycleSleepTimeCount();
        double thismounthgrade = bean.getResult().getThisCycleSleepGradeAverage();

        oneTv.setText(minTohour(lastcycletimes) + "");
        twoTv.setText(minTohour(thishouttimes) + "");
        threeTv.setText((int) lastcyclegrade + "分");//保留整数
        fourTv.setText((int) thismounthgrade + "分");
        int height;
        int twoheight;
        int lastcyclegradeheight = (int) lastcyclegrade;//保留整数
        int thismounthgradeheight = (int) thismounthgrade;//保留整数
        if (isLeftFlag) {
            // (int) applies to the minutes before the multiply. A week scales against 7 × 12 × 60
            // = 5040 minutes, so 2520 minutes gives 252000 / 5040 = 50 dp. Month mode uses 30
            // days, which is 21600 minutes.
            height = (int) lastcycletimes * 100 / (7 * 12 * 60);
            twoheight = (int) thishouttimes * 100 / (7 * 12 * 60);
        } else {
            height = (int) lastcycletimes * 100 / (30 * 12 * 60);
            twoheight = (int) thishouttimes * 100 / (30 * 12 * 60);
        }
        // A non-zero time that rounds down to 0 is raised to 1 dp so the bar stays visible. For
        // example, 30 minutes in a week gives 3000 / 5040 = 0, then 1.
        if (lastcycletimes != 0) {
            if (height == 0) {
                height = 1;
            }
        }
        if (thishouttimes != 0) {
            if (twoheight == 0) {
                twoheight = 1;
            }
        }
        Log.e("History", "oneHeight=" + height + " ," + lastcycletimes);
        Log.e("History", "twoHeight=" + twoheight + " ," + thishouttimes);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(this, 30), dpToPx(this, height));
        oneView.setLayoutParams(params);

        LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams(dpToPx(this, 30), dpToPx(this, twoheight));
        twoView.setLayoutParams(twoParams);

        LinearLayout.LayoutParams threeParams = new LinearLayout.LayoutParams(dpToPx(this, 30), dpToPx(this, lastcyclegradeheight));
        threeView.setLayoutParams(threeParams);

        LinearLayout.LayoutParams fourParams = new LinearLayout.LayoutParams(dpToPx(this, 30), dpToPx(this, thismounthgradeheight));
        fourView.setLayoutParams(fourParams);
    }


    @Override
    public void showBedHistory(BedHisDataListJsonBean bedHistoryBean) {
        try {
            BedHisDataListJsonBean.BedHisDataResultBean result = bedHistoryBean.getResult();
            Log.e("BedHisDataResultBean", "BedHisDataResultBean!!!!!");
            if (result != null) {
                // Gives new lists before filling, so the charts never mix in data from the
                // previous response.
                clearData();
                Log.e("BedHisDataResultBean", "BedHisDataResultBean222222222222");
                if (result.getBr_max() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean3333333333333");
                    // Each loop here stops at size() - 1 and copies every element except the last
                    // one, as the timestamp loop notes. A list of size 1 adds nothing.
                    for (int i = 0; i < result.getBr_max().size() - 1; i++) {
                        breathMaxValue.add(result.getBr_max().get(i));
                    }
                    Log.e("breathMaxValue", "breathMaxValue size is --->" + breathMaxValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean4444444444444");
                    showMessage("暂无呼吸上浮历史数据");
                }
                if (result.getBr_signal() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean55555555555");
                    for (int i = 0; i < result.getBr_signal().size() - 1; i++) {
                        breathNormalValue.add(result.getBr_signal().get(i));
                    }
                    Log.e("breathNormalValue", "breathNormalValue size is --->" + breathNormalValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean6666666666666");
                    showMessage("暂无呼吸平均历史数据");
                }
                if (result.getBr_min() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean7777777");
                    for (int i = 0; i < result.getBr_min().size() - 1; i++) {
                        breathMinValue.add(result.getBr_min().get(i));
                    }
                    Log.e("breathMinValue", "breathMinValue size is --->" + breathMinValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean8888888888888");
                    showMessage("暂无呼吸下浮历史数据");
                }
                if (result.getHr_max() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean99999999999999");
                    for (int i = 0; i < result.getHr_max().size() - 1; i++) {
                        heartMaxValue.add(result.getHr_max().get(i));
                    }
                    Log.e("heartMaxValue", "heartMaxValue size is --->" + heartMaxValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean10101010101010");
                    showMessage("暂无心跳上浮历史数据");
                }
                if (result.getHr_sginal() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean121212121212");
                    for (int i = 0; i < result.getHr_sginal().size() - 1; i++) {
                        heartNormalValue.add(result.getHr_sginal().get(i));
                    }
                    Log.e("heartNormalValue", "heartNormalValue size is --->" + heartNormalValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean131313131313");
                    showMessage("暂无心跳平均历史数据");
                }
                if (result.getHr_min() != null) {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean141414141414");
                    for (int i = 0; i < result.getHr_min().size() - 1; i++) {
                        heartMinValue.add(result.getHr_min().get(i));
                    }
                    Log.e("heartMinValue", "heartMinValue size is --->" + heartMinValue.size());
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean1515151515");
                    showMessage("暂无心跳下浮历史数据");
                }

                // Timestamps are in seconds. They are scaled to milliseconds and formatted as
                // MM-dd HH:mm labels, one for each copied sample.
                if (result.getSignaltime() != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean161616161616");
                    for (int i = 0; i < result.getSignaltime().size() - 1; i++) {// -1 删除后台最后一个数据
                        Date date =
                                new Date(result.getSignaltime().get(i) * 1000L);//乘以1000是将秒转换为毫秒
                        String strs = sdf.format(date);
                        timeStrings.add(strs);
                    }
                } else {
                    Log.e("BedHisDataResultBean", "BedHisDataResultBean17171717171717");
                    showMessage("暂无时间历史数据");
                }

                Log.e("timeStrings", "timeStrings size is --->" + timeStrings.size());


                // The grouped lists are stored, but drawing uses the three lists directly.
                breathYValues.add(breathMaxValue);
                breathYValues.add(breathNormalValue);
                breathYValues.add(breathMinValue);
                // Draws only when all three breath lists have data. The max line is drawn first
                // with the time labels, and then the average and min lines are added. If any list
                // is empty, the breath chart is cleared instead.
                if (breathMaxValue.size() > 0 && breathNormalValue.size() > 0 && breathMinValue.size() > 0) {
                    breathChartManager2.showLineChart(breathMaxValue, timeStrings, getString(R.string.breath_rates_max), Color.GREEN);
                    breathChartManager2.addLine(breathNormalValue, getString(R.string.breath_rates_normal), Color.BLUE);
                    breathChartManager2.addLine(breathMinValue, getString(R.string.breath_rates_min), Color.RED);
                } else {
                    showMessage("暂无呼吸历史数据");
                    sleepBreathChart.clear();
                }
                heartYValues.add(heartMaxValue);
                heartYValues.add(heartNormalValue);
                heartYValues.add(heartMinValue);
                // Same rule for the heart chart: it is drawn only when max, average and min all
                // have data.
                if (heartMaxValue.size() > 0 && heartNormalValue.size() > 0 && heartMinValue.size() > 0) {
                    heartChartManager2.showLineChart(heartMaxValue, timeStrings, getString(R.string.heart_rates_max), Color.GREEN);
                    heartChartManager2.addLine(heartNormalValue, getString(R.string.heart_rates_normal), Color.BLUE);
                    heartChartManager2.addLine(heartMinValue, getString(R.string.heart_rates_min), Color.RED);
                } else {
                    showMessage("暂无心跳历史数据");
                }
            } else {
                sleepHeartChart.clear();
                showMessage("暂无历史数据");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void reset(int s) {
        if(s==1){
            clearData();
            sleepBreathChart.clear();
            sleepHeartChart.clear();
        }else if(s==2){
            // Keeps the same six radar labels as showList so the shape stays the same, with every
            // count at 0.
            List<RadarData> mList = new ArrayList<>();
            mList.add(new RadarData("尿湿(" + 0 + ")", 0));
            mList.add(new RadarData("翻身(" + 0 + ")", 0));
            mList.add(new RadarData("离线(" + 0 + ")", 0));
            mList.add(new RadarData("离床(" + 0 + ")", 0));
            mList.add(new RadarData("心跳(" + 0 + ")", 0));
            mList.add(new RadarData("呼吸(" + 0 + ")", 0));
            radarView.setDataList(mList);
            chart.clear();
        }else if(s==3){
            oneTv.setText("");
            twoTv.setText("");
            threeTv.setText("");
            fourTv.setText("");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(this, 30), (0));
            oneView.setLayoutParams(params);

            LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams(dpToPx(this, 30), (0));
            twoView.setLayoutParams(twoParams);

            LinearLayout.LayoutParams threeParams = new LinearLayout.LayoutParams(dpToPx(this, 30), (0));
            threeView.setLayoutParams(threeParams);

            LinearLayout.LayoutParams fourParams = new LinearLayout.LayoutParams(dpToPx(this, 30), (0));
            fourView.setLayoutParams(fourParams);
        }
    }

    /**
     * Rounds dp times the screen density to the nearest pixel. For example, 30 dp at density 2.0
     * gives 60.5, which truncates to 60.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Rescales an alert count, used only in showList's logs. Values over 100 are divided by 5
     * until they are at most 100, so 600 gives 120 and then 24. Values from 1 to 9 are multiplied
     * by 5 until they reach at least 20, so 3 gives 15 and then 75. Zero, negatives and values
     * from 10 to 100 come back unchanged.
     */
    private double getTwoData(int a) {
        if (a > 100) {
            while (a > 100) {
                a = a / 5;
            }
            return a;
        } else if (a < 10) {
            if (a > 0) {
                while (a < 20) {
                    a = a * 5;
                }
                return a;
            } else {
                return a;
            }
        } else {
            return a;
        }
    }
}
