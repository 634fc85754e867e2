/*
 * Runs a live bed-monitor screen that shows in-bed, turning, breathing and heart status for one
 * device and plots incoming breathing and heart readings on two line charts. initData reads
 * deviceId and deviceNo from the launching intent and, when deviceId is set, asks the presenter
 * for alarm thresholds. getThresholdOk or showThresholdOk stores them in heartMin, heartMax,
 * breathMin and breathMax and only then requests the current bed data, which getCurSleepInfoOk
 * renders. After that, each event-bus message with constant 15 carries JSON that is parsed into
 * MQSleepInfo; controlMQSleepInfo renders it with the same status rules and appends its readings
 * to the charts. A threshold of -1 means unknown and switches off that range check. Leaving by the
 * toolbar arrow or the back key returns result code 17.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.health.MQSleepInfo;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.LineChartManager2;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * MVP activity whose presenter reports back through the BedRealTimeView callbacks below, because
 * createView returns this activity. The threshold fields are the only state shared between the
 * threshold callbacks and the two status renderers.
 */
public class BedRealTimeActivity extends BaseMvpActivity<BedRealTimeModel, BedRealTimeView, BedRealTimePresenter> implements BedRealTimeView {
    /**
     * Each status TextView carries three things that are always set together: its text, a left
     * compound-drawable icon and a text colour. Grey no-data, green normal and red alarm styles
     * are chosen by the rules in getCurSleepInfoOk and controlMQSleepInfo.
     */
    @BindView(R.id.real_time_breath_status_iv)
    TextView breathStatusTv;
    @BindView(R.id.real_time_turn_status_iv)
    TextView turnStatusTv;
    @BindView(R.id.real_time_in_bed_status_tv)
    TextView inBedStatusTv;
    @BindView(R.id.real_time_heart_status_iv)
    TextView heartStatusTv;

    @BindView(R.id.real_time_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * The chart views are handed to LineChartManager2 instances in initHeart and initBreath; the
     * no-data text is set on them directly.
     */
    @BindView(R.id.heart_line_chart)
    LineChart heartChart;
    @BindView(R.id.breath_line_chart)
    LineChart breathChart;
    private List<String> names;
    private List<Integer> colours;
    private ArrayList<Float> xValues;
    private List<List<Float>> yValues;
    private List<Float> heartValue;
    private List<Float> breathValue;
    private ArrayList<String> mqTime;
    /**
     * Holds one "HH:mm" label per plotted breathing point, appended together with the value in
     * breathXValues so that index i of both lists describes the same reading.
     */
    private ArrayList<String> breathTime;

    /**
     * Request code passed with the runtime permission request in requestPermission.
     */
    private static final int PERMISSION_CODES = 103;
    /**
     * Only the entries not yet granted are requested, so a second visit with all of them granted
     * issues no request.
     */
    private static final String[] PERMISSIONS =
            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};



    private List<String> heartNames;
    private List<Integer> heartColours;
    private ArrayList<Float> heartXValues;
    private List<List<Float>> heartYValues;
    private List<Float> heartMaxValue;
    /**
     * Receives every non-negative heartbeat reading from controlMQSleepInfo and is the list
     * plotted on heartChart; it grows in step with heartTime.
     */
    private List<Float> heartNormalValue;
    private List<Float> heartMinValue;
    private LineChartManager2 heartChartManager2;
    /**
     * One "HH:mm" label per heart point, kept parallel to heartNormalValue.
     */
    private ArrayList<String> heartTime;
    private List<String> breathNames;
    private List<Integer> breathColours;
    /**
     * Receives every non-negative breathing reading from controlMQSleepInfo and is the list
     * plotted on breathChart, parallel to breathTime.
     */
    private ArrayList<Float> breathXValues;
    private List<List<Float>> breathYValues;
    private List<Float> breathMaxValue;
    private List<Float> breathNormalValue;
    private List<Float> breathMinValue;
    private LineChartManager2 breathChartManager2;
    /**
     * -1 marks an unknown threshold. A range check runs only when both the min and the max of a
     * pair differ from -1, so one known bound alone never raises an alarm.
     */
    private int heartMin = -1;
    private int heartMax = -1;
    private int breathMin = -1;
    private int breathMax = -1;
    private LineChartManager2 sleepChartManager2;

    @Override
    public void initSubView(View mView) {
        super.initSubView(mView);
        controlView();
    }

    /**
     * The toolbar back arrow mirrors the hardware back key: it sets result code 17 with an empty
     * intent and finishes, so the caller sees the same result either way.
     */
    private void controlView() {
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(17,intent);
                finish();
            }
        });
    }


    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) is handled, so holding the key does not call
        // finish again. Returning true consumes the event, so the default back handling does not
        // run as well; every other key goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            setResult(17,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();

        deviceId = getIntent().getStringExtra("deviceId");
        deviceNo = getIntent().getStringExtra("deviceNo");
        Log.e("BedRealTimeActivity", "deviceId deviceNo--->" + deviceId + ",,," + deviceNo);
        // With an empty deviceId no threshold request is made. Because the current-data request is
        // only issued from the threshold callbacks, no current data is requested either, and the
        // status views change only when a live message arrives.
        if (!StringUtils.isEmpty(deviceId)){
            presenter.getThreshold(this,deviceId);
        }else {
            heartMin = -1;
            heartMax = -1;
            breathMin = -1;
            breathMax = -1;
        }


        // Shows the time of the latest update at minute resolution in the default locale, for
        // example "21:07"; controlMQSleepInfo refreshes it on every message.
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        timeTv.setText(""+simpleDateFormat1.format(date));

        requestPermission();

        dataInit();

    }
    @BindView(R.id.real_time_time_tv)
    TextView timeTv;
    /**
     * Both ids come from the launching intent's extras and may be null; only deviceId is passed to
     * the presenter.
     */
    String deviceId;
    String deviceNo;


    private void dataInit() {
        // Breathing is set up before heart; each sets up its own lists and chart manager, so the
        // order between them does not matter.
        initBreath();
        initHeart();
    }

    /**
     * Allocates the breathing lists and wraps breathChart in a LineChartManager2. Only
     * breathXValues and breathTime receive data later; the three colours and names describe a
     * max/normal/min layout.
     */
    private void initBreath() {
        breathXValues = new ArrayList<>();
        breathYValues = new ArrayList<>();
        breathTime = new ArrayList<>();
        breathMaxValue = new ArrayList<>();
        breathNormalValue = new ArrayList<>();
        breathMinValue = new ArrayList<>();

        breathColours = new ArrayList<>();
        breathColours.add(Color.GREEN);
        breathColours.add(Color.BLUE);
        breathColours.add(Color.RED);

        breathNames = new ArrayList<>();
        breathNames.add(getString(R.string.breath_rates_max));
        breathNames.add(getString(R.string.breath_rates_normal));
        breathNames.add(getString(R.string.breath_rates_min));
//        初始化breath
        breathChartManager2 = new LineChartManager2(breathChart);

        // A Handler created here posts to this thread's looper; 100 ms later the chart gets its
        // no-data text and colour, and invalidate redraws it so the text appears while no points
        // are plotted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                breathChart.setNoDataText(getString(R.string.device_sleep_no_data));
                breathChart.setNoDataTextColor(ContextCompat.getColor(BedRealTimeActivity.this, R.color.black));
                breathChart.invalidate();
            }
        },100);
    }

    /**
     * Heart counterpart of initBreath: allocates the lists, builds the three-entry colour and name
     * lists and wraps heartChart in its own LineChartManager2.
     */
    private void initHeart() {
        heartXValues = new ArrayList<>();
        heartYValues = new ArrayList<>();
        heartMaxValue = new ArrayList<>();
        heartNormalValue = new ArrayList<>();
        heartMinValue = new ArrayList<>();
        heartColours = new ArrayList<>();
        heartTime = new ArrayList<>();

        heartColours.add(Color.GREEN);
        heartColours.add(Color.BLUE);
        heartColours.add(Color.RED);

        heartNames = new ArrayList<>();
        heartNames.add(getString(R.string.heart_rates_max));
        heartNames.add(getString(R.string.heart_rates_normal));
        heartNames.add(getString(R.string.heart_rates_min));
//        初始化heart

        heartChartManager2 = new LineChartManager2(heartChart);

        // Same delayed no-data setup as for the breathing chart, here with Color.BLACK set
        // directly rather than through a colour resource.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                heartChart.setNoDataText(getString(R.string.device_sleep_no_data));
                heartChart.setNoDataTextColor(Color.BLACK);
                heartChart.invalidate();
            }
        },100);

    }

    private void curDataInit(){
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        heartValue = new ArrayList<>();
        breathValue = new ArrayList<>();
        mqTime=new ArrayList<>();
        breathTime=new ArrayList<>();

        colours = new ArrayList<>();
        colours.add(Color.GREEN);
        colours.add(Color.BLUE);
        names = new ArrayList<>();
        names.add(getString(R.string.heart_rates));
        names.add(getString(R.string.hu_xi));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                heartChart.setNoDataText(getString(R.string.device_sleep_no_data));
                heartChart.setNoDataTextColor(Color.BLACK);
                heartChart.invalidate();
            }
        },100);
    }

    @Override
    public BedRealTimeModel createModel() {
        return new BedRealTimeModelImp();
    }

    @Override
    public BedRealTimePresenter createPresenter() {
        return new BedRealTimePresenter();
    }

    @Override
    public BedRealTimeView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bed_real_time;
    }

    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void getThresholdOk(DeviceThresholdJsonBean deviceThresholdJsonBean) {
        if (deviceThresholdJsonBean!=null){
            if (deviceThresholdJsonBean.getResult()!=null){
                try {
                    // An empty value or the literal text "null" leaves heartMin unchanged: -1 when
                    // no deviceId was given, otherwise its last value, -1 if never set. Only a
                    // value that fails to parse resets it to -1 and shows a toast.
                    if (!StringUtils.isEmpty(deviceThresholdJsonBean.getResult().getMinHeartbeatThreshold())  && !deviceThresholdJsonBean.getResult().getMinHeartbeatThreshold().equals("null")){
                        heartMin = Integer.valueOf(deviceThresholdJsonBean.getResult().getMinHeartbeatThreshold());
                    }
                }catch (NumberFormatException e){
                    heartMin = -1;
                    Toast.makeText(this,"no heartMin data",Toast.LENGTH_SHORT).show();
                }


                try {
                    // Same rule as for heartMin: an empty value or the text "null" keeps the old
                    // value, and a parse failure sets -1 with a toast.
                    if (!StringUtils.isEmpty(deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold())  && !deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold().equals("null")){
                        heartMax = Integer.valueOf(deviceThresholdJsonBean.getResult().getMaxHeartbeatThreshold());
                    }
                }catch (NumberFormatException e){
                    heartMax = -1;
                    Toast.makeText(this,"no heartMax data",Toast.LENGTH_SHORT).show();
                }

                try {
                    if (!StringUtils.isEmpty(deviceThresholdJsonBean.getResult().getMinBreathThreshold()) && !deviceThresholdJsonBean.getResult().getMinBreathThreshold().equals("null")){
                        breathMin = Integer.valueOf(deviceThresholdJsonBean.getResult().getMinBreathThreshold());
                    }
                }catch (NumberFormatException e){
                    breathMin = -1;
                    Toast.makeText(this,"no breathMin data",Toast.LENGTH_SHORT).show();
                }

                try {
                    if (!StringUtils.isEmpty(deviceThresholdJsonBean.getResult().getMaxBreathThreshold())  && !deviceThresholdJsonBean.getResult().getMaxBreathThreshold().equals("null")){
                        breathMax = Integer.valueOf(deviceThresholdJsonBean.getResult().getMaxBreathThreshold());
                    }
                }catch (NumberFormatException e){
                    breathMax = -1;
                    Toast.makeText(this,"no breathMax data",Toast.LENGTH_SHORT).show();
                }
                // The current data is requested only after all four thresholds are stored, so
                // getCurSleepInfoOk already compares readings against them.
                presenter.getCurBedData(this,deviceId);
            }
        }
    }

    @Override
    public void getCurSleepInfoOk(CurSleepInfo curSleepInfo) {
        if (curSleepInfo.getResult().getStatus().equals("offline")){
            inBedStatusTv.setText(getString(R.string.bed_status_offline));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bed_outline_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            turnStatusTv.setText(R.string.text_default);
            turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_no_data_icon, 0, 0, 0);
            turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            breathStatusTv.setText(R.string.text_default);
            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            heartStatusTv.setText(getString(R.string.text_default));
            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
        }else if (curSleepInfo.getResult().getInBed().equals("0")){
            inBedStatusTv.setText(getString(R.string.bed_status_leave));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bed_leave_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            turnStatusTv.setText(R.string.text_default);
            turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_no_data_icon, 0, 0, 0);
            turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            breathStatusTv.setText(R.string.text_default);
            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            heartStatusTv.setText(getString(R.string.text_default));
            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));


        }else if (curSleepInfo.getResult().getInBed().equals("1")){
            inBedStatusTv.setText(getString(R.string.bed_status_in));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ben_in_normal_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));

            // Turning state: action "0" shows the alarm text in red, "1" shows the turn-ok text in
            // green, and anything else, including an empty value, shows the default text with the
            // normal green icon.
            if (!StringUtils.isEmpty(curSleepInfo.getResult().getAction())){
                if (curSleepInfo.getResult().getAction().equals("0")){
                    turnStatusTv.setText(getString(R.string.alarm));
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                }else if (curSleepInfo.getResult().getAction().equals("1")){
                    turnStatusTv.setText(R.string.turn_ok);
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }else {
                    turnStatusTv.setText(R.string.text_default);
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }
            }else {
                turnStatusTv.setText(R.string.text_default);
                turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
            }

            Log.e("BedRealTimeActivity", "Threshold is -->heartMax: " + heartMax+"heartMin: "+heartMin+"breathMax:  "+breathMax+"breathMin:   "+breathMin );
            //                心跳呼吸警报

            int breath = -2;
            // An empty breathing value shows the no-data style and leaves breath at -2, which is
            // only used in the log line below.
            if (StringUtils.isEmpty(curSleepInfo.getResult().getBreath())){
                breathStatusTv.setText(R.string.text_default);
                breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
                breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
            }else {

                // A negative reading displays the default text instead of the number; the icon is
                // decided below.
                breath = Integer.valueOf(curSleepInfo.getResult().getBreath());
                if (breath<0){
                    breathStatusTv.setText(R.string.text_default);
                }else {
                    breathStatusTv.setText(curSleepInfo.getResult().getBreath());
                }

                // Example with breathMin 12 and breathMax 24: 18 is inside the closed range and
                // gets the green icon, 30 or 8 gets the red alarm icon, and -1 falls to the
                // no-data style because the breath>=0 test comes before the alarm flag is used.
                if (breathMin!=-1&&breathMax!=-1){
                    boolean breathAlert = false;
                    if(breath >= breathMin && breath <= breathMax){
                        breathAlert = false;
                    }else{
                        breathAlert = true;
                    }
                    if(breath>=0){
                        if (!breathAlert){
                            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_normal_icon, 0, 0, 0);
                            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                        }else {
                            Log.e("BedRealTimeActivity", "breathAlert!!!!!!!!!");
                            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_icon, 0, 0, 0);
                            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                        }

                    }else {
                        breathStatusTv.setText(R.string.text_default);
                        breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
                        breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
                    }
                }else {
                    // With either breathing threshold unknown, any parsed reading gets the normal
                    // green style, including a negative one, which keeps the default text set
                    // above.
                    breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_normal_icon, 0, 0, 0);
                    breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }

            }
            Log.e("BedRealTimeActivity", "breath is --->" + breath);

            int heart = -2;
            // An empty heartbeat shows the no-data style and leaves heart at -2 for the log line.
            if (StringUtils.isEmpty(curSleepInfo.getResult().getHeartbeat())){
                heartStatusTv.setText(R.string.text_default);
                heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
                heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
            }else {
                boolean heartAlert = false;
                heart = Integer.valueOf(curSleepInfo.getResult().getHeartbeat());
                if (heart<0){
                    heartStatusTv.setText(R.string.text_default);
                }else {
                    heartStatusTv.setText(curSleepInfo.getResult().getHeartbeat());
                }
                // Example with heartMin 50 and heartMax 100: 72 is green, 110 or 45 is red, and a
                // negative reading shows the default text with the no-data icon. That happens
                // because heart>=0 is checked before heartAlert is read, so the flag set for
                // negatives never changes the display.
                if (heartMin!=-1&&heartMax!=-1){
                    if (heart<0){
                        heartAlert = true;
                    }else {
                        if (heart>=heartMin&&heart<=heartMax){
                            heartAlert = false;
                        }else{
                            heartAlert = true;
                        }
                    }
                    if(heart>=0){
                        if (!heartAlert){
                            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_normal_icon, 0, 0, 0);
                            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                        }else {
                            Log.e("BedRealTimeActivity", "heartAlert!!!!!!!!!");
                            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_icon, 0, 0, 0);
                            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                        }
                    }else {
                        heartStatusTv.setText(R.string.text_default);
                        heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
                        heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
                    }
                }else {
                    // With either heart threshold unknown, every parsed reading gets the normal
                    // green style.
                    heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_normal_icon, 0, 0, 0);
                    heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }

            }
            Log.e("BedRealTimeActivity", "heart is --->" + heart);
        }
    }

    @Override
    public void showThresholdOk(DefThresholdJsonBean defThresholdJsonBean) {
        heartMin = defThresholdJsonBean.getResult().getHeartbeatMinimum();
        heartMax = defThresholdJsonBean.getResult().getHeartbeatMaximum();
        breathMin = defThresholdJsonBean.getResult().getBreathMinTimes();
        breathMax = defThresholdJsonBean.getResult().getBreathMaxTimes();
        presenter.getCurBedData(this,deviceId);
    }


    private void requestPermission() {
        // Collects the permissions from PERMISSIONS that checkSelfPermission does not report as
        // granted and requests only those, under PERMISSION_CODES; when all are granted no request
        // is made.
        List<String> permissionsToRequest = new ArrayList<>();

        for(String permission : PERMISSIONS) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
            if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if(permissionsToRequest.size() > 0) {
            requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), PERMISSION_CODES);
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message is ignored; any other message is shown through ToastUtils.
        if (message!=null){
            ToastUtils.showMessage(this,message);
        }
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {
        //收到了消息
        if (messageEvent.messageConstant == 15) {
            Gson gson = new Gson();
            if (!StringUtils.isEmpty(messageEvent.dataString)){
                try {
                    Log.e("bedReaalTime", "messageEvent is--->" +  messageEvent.dataString);
                    MQSleepInfo mqSleepInfo = gson.fromJson(messageEvent.dataString,MQSleepInfo.class);
                    controlMQSleepInfo(mqSleepInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Renders one live message: it refreshes the time label, applies the same status precedence
     * and threshold rules as getCurSleepInfoOk to the message's top-level fields, and then appends
     * its readings to the charts. Integer.valueOf throws on non-numeric text, and that exception
     * is caught in eventBus.
     */
    private void controlMQSleepInfo(MQSleepInfo mqSleepInfo) {
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        timeTv.setText(""+simpleDateFormat1.format(date));

        // Same order as getCurSleepInfoOk: "offline" first, then inBed "0", then "1"; an unmatched
        // inBed value leaves the views unchanged, but the chart section below still runs.
        if (mqSleepInfo.getStatus().equals("offline")){
            inBedStatusTv.setText(getString(R.string.bed_status_offline));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bed_outline_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            turnStatusTv.setText(R.string.text_default);
            turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_no_data_icon, 0, 0, 0);
            turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            breathStatusTv.setText(R.string.text_default);
            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            heartStatusTv.setText(getString(R.string.text_default));
            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
        }else if (mqSleepInfo.getInBed().equals("0")){
            inBedStatusTv.setText(getString(R.string.bed_status_leave));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bed_leave_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            turnStatusTv.setText(R.string.text_default);
            turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_no_data_icon, 0, 0, 0);
            turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            breathStatusTv.setText(R.string.text_default);
            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));

            heartStatusTv.setText(getString(R.string.text_default));
            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));


        }else if (mqSleepInfo.getInBed().equals("1")){
            inBedStatusTv.setText(getString(R.string.bed_status_in));
            inBedStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ben_in_normal_icon, 0, 0, 0);
            inBedStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));

            if (!StringUtils.isEmpty(mqSleepInfo.getAction())){
                if (mqSleepInfo.getAction().equals("0")){
                    turnStatusTv.setText(getString(R.string.alarm));
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                }else if (mqSleepInfo.getAction().equals("1")){
                    turnStatusTv.setText(R.string.turn_ok);
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }else {
                    turnStatusTv.setText(R.string.text_default);
                    turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                    turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }
            }else {
                turnStatusTv.setText(R.string.text_default);
                turnStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.turn_alert_normal_icon, 0, 0, 0);
                turnStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
            }

            Log.e("Threshold", "Threshold is -->heartMax: " + heartMax+"heartMin: "+heartMin+"breathMax:  "+breathMax+"breathMin:   "+breathMin );
//                心跳呼吸警报

            int breath = -2;
            if (StringUtils.isEmpty(mqSleepInfo.getBreath())){
                breathStatusTv.setText(R.string.text_default);
                breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
                breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
            }else {
                breath = Integer.valueOf(mqSleepInfo.getBreath());
                if (breath<0){
                    breathStatusTv.setText(R.string.text_default);
                }else {
                    breathStatusTv.setText(mqSleepInfo.getBreath());
                }

                // Same closed-range rule as the breathing check in getCurSleepInfoOk: both
                // thresholds must be known, in-range readings are green, out-of-range readings are
                // red, and negative readings show no data.
                if (breathMin!=-1&&breathMax!=-1){
                    boolean breathAlert = false;
                    if(breath >= breathMin && breath <= breathMax){
                        breathAlert = false;
                    }else{
                        breathAlert = true;
                    }
                    if(breath>=0){
                        if (!breathAlert){
                            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_normal_icon, 0, 0, 0);
                            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                        }else {
                            Log.e("BedRealTimeActivity", "breathAlert!!!!!!!!!");
                            breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_icon, 0, 0, 0);
                            breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                        }

                    }else {
                        breathStatusTv.setText(R.string.text_default);
                        breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_no_data_icon, 0, 0, 0);
                        breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
                    }
                }else {
                    breathStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.breath_alert_normal_icon, 0, 0, 0);
                    breathStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }

            }
            Log.e("breath", "breath is --->" + breath);

            int heart = -2;
            if (StringUtils.isEmpty(mqSleepInfo.getHeartbeat())){
                heartStatusTv.setText(R.string.text_default);
                heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
                heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
            }else {
                boolean heartAlert = false;
                heart = Integer.valueOf(mqSleepInfo.getHeartbeat());
                if (heart<0){
                    heartStatusTv.setText(R.string.text_default);
                }else {
                    heartStatusTv.setText(mqSleepInfo.getHeartbeat());
                }
                // Same heart rule as in getCurSleepInfoOk: a negative reading ends in the no-data
                // style whatever heartAlert holds, and in-range readings are green.
                if (heartMin!=-1&&heartMax!=-1){
                    if (heart<0){
                        heartAlert = true;
                    }else {
                        if (heart>=heartMin&&heart<=heartMax){
                            heartAlert = false;
                        }else{
                            heartAlert = true;
                        }
                    }
                    if(heart>=0){
                        if (!heartAlert){
                            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_normal_icon, 0, 0, 0);
                            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                        }else {
                            Log.e("BedRealTimeActivity", "heartAlert!!!!!!!!!");
                            heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_icon, 0, 0, 0);
                            heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.red));
                        }
                    }else {
                        heartStatusTv.setText(R.string.text_default);
                        heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_no_data_icon, 0, 0, 0);
                        heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_alert_top_title_color));
                    }
                }else {
                    heartStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_alert_normal_icon, 0, 0, 0);
                    heartStatusTv.setTextColor(ContextCompat.getColor(this,R.color.real_time_ok_color));
                }

            }
            Log.e("heart", "heart is --->" + heart);
        }


        //        呼吸曲线Go---->
        if(!StringUtils.isEmpty(mqSleepInfo.getBreath())){
            int breath = Integer.valueOf(mqSleepInfo.getBreath());
            Log.e("BedRealTimeActivity", "呼吸曲线Go---->" );
            if (breath>=0){
                breathXValues.add((float) breath);
                // Labels have minute resolution, so two readings at 22:05 both get "22:05"; they
                // are formatted with Locale.CHINA, unlike the time label above.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
                String s1 = simpleDateFormat2.format(new Date());
                breathTime.add(s1);
                Log.e("BedRealTimeActivity", "breathValue size is-->" + breathXValues.size());
                Log.e("BedRealTimeActivity", "mqTime size is-->" + breathTime.size());
                // The whole accumulated value and label lists are passed on every reading, with
                // the legend name and a blue line. Nothing in this class ever removes entries, so
                // the lists grow for as long as the activity lives.
                breathChartManager2.showLineChart(breathXValues,breathTime, getString(R.string.hu_xi), Color.BLUE);

            }
        }

        //        心率曲线Go---->
        if(!StringUtils.isEmpty(mqSleepInfo.getHeartbeat())){
            int heart = Integer.valueOf(mqSleepInfo.getHeartbeat());
            Log.e("BedRealTimeActivity", "心率曲线Go---->" );
            if (heart>=0){

                // The value and its label are appended together, which keeps heartNormalValue and
                // heartTime the same length; the line is drawn in red.
                heartNormalValue.add((float) heart);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.CHINA);
                String s1 = simpleDateFormat2.format(new Date());
                heartTime.add(s1);
                Log.e("BedRealTimeActivity", "heartValue size is-->" + heartNormalValue.size());
                Log.e("BedRealTimeActivity", "mqTime size is-->" + heartTime.size());
                heartChartManager2.showLineChart(heartNormalValue,heartTime, getString(R.string.heart_rates), Color.RED);
            }
        }
    }

}
