/*
 * Shows one person's vital-sign history for a chosen time range, with a chart and a table for each
 * measure and an ECG trace viewer. initData reads the person id from the intent and seeds both
 * time buttons to run from the first of the current month until now. It then fires five
 * independent POST requests through getFollowHistoryData. Each response callback passes its list
 * to a show...List method, which fills that measure's RecyclerView and LineChartView. The two time
 * buttons hold the only shared query state: the pickers write into them and every query reads them
 * back, while currentEcg holds the ECG string that the large wave view redraws.
 */
package com.seldatix.nursingfamily.follow.history;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.follow.followview.EcgWaveView;
import com.seldatix.nursingfamily.follow.followview.ReboundHorizontalScrollView;
import com.seldatix.nursingfamily.myview.CustomDatePicker;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.step.DayUtil;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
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

/**
 * Extends BaseMvpActivity but runs its requests directly with HttpClient, so every presenter,
 * model and view factory returns null.
 */
public class FollowHistoryActivity extends BaseMvpActivity {



    /**
     * Toolbar whose back action only finishes this activity.
     */
    @BindView(R.id.follow_tbl)
    ToolBarLayout toolBarLayout;
    /**
     * Shows the name passed in the oldName extra.
     */
    @BindView(R.id.currentoldname_tv)
    TextView nameTv;
    /**
     * Its text, in yyyy-MM-dd HH:mm form, is the start bound of every query; the start picker
     * writes it and getFollowHistoryData reads it back.
     */
    @BindView(R.id.follow_history_start_time_tv)
    Button startTimeBtn;
    /**
     * Its text is the end bound of every query, in the same form as startTimeBtn; the end picker
     * writes it.
     */
    @BindView(R.id.follow_history_end_time_tv)
    Button endTimeBtn;
    /**
     * Selecting a button here hides all six measure panels and then reveals the matching one; see
     * oncheckChange.
     */
    @BindView(R.id.tmp_history_top_rg)
    RadioGroup topRg;

    //体温
    @BindView(R.id.follow_history_temp_ll)
    LinearLayout tempLl;
    /**
     * Temperature chart, filled by showTempList with a fixed vertical band of 35 to 42.
     */
    @BindView(R.id.follow_history_temp_lcv)
    LineChartView tempLcv;
    /**
     * Temperature table; each response gives it a new FollowHistoryCommonAdapter, replacing the
     * earlier rows.
     */
    @BindView(R.id.follow_history_temp_rv)
    RecyclerView tempRv;

    //血压
    @BindView(R.id.follow_history_bp_ll)
    LinearLayout bpLl;
    /**
     * Blood-pressure chart with two lines, one for dbp and one for sbp, whose vertical range comes
     * from the data.
     */
    @BindView(R.id.follow_history_bp_lcv)
    LineChartView bpLcv;
    /**
     * Blood-pressure table, backed by FollowHistoryBpAdapter because each row holds two pressures.
     */
    @BindView(R.id.follow_history_bp_rv)
    RecyclerView bpRv;
    //心率
    @BindView(R.id.follow_history_hr_ll)
    LinearLayout hrLl;
    /**
     * Heart-rate chart whose vertical range is the data's extremes padded by 5.
     */
    @BindView(R.id.follow_history_hr_lcv)
    LineChartView hrLcv;
    /**
     * Heart-rate table, replaced on each response.
     */
    @BindView(R.id.follow_history_hr_rv)
    RecyclerView hrRv;
    //血氧
    @BindView(R.id.follow_history_oxy_ll)
    LinearLayout oxyLl;
    /**
     * Blood-oxygen chart with a fixed vertical band of 92 to 100.
     */
    @BindView(R.id.follow_history_box_lcv)
    LineChartView boxLcv;
    /**
     * Blood-oxygen table, replaced on each response.
     */
    @BindView(R.id.follow_history_box_rv)
    RecyclerView boxRv;
    //血糖
    @BindView(R.id.follow_history_bs_ll)
    LinearLayout bsLl;
    //心电
    @BindView(R.id.follow_history_ecg_ll)
    LinearLayout ecgLl;
    /**
     * Scrolled back to the left edge before each new ECG trace is drawn, so a new record starts
     * from its beginning.
     */
    @BindView(R.id.ewv_ecg_rhsv)
    ReboundHorizontalScrollView horizontalScrollView;

    /**
     * Draws the selected ECG samples; it is cleared whenever the ECG list or the selection
     * changes.
     */
    @BindView(R.id.ewv_ecg_large)
    EcgWaveView ecgLargeView;

    /**
     * One row per ECG record; tapping a row hands that row's ECG string back and redraws
     * ecgLargeView.
     */
    @BindView(R.id.follow_history_ecg_rv)
    RecyclerView ecgRv;

    /**
     * Created in initTwoPickerView, so it exists before onViewClicked can show it; its handler
     * only writes the chosen time into startTimeBtn.
     */
    private CustomDatePicker starttimePicker;

    /**
     * Created alongside starttimePicker; its handler only writes the chosen time into endTimeBtn.
     */
    private CustomDatePicker endtimePicker;



    /**
     * Parsed from the oldId extra and sent as oldmanId in every history query.
     */
    private int currentOlderId;//老人id
    private String currentOlderName;
    /**
     * Parsed from the deviceId extra; like oldId it must be a numeric string, or Integer.valueOf
     * throws.
     */
    private int deviceId;
    private LinearLayoutManager linearLayoutManager;
    //心电 start
    private ArrayList<Float> ecglist;
    /**
     * Comma-separated ECG string that is currently selected; set to the first record on each ECG
     * response, null when that response is empty, and replaced when a row is tapped.
     */
    private String currentEcg;
    //心电 end


    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_history;
    }


    /**
     * No presenter, model or view object is created, because this activity builds and sends its
     * own requests.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    /**
     * Sets up the radio tabs, one layout manager per list, the ECG view settings and the back
     * action.
     */
    @Override
    public void initSubView(View mRoot) {
        super.initSubView(mRoot);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The listener is attached before check(), so this first selection runs oncheckChange and
        // leaves only the temperature panel visible.
        topRg.setOnCheckedChangeListener(new oncheckChange());
        topRg.check(R.id.tmp_history_top_tmp_rb);

        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        tempRv.setLayoutManager(new LinearLayoutManager(this));
        bpRv.setLayoutManager(new LinearLayoutManager(this));
        hrRv.setLayoutManager(new LinearLayoutManager(this));
        boxRv.setLayoutManager(new LinearLayoutManager(this));
        ecgRv.setLayoutManager(new LinearLayoutManager(this));

        //加载ecglargeview
        ecgLargeView.setPagerSpeed(1);
        // Speed and gain are set once here; showEcgChart only clears and refills the view, so
        // these settings hold for every trace drawn later.
        ecgLargeView.setGain(1.0f);
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                FollowHistoryActivity.this.finish();
            }
        });
    }

    /**
     * Reads the intent extras, then builds the pickers, which also sends the first query, and
     * shows the name.
     */
    @Override
    public void initData() {
        super.initData();
        // Integer.valueOf throws NumberFormatException if the extra is missing or not numeric, so
        // the caller must pass oldId as a digit string.
        currentOlderId = Integer.valueOf(getIntent().getStringExtra("oldId"));
        currentOlderName = getIntent().getStringExtra("oldName");
        deviceId = Integer.valueOf(getIntent().getStringExtra("deviceId"));
        initTwoPickerView();
        // Prefixing an empty string makes a missing oldName show as the text "null" instead of
        // passing null to setText.
        nameTv.setText("" + currentOlderName);
    }


    /**
     * Writes the default range into the two buttons, creates both pickers, and at its end sends
     * the first query using the range it just wrote, so the screen loads data without a tap.
     */
    private void initTwoPickerView() {
        //第一个时间选择器
        //获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // The first eight characters keep "yyyy-MM-", so the default start is 00:00 on the first
        // day of the current month; the default end is the current minute.
        String starttime = now.substring(0, 8) + "01 00:00";
        String endtime = now;

        startTimeBtn.setText(starttime);
        endTimeBtn.setText(endtime);

        // Both pickers only write their choice into the button text; nothing is queried until the
        // confirm button is pressed.
        starttimePicker = new CustomDatePicker(this, "选择开始时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                startTimeBtn.setText(time);
            }
        }, "2000-01-01 00:00", "2050-12-31 23:59");

        //第二个时间选择器
        endtimePicker = new CustomDatePicker(this, "选择结束时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endTimeBtn.setText(time);
            }
        }, "2000-01-01 00:00", "2050-12-31 23:59");

        //日期选择器允许显示具体时间(年月日时分);
        starttimePicker.showSpecificTime(true);
        //设置是否循环滚动
        starttimePicker.setIsLoop(true);

        // The end picker gets the same options as the start picker, showing full date and time
        // with looping wheels.
        endtimePicker.showSpecificTime(true);
        endtimePicker.setIsLoop(true);

        //请求历史接口
        getFollowHistoryData(currentOlderId, startTimeBtn.getText().toString(), endTimeBtn.getText().toString());

    }

    /**
     * Routes taps on the two time buttons to their pickers, and the confirm button to a new query.
     */
    @OnClick({R.id.follow_history_start_time_tv, R.id.follow_history_end_time_tv, R.id.follow_history_time_enter_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.follow_history_start_time_tv:
                // The picker opens on the time now shown in the button, so reopening it starts
                // from the last choice.
                starttimePicker.show(startTimeBtn.getText().toString());
                break;
            case R.id.follow_history_end_time_tv:
                endtimePicker.show(endTimeBtn.getText().toString());
                break;
            case R.id.follow_history_time_enter_btn:
                // Confirm re-runs every query with whatever the two buttons show now.
                getFollowHistoryData(currentOlderId, startTimeBtn.getText().toString(), endTimeBtn.getText().toString());
                break;
        }
    }

    /**
     * Appends ":00" seconds to both times and sends requests only when DayUtil.compare_time
     * returns -1 for the start against the end; any other result, such as equal times, shows a
     * toast and sends nothing.
     */
    private void getFollowHistoryData(int oldmanId, String starttime, String endedTime) {
        //首先检查开始时间是否小于结束时间，如果没有，则提示
        if (DayUtil.compare_time(starttime + ":00", endedTime + ":00") != -1) {
            showMessage("开始时间不能大于或等于结束时间");
            return;
        }

        // Five requests go out at once and run asynchronously; responses may arrive in any order,
        // and each one only fills its own panel. Blood sugar is not requested here, so its panel
        // keeps its layout contents.
        queryDmcFollowDataTemperatureListWithPage(this, currentOlderId, starttime + ":00", endedTime + ":00");
        queryDmcFollowDataBpressureListWithPage(this, currentOlderId, starttime + ":00", endedTime + ":00");
        queryDmcFollowDataBoxygenListWithPage(this, currentOlderId, starttime + ":00", endedTime + ":00");
        queryDmcFollowDataHeartListWithPage(this, currentOlderId, starttime + ":00", endedTime + ":00");
        queryDmcFollowDataEcgListWithPage(this, currentOlderId, starttime + ":00", endedTime + ":00");



    }

    //血氧数据
    public void queryDmcFollowDataBoxygenListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Posts one page of blood-oxygen records for the range and, on code 200 with a non-null
        // result list, passes the list to showBoxyList; otherwise it shows the server message.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            // pageNum 0 with pageSize 999 asks for a single page of at most 999 records; no
            // further page is ever requested.
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            // With fixed non-null keys these puts do not throw in practice; the catch only logs.
            e.printStackTrace();
        }
        // A new client is built on every call; the request is tagged with its endpoint name and
        // passes the stored authorization value to addHeader.
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataBoxygenListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataBoxygenListWithPage")
                .bodyType(3, FollowHistoryBoxyJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryBoxyJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryBoxyJsonBean result) {
                        super.onSuccess(result);
                        // The isDestroyed check keeps a late response from writing into the views
                        // of a finished activity; a non-200 code, a null result or a null list
                        // falls to the toast instead.
                        if (!isDestroyed() && result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                            showBoxyList(result.getResult().getList());
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * A null server message is dropped, so a failure without a message shows nothing at all.
     */
    private void showMessage(String message) {
        if (message != null)
            ToastUtils.showMessage(this, message);
    }

    //血压数据
    public void queryDmcFollowDataBpressureListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Same request shape as the blood-oxygen query, sent to the blood-pressure endpoint; a
        // good response goes to showBpList.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataBpressureListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataBpressureListWithPage")
                .bodyType(3, FollowHistoryBpJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryBpJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryBpJsonBean result) {
                        super.onSuccess(result);
                        // Renders only while the activity is alive and the code is 200 with a
                        // list; any other case shows the server message.
                        if (!isDestroyed() && result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                            showBpList(result.getResult().getList());
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                });
    }

    //心率数据
    public void queryDmcFollowDataHeartListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Same request shape, sent to the heart-rate endpoint; a good response goes to showHrList.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataHeartListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataHeartListWithPage")
                .bodyType(3, FollowHistoryHrJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryHrJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryHrJsonBean result) {
                        super.onSuccess(result);
                        if (!isDestroyed() && result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                            showHrList(result.getResult().getList());
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                });
    }

    //体温数据
    public void queryDmcFollowDataTemperatureListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Same request shape, sent to the temperature endpoint; a good response goes to
        // showTempList.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataTemperatureListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataTemperatureListWithPage")
                .bodyType(3, FollowHistoryTempJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryTempJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryTempJsonBean result) {
                        super.onSuccess(result);
                        if (!isDestroyed() && result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                            showTempList(result.getResult().getList());
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                });
    }

    //血糖数据
    public void queryDmcFollowDataBsugarListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Builds the same request for the blood-sugar endpoint; its callback only calls the base
        // onSuccess, so no panel is filled from the result.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataBsugarListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataBsugarListWithPage")
                .bodyType(3, FollowHistoryHrJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryHrJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryHrJsonBean result) {
                        super.onSuccess(result);
                    }
                });
    }

    //心电数据
    public void queryDmcFollowDataEcgListWithPage(Context context, int oldmanId, String starttime, String endtime) {
        // Same request shape, sent to the ECG endpoint; a good response goes to showEcgList, which
        // also picks the default trace.
        String authorization = (String) SPUtils.get(context, "authorization", "");

        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", 0);
            json.put("pageSize", 999);
            json.put("oldmanId", oldmanId);
            json.put("startQueryTime", starttime);
            json.put("endQueryTime", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/follow/queryDmcFollowDataEcgListWithPage")
                .params(json)
                .addHeader(authorization)
                .tag("queryDmcFollowDataEcgListWithPage")
                .bodyType(3, FollowHistoryEcgJsonBean.class)
                .build()
                .post(new OnResultListener<FollowHistoryEcgJsonBean>() {
                    @Override
                    public void onSuccess(FollowHistoryEcgJsonBean result) {
                        super.onSuccess(result);
                        // A good response is rendered only while the activity is alive; a non-200
                        // code, a null result or a null list goes to showMessage.
                        if (result.getCode() == 200 && result.getResult() != null && result.getResult().getList() != null) {
                            if (!isDestroyed()){
                                showEcgList(result.getResult().getList());
                            }
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                });
    }


    /**
     * Builds one table row and one chart point per reading, then replaces the table adapter and
     * the chart data, and sets the viewports.
     */
    public void showTempList(List<FollowHistoryTempJsonBean.ResultBean.ListBean> tempList) {
        //表格数据
        List<FollowHistoryCommonBean> list = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();    //存放x轴坐标
        List<PointValue> pointValues = new ArrayList<>();

        String tmpstatus = "";
        for (int i = 0; i < tempList.size(); i++) {
            String updatetime = tempList.get(i).getUpdateTime();
            // Labels are cut to characters 5 to 15, the MM-dd HH:mm part of a yyyy-MM-dd HH:mm:ss
            // string; strings of 16 characters or fewer are used unchanged.
            if (updatetime.length() > 16) {
                updatetime = updatetime.substring(5, 16);
            }
            // X is the list index, not a time, so points are evenly spaced whatever the gap
            // between readings; the axis label carries the time.
            float v = i;
            axisValues.add(new AxisValue(v).setLabel(updatetime));//x轴
            pointValues.add(new PointValue(v, (float) tempList.get(i).getTemperature()));
            // A reading above 37.1 gets the abnormal status text and anything else gets the normal
            // one, so 37.5 is abnormal and 36.8 is normal; the status is set on every pass, so
            // each row has its own.
            if (tempList.get(i).getTemperature() > 37.1f) {
                Log.e("tmperr", " tmp : " + tempList.get(i).getTemperature());
                tmpstatus = "体温异常";
            } else {
                tmpstatus = "正常";
            }
            // The table keeps the full, untrimmed update time, while only the chart label is
            // shortened.
            list.add(new FollowHistoryCommonBean(tempList.get(i).getUpdateTime(), tempList.get(i).getTemperature() + "/℃", tmpstatus + ""));
        }

        // A fresh adapter replaces the old one, so each query fully replaces the table rather than
        // adding to it.
        FollowHistoryCommonAdapter adapter = new FollowHistoryCommonAdapter(list, this);
        tempRv.setAdapter(adapter);

        Line line = new Line(pointValues).setColor(Color.GREEN);  //折线的颜色（绿色）
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形点 ）
        // Point labels are drawn with one decimal place.
        line.setFormatter(new SimpleLineChartValueFormatter(1));//点上的文字
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);
        line.setHasPoints(true);//是否显示圆点
        line.setPointColor(Color.parseColor("#e4a422"));

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//坐标轴字体颜色
        axisX.setLineColor(Color.TRANSPARENT);
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); // 坐标标签最多字符数
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);//x轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis().setHasLines(true);
        axisY.setName("");
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setLineColor(Color.TRANSPARENT);
        axisY.setTextColor(Color.BLACK);//坐标轴字体颜色

        //设置行为属性，支持缩放、滑动以及平移
        tempLcv.setInteractive(true);
        tempLcv.setZoomType(ZoomType.HORIZONTAL);
        tempLcv.setMaxZoom((float) 50);//最大放大比例
        tempLcv.setLineChartData(data);
        tempLcv.setVisibility(View.VISIBLE);
        // The maximum viewport spans index 0 to the reading count, with at least 2, and 35 to 42
        // vertically; readings outside that band fall outside the visible area.
        Viewport v = new Viewport(tempLcv.getMaximumViewport());
        v.bottom = 35;
        v.top = 42;
        v.left = 0;
        if (axisValues.size() > 2)
            v.right = axisValues.size();
        else
            v.right = 2;
        tempLcv.setMaximumViewport(v);
        // The opening window covers index 0 to 7 when there are more than two readings; with 20
        // readings it shows 0 to 7 out of 0 to 20, and the rest is reached by horizontal pan or
        // zoom.
        Viewport v2 = new Viewport(tempLcv.getMaximumViewport());
        v2.bottom = 35;
        v2.top = 42;
        v2.left = 0;
        if (axisValues.size() > 2)
            v2.right = 7;
        else
            v2.right = 2;
        tempLcv.setCurrentViewport(v2);
    }

    /**
     * Fills the blood-pressure table and plots dbp and sbp as two lines, widening the vertical
     * range to fit the data.
     */
    public void showBpList(List<FollowHistoryBpJsonBean.ResultBean.ListBean> bpList) {
        //表格数据
        float maxsub = 100;
        float minsub = 80;
        List<FollowHistoryCommonBean> list = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();    //存放x轴坐标
        List<PointValue> DbpPointValues = new ArrayList<>();
        List<PointValue> SbpPointValues = new ArrayList<>();
        for (int i = 0; i < bpList.size(); i++) {
            // Each row carries both pressures and the status sent by the server; the table uses
            // FollowHistoryBpAdapter rather than the common adapter.
            list.add(new FollowHistoryCommonBean(bpList.get(i).getCreatedTime(), bpList.get(i).getDbp() + "mmHg", bpList.get(i).getSbp() + "mmHg", bpList.get(i).getStatus()));
            String createTime = bpList.get(i).getCreatedTime();
            if (createTime.length() > 16) {
                createTime = createTime.substring(5, 16);
            }
            float v = i;
            axisValues.add(new AxisValue(v).setLabel(createTime));//x轴
            DbpPointValues.add(new PointValue(v, (float) bpList.get(i).getDbp()));
            SbpPointValues.add(new PointValue(v, (float) bpList.get(i).getSbp()));
            // The bounds start at 100 and 80 and only widen: the highest sbp raises the top and
            // the lowest dbp lowers the bottom. For example, sbp up to 150 and dbp down to 65 give
            // a view from 55 to 160 once the padding of 10 is added.
            if (maxsub < bpList.get(i).getSbp()) {
                maxsub = bpList.get(i).getSbp();
            }
            if (minsub > bpList.get(i).getDbp()) {
                minsub = bpList.get(i).getDbp();
            }
        }
        FollowHistoryBpAdapter adapter = new FollowHistoryBpAdapter(list, this);
        bpRv.setAdapter(adapter);

        // The first line plots dbp and the second sbp, each with its own line and point colours.
        Line line = new Line(DbpPointValues).setColor(Color.parseColor("#684484"));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形点 ）
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);
        line.setHasPoints(true);//是否显示圆点
        line.setPointRadius(4);
        line.setPointColor(Color.parseColor("#f6c21a"));
        lines.add(line);
        Line line2 = new Line(SbpPointValues).setColor(Color.parseColor("#3C8943"));  //折线的颜色
        line2.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形点 ）
        line2.setCubic(false);//曲线是否平滑
        line2.setStrokeWidth(2);//线条的粗细
        line2.setFilled(false);//是否填充曲线的面积
        line2.setHasLabels(true);//曲线的数据坐标是否加上备注
        line2.setHasLines(true);
        line2.setHasPoints(true);//是否显示圆点
        line2.setPointRadius(4);
        line2.setPointColor(Color.parseColor("#205697"));
        lines.add(line2);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//坐标轴字体颜色
        axisX.setLineColor(Color.TRANSPARENT);
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); // 坐标标签最多字符数
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);//x轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setLineColor(Color.TRANSPARENT);
        axisY.setTextColor(Color.BLACK);//坐标轴字体颜色

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        bpLcv.setLineChartData(data);
        //设置行为属性，支持缩放、滑动以及平移
        bpLcv.setInteractive(true);
        bpLcv.setZoomEnabled(true);//允许缩放
        bpLcv.setZoomType(ZoomType.HORIZONTAL);
        bpLcv.setMaxZoom((float) 50);//最大放大比例
        // The maximum viewport runs from index 0 to the reading count, or to 2 when there are
        // fewer than two readings, with 10 units of padding above and below.
        Viewport v = new Viewport(bpLcv.getMaximumViewport());
        v.top = maxsub + 10;
        v.bottom = minsub - 10;
        v.left = 0;
        if (axisValues.size() > 1)
            v.right = axisValues.size();
        else
            v.right = 2;
        bpLcv.setMaximumViewport(v);
        // The opening window has the same vertical range and shows index 0 to 7 when there are
        // more than two readings.
        Viewport v2 = new Viewport(bpLcv.getMaximumViewport());
        v2.top = maxsub + 10;
        v2.bottom = minsub - 10;
        v2.left = 0;
        if (axisValues.size() > 2)
            v2.right = 7;
        else
            v2.right = 2;
        bpLcv.setCurrentViewport(v2);
    }

    /**
     * Fills the blood-oxygen table and plots one point per reading, by list index.
     */
    public void showBoxyList(List<FollowHistoryBoxyJsonBean.ResultBean.ListBean> boxyList) {
        //表格数据
        List<FollowHistoryCommonBean> list = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();    //存放x轴坐标
        List<PointValue> pointValues = new ArrayList<>();
        for (int i = 0; i < boxyList.size(); i++) {
            String createdTime = boxyList.get(i).getCreatedTime();
            if (createdTime.length() > 16) {
                createdTime = createdTime.substring(5, 16);
            }
            float v = i;
            axisValues.add(new AxisValue(v).setLabel(createdTime));//x轴
            pointValues.add(new PointValue(v, (float) boxyList.get(i).getBoxygen()));
            // The row status comes from the server record; no threshold is applied here.
            list.add(new FollowHistoryCommonBean(boxyList.get(i).getCreatedTime(), boxyList.get(i).getBoxygen() + "%", boxyList.get(i).getStatus() + ""));
        }
        FollowHistoryCommonAdapter adapter = new FollowHistoryCommonAdapter(list, this);
        boxRv.setAdapter(adapter);

        Line line = new Line(pointValues).setColor(Color.parseColor("#884898"));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形点 ）
        line.setFormatter(new SimpleLineChartValueFormatter(1));//点上的文字
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);
        line.setHasPoints(true);//是否显示圆点
        line.setPointColor(Color.parseColor("#2643A0"));

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//坐标轴字体颜色
        axisX.setLineColor(Color.TRANSPARENT);
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); // 坐标标签最多字符数
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);//x轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis().setHasLines(true);
        axisY.setName("");
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setLineColor(Color.TRANSPARENT);
        axisY.setTextColor(Color.BLACK);//坐标轴字体颜色

        //设置行为属性，支持缩放、滑动以及平移
        boxLcv.setInteractive(true);
        boxLcv.setZoomType(ZoomType.HORIZONTAL);
        boxLcv.setMaxZoom((float) 50);//最大放大比例
        boxLcv.setLineChartData(data);
        boxLcv.setVisibility(View.VISIBLE);
        // The vertical range is fixed at 92 to 100, and readings below 92 fall outside the visible
        // band.
        Viewport v = new Viewport(boxLcv.getMaximumViewport());
        v.bottom = 92;
        v.top = 100;
        v.left = 0;
        if (axisValues.size() > 2)
            v.right = axisValues.size();
        else
            v.right = 2;
        boxLcv.setMaximumViewport(v);
        Viewport v2 = new Viewport(boxLcv.getMaximumViewport());
        v2.bottom = 92;
        v2.top = 100;
        v2.left = 0;
        if (axisValues.size() > 2)
            v2.right = 7;
        else
            v2.right = 2;
        boxLcv.setCurrentViewport(v2);
    }

    /**
     * Fills the heart-rate table and plots one point per reading, fitting the vertical range to
     * the data.
     */
    public void showHrList(List<FollowHistoryHrJsonBean.ResultBean.ListBean> hrList) {
        //表格数据
        float maxkey = 60;
        // Both bounds start at 60, so the range always includes 60; for example, readings of 72
        // and 88 give 55 to 93 once the padding of 5 is added.
        float minkey = 60;
        List<FollowHistoryCommonBean> list = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();    //存放x轴坐标
        List<PointValue> pointValues = new ArrayList<>();
        for (int i = 0; i < hrList.size(); i++) {
            String createdTime = hrList.get(i).getCreatedTime();
            if (createdTime.length() > 16) {
                createdTime = createdTime.substring(5, 16);
            }
            float v = i;
            axisValues.add(new AxisValue(v).setLabel(createdTime));//x轴
            pointValues.add(new PointValue(v, (float) hrList.get(i).getHeartRate()));
            // The row status comes from the server record, as in the blood-oxygen table.
            list.add(new FollowHistoryCommonBean(hrList.get(i).getCreatedTime(), hrList.get(i).getHeartRate() + "拍", hrList.get(i).getStatus() + ""));
            if (maxkey < hrList.get(i).getHeartRate()) {
                maxkey = hrList.get(i).getHeartRate();
            }
            if (minkey > hrList.get(i).getHeartRate()) {
                minkey = hrList.get(i).getHeartRate();
            }
        }
        FollowHistoryCommonAdapter adapter = new FollowHistoryCommonAdapter(list, this);
        hrRv.setAdapter(adapter);

        Line line = new Line(pointValues).setColor(Color.parseColor("#e4a422"));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形点 ）
        line.setFormatter(new SimpleLineChartValueFormatter(1));//点上的文字
        line.setCubic(false);//曲线是否平滑
        line.setStrokeWidth(2);//线条的粗细
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);
        line.setHasPoints(true);//是否显示圆点
        line.setPointColor(Color.parseColor("#2643A0"));

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.BLACK);//坐标轴字体颜色
        axisX.setLineColor(Color.TRANSPARENT);
        axisX.setTextSize(10);//设置字体大小
        axisX.setMaxLabelChars(7); // 坐标标签最多字符数
        axisX.setValues(axisValues);
        data.setAxisXBottom(axisX);//x轴在底部
        axisX.setHasLines(true); //x 轴分割线

        Axis axisY = new Axis().setHasLines(true);
        axisY.setName("");
        axisY.setTextSize(11);//设置字体大小
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setLineColor(Color.TRANSPARENT);
        axisY.setTextColor(Color.BLACK);//坐标轴字体颜色

        //设置行为属性，支持缩放、滑动以及平移
        hrLcv.setInteractive(true);
        hrLcv.setZoomType(ZoomType.HORIZONTAL);
        hrLcv.setMaxZoom((float) 50);//最大放大比例
        hrLcv.setLineChartData(data);
        hrLcv.setVisibility(View.VISIBLE);
        // Five units of padding above and below keep the extreme points and their labels inside
        // the view.
        float max = maxkey + 5;
        float min = minkey - 5;
        Viewport v = new Viewport(hrLcv.getMaximumViewport());
        v.bottom = min;
        v.top = max;
        v.left = 0;
        if (axisValues.size() > 2)
            v.right = axisValues.size();
        else
            v.right = 2;
        hrLcv.setMaximumViewport(v);
        Viewport v2 = new Viewport(hrLcv.getMaximumViewport());
        v2.bottom = min;
        v2.top = max;
        v2.left = 0;
        if (axisValues.size() > 2)
            v2.right = 7;
        else
            v2.right = 2;
        hrLcv.setCurrentViewport(v2);
    }

    /**
     * Replaces the ECG table, makes the first record the current trace, and wires row taps to
     * redraw the trace.
     */
    public void showEcgList(List<FollowHistoryEcgJsonBean.ResultBean.ListBean> ecgList) {
        //表格数据
        List<FollowHistoryCommonBean> list = new ArrayList<>();
        for (int i = 0; i < ecgList.size(); i++) {
            // Each row keeps the whole ECG string, so a tap can pass it back through the click
            // listener.
            list.add(new FollowHistoryCommonBean(ecgList.get(i).getCreatedTime(), ecgList.get(i).getEcg(), ""));
        }
        FollowHistoryEcgAdapter adapter = new FollowHistoryEcgAdapter(list, this);
        ecgRv.setAdapter(adapter);
        //默认第一条数据展示
        ecgLargeView.clear();
        // The first record becomes the default; it is posted to a Handler on the current thread
        // and drawn 100 ms later, after the adapter has been set.
        if (ecgList != null && ecgList.size() > 0) {
            currentEcg = ecgList.get(0).getEcg();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEcgChart(currentEcg);
                }
            }, 100);
        } else {
            currentEcg = null;
        }

        // A tap makes that row the current ECG and redraws it at once, so reopening the ECG tab
        // later shows the last tapped record.
        adapter.setOnItemClickListener(new FollowHistoryEcgAdapter.onClickItemListener() {
            @Override
            public void clickItem(String ecg) {
                currentEcg = ecg;
                showEcgChart(currentEcg);
            }
        });


    }

    /**
     * Parses a comma-separated ECG string into floats and hands them to ecgLargeView.
     */
    private void showEcgChart(String ecgcurrent) {
        // A null string or one shorter than 30 characters only clears the view.
        if (ecgcurrent != null && ecgcurrent.length() >= 30) {
            try {
                if (horizontalScrollView != null)
                    horizontalScrollView.scrollTo(0, 0);
                ecgLargeView.clear();
                String start = ecgcurrent;
                // Tokens that fail to parse as floats are skipped, so "1.2,x,3.4" yields two
                // samples.
                String[] siglistString = start.split(",");
                ArrayList<Float> siglist = new ArrayList<>();
                for (String str : siglistString) {
                    try {
                        siglist.add(Float.valueOf(str));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Kept in ecglist as the samples most recently drawn.
                ecglist = siglist;
                //显示历史ecg图
                ecgLargeView.preparePoints(siglist);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } else {
            ecgLargeView.clear();
        }


    }


    /**
     * 根据选项显示数据
     */
    private class oncheckChange implements RadioGroup.OnCheckedChangeListener {

        /**
         * Hides all six panels first, so exactly one is visible after the switch; an id not listed
         * below leaves all of them hidden.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //体温
            tempLl.setVisibility(View.GONE);
            //血压
            bpLl.setVisibility(View.GONE);
            //心率
            hrLl.setVisibility(View.GONE);
            //血氧
            oxyLl.setVisibility(View.GONE);
            //血糖
            bsLl.setVisibility(View.GONE);
            //心电
            ecgLl.setVisibility(View.GONE);

            switch (group.getCheckedRadioButtonId()) {
                case R.id.tmp_history_top_tmp_rb: //体温
                    tempLl.setVisibility(View.VISIBLE);
                    break;

                case R.id.tmp_history_top_bp_rb: //血压
                    bpLl.setVisibility(View.VISIBLE);
                    break;
                case R.id.tmp_history_top_hr_rb: //心率
                    hrLl.setVisibility(View.VISIBLE);
                    break;
                case R.id.tmp_history_top_bo_rb: //血氧
                    oxyLl.setVisibility(View.VISIBLE);
                    break;
                case R.id.tmp_history_top_bs_rb: //血糖
                    bsLl.setVisibility(View.VISIBLE);
                    break;
                case R.id.tmp_history_top_ecg_rb: //心电
                    ecgLl.setVisibility(View.VISIBLE);
                    // The ECG is redrawn 100 ms after its panel becomes visible, from whatever
                    // currentEcg holds at that moment; null just clears the view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEcgChart(currentEcg);
                        }
                    }, 100);
                    break;
            }
        }
    }

    /**
     * 清理当前心电数据
     */
    private void clearFollowData() {
        // Drops the selected ECG and clears the wave view.
        currentEcg = "";
        ecgLargeView.clear();
    }

}
