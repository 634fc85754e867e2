/*
 * Shows one smart mattress's live state and settings and opens its detail pages. initData reads
 * deviceId and deviceNo from SPUtils, binds MQTTService and calls refresh, which sends three
 * presenter requests whose answers come back through the HealthMattressView callbacks. Live
 * readings arrive two ways, the first HTTP fetch through getCurSleepInfoOk and pushed MQTT
 * messages through eventBus, and both end in showSleepData so the display rules live in one place.
 * The subscription follows visibility: 17 subscribes on connect and on show, 16 unsubscribes on
 * hide, and onDestroy unbinds the service.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.bedRealTime.BedRealTimeActivity;
import com.seldatix.nursingfamily.bindolder.BindOlderActivity;
import com.seldatix.nursingfamily.gateway.bean.DefThresholdJsonBean;
import com.seldatix.nursingfamily.health.CurSleepInfo;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.health.DeviceThresholdJsonBean;
import com.seldatix.nursingfamily.health.IGetMessageCallBack;
import com.seldatix.nursingfamily.health.MQSleepInfo;
import com.seldatix.nursingfamily.health.MQTTService;
import com.seldatix.nursingfamily.health.MyServiceConnection;
import com.seldatix.nursingfamily.historydata.HistoryDataActivity;
import com.seldatix.nursingfamily.sleepReport.SleepReportActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能床垫页面：在床状态、心率、呼吸、翻身，绑定的老人和阈值；
 * 通过 MQTTService 接收床垫实时数据（EventBus 15），并进入实时数据、睡眠报告、历史数据页面
 */
public class HealthMattressFragment extends BaseMvpFragment<HealthMattressModel, HealthMattressView, HealthMattressPresenter>
        implements HealthMattressView {

    /**
     * Request code for BindOlderActivity; onActivityResult matches it to reload the bound person.
     */
    public static final int BindRequestCode = 14;

    @BindView(R.id.mattress_code_tv)
    TextView codeTv;
    @BindView(R.id.mattress_old_tv)
    TextView oldTv;
    @BindView(R.id.mattress_bed_tv)
    TextView bedTv;
    @BindView(R.id.mattress_heart_tv)
    TextView heartTv;
    @BindView(R.id.mattress_breath_tv)
    TextView breathTv;
    @BindView(R.id.mattress_turn_tv)
    TextView turnTv;
    @BindView(R.id.mattress_threshold_tv)
    TextView thresholdTv;

    /**
     * Read once in initData and then shared by the requests, the intents and the MQTT subscribe
     * and unsubscribe events; both are null until initData runs.
     */
    private String deviceId;
    private String deviceNo;
    /**
     * Kept so that onDestroy unbinds the same connection that initData bound.
     */
    private MyServiceConnection serviceConnection;

    public static HealthMattressFragment newInstance() {
        Bundle args = new Bundle();
        HealthMattressFragment fragment = new HealthMattressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HealthMattressModel createModel() {
        return new HealthMattressModelImp();
    }

    @Override
    public HealthMattressPresenter createPresenter() {
        return new HealthMattressPresenter();
    }

    @Override
    public HealthMattressView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_health_mattress;
    }

    @Override
    public void initSubView(View view) {
        // ButterKnife fills the @BindView fields here, so they must not be touched before this
        // call.
        unbinder = ButterKnife.bind(this, view);
        findActivityView();
    }

    private void findActivityView() {
        // This reaches into the host activity's layout, so the activity must contain
        // health_bind_old_iv, or findViewById returns null and setVisibility throws.
        ImageView healthBindOldIv = getActivity().findViewById(R.id.health_bind_old_iv);
        healthBindOldIv.setVisibility(View.VISIBLE);
        healthBindOldIv.setImageResource(R.mipmap.bind_old_icon);
        healthBindOldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定老人
                Intent intent = new Intent(getActivity(), BindOlderActivity.class);
                // Read at click time, so it carries the deviceId set by initData; the "" prefix
                // turns a still-null id into the text "null" instead of passing null.
                intent.putExtra("deviceId", "" + deviceId);
                // Started for a result so that onActivityResult can reload the bound person
                // afterwards.
                startActivityForResult(intent, BindRequestCode);
            }
        });
    }

    @Override
    public void initData() {
        // Both default to an empty string when nothing is saved, so later requests go out with an
        // empty id rather than null.
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        codeTv.setText("设备编号: " + deviceNo);
        //绑定 MQTTService，收到的床垫数据以 EventBus 15 转发；连上后订阅本床垫（17）
        serviceConnection = new MyServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                super.onServiceConnected(name, service);
                // Posted only after the binder connects, so the subscribe event is never sent
                // before a connection exists.
                EventBus.getDefault().post(new MessageEvent(17, deviceNo));
            }
        };
        serviceConnection.setIGetMessageCallBack(new IGetMessageCallBack() {
            @Override
            public void setMessage(String message) {
                // Passes the raw string on as event 15; parsing and display happen in eventBus.
                EventBus.getDefault().post(new MessageEvent(15, message));
            }
        });
        // BIND_AUTO_CREATE starts the service if needed and keeps it running for as long as this
        // binding lasts; onDestroy releases it.
        getActivity().bindService(new Intent(getActivity(), MQTTService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        refresh();
    }

    /**
     * The three requests are independent; each answer fills a different view through its own
     * callback, so no request reads another's result.
     */
    private void refresh() {
        presenter.getThreshold(getActivity(), deviceId);
        presenter.getBindOld(getActivity(), deviceId);
        presenter.getCurBedData(getActivity(), deviceId);
    }

    @OnClick({R.id.mattress_real_time_ll, R.id.mattress_report_ll, R.id.mattress_history_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mattress_real_time_ll:
                Intent intent = new Intent(getActivity(), BedRealTimeActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("deviceNo", deviceNo);
                startActivity(intent);
                break;
            case R.id.mattress_report_ll:
                startActivity(new Intent(getActivity(), SleepReportActivity.class));
                break;
            case R.id.mattress_history_ll:
                startActivity(new Intent(getActivity(), HistoryDataActivity.class));
                break;
        }
    }

    @Override
    public void showThreshold(DefThresholdJsonBean bean) {
        // Each value is prefixed with "" to turn it into a String for showThresholdText; both
        // threshold callbacks write the same line, so whichever arrives last is the one shown.
        if (bean.getResult() != null) {
            showThresholdText("" + bean.getResult().getHeartbeatMinimum(), "" + bean.getResult().getHeartbeatMaximum(),
                    "" + bean.getResult().getBreathMinTimes(), "" + bean.getResult().getBreathMaxTimes());
        }
    }

    @Override
    public void getThresholdOk(DeviceThresholdJsonBean bean) {
        if (bean.getResult() != null) {
            showThresholdText(bean.getResult().getMinHeartbeatThreshold(), bean.getResult().getMaxHeartbeatThreshold(),
                    bean.getResult().getMinBreathThreshold(), bean.getResult().getMaxBreathThreshold());
        }
    }

    /**
     * Example: 50, 100, 12 and 20 give "心率范围: 50-100    呼吸范围: 12-20".
     */
    private void showThresholdText(String heartMin, String heartMax, String breathMin, String breathMax) {
        thresholdTv.setText("心率范围: " + heartMin + "-" + heartMax + "    呼吸范围: " + breathMin + "-" + breathMax);
    }

    @Override
    public void getDeviceBindOldOk(DeviceBindOldJsonBean bean) {
        if (bean.getResult() != null) {
            oldTv.setText("老人: " + bean.getResult().getOldmanName());
        } else {
            oldTv.setText(R.string.device_is_no_old);
        }
    }

    @Override
    public void getCurSleepInfoOk(CurSleepInfo info) {
        // A null result leaves the previous display unchanged instead of resetting it.
        if (info.getResult() != null) {
            CurSleepInfo.ResultBean r = info.getResult();
            showSleepData(r.getStatus(), r.getInBed(), r.getAction(), r.getHeartbeat(), r.getBreath());
        }
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {
        //床垫实时数据
        if (messageEvent.messageConstant == 15 && !StringUtils.isEmpty(messageEvent.dataString)) {
            try {
                // A malformed message makes Gson throw; it is caught below, so one bad message is
                // only logged and the display stays as it was.
                MQSleepInfo info = new Gson().fromJson(messageEvent.dataString, MQSleepInfo.class);
                showSleepData(info.getStatus(), info.getInBed(), info.getAction(), info.getHeartbeat(), info.getBreath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 离线或离床时只显示状态；在床时显示心率、呼吸和翻身（action "0" 为报警）
     */
    private void showSleepData(String status, String inBed, String action, String heartbeat, String breath) {
        // All three values are reset first, so an offline, out-of-bed or unknown state never shows
        // a stale heart rate, breath or turn result.
        heartTv.setText(R.string.text_default);
        breathTv.setText(R.string.text_default);
        turnTv.setText(R.string.text_default);
        // Offline takes priority over inBed, so an offline device shows offline even when inBed is
        // "1".
        if ("offline".equals(status)) {
            bedTv.setText(R.string.bed_status_offline);
        } else if ("0".equals(inBed)) {
            bedTv.setText(R.string.bed_status_leave);
        } else if ("1".equals(inBed)) {
            bedTv.setText(R.string.bed_status_in);
            // An empty heartbeat or breath keeps the default placeholder set above.
            if (!StringUtils.isEmpty(heartbeat)) {
                heartTv.setText(heartbeat);
            }
            if (!StringUtils.isEmpty(breath)) {
                breathTv.setText(breath);
            }
            // Any action other than "0" or "1" leaves the turn field at its default.
            if ("0".equals(action)) {
                turnTv.setText(R.string.alarm);
            } else if ("1".equals(action)) {
                turnTv.setText(R.string.turn_ok);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Wrapped so that a failure, such as a null activity after the fragment detaches, is only
        // logged.
        try {
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the bound person is reloaded even when BindOlderActivity
        // is cancelled.
        if (requestCode == BindRequestCode) {
            presenter.getBindOld(getActivity(), deviceId);
        }
    }

    /**
     * HealthFragment 隐藏/显示时转发到这里：隐藏时取消订阅（16），显示时重新订阅（17）并刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does nothing while the fragment is not attached, because refresh needs getActivity().
        if (!isAdded()) {
            return;
        }
        if (hidden) {
            // Sends the unsubscribe request while hidden; the service binding itself lasts until
            // onDestroy.
            EventBus.getDefault().post(new MessageEvent(16, deviceNo));
        } else {
            EventBus.getDefault().post(new MessageEvent(17, deviceNo));
            // Fetches again over HTTP so that thresholds, the bound person and the current reading
            // are current when the page shows again.
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() can be null by the time onDestroy runs, and in that case the unbind is
        // skipped; the service was bound on the activity, so it is unbound there too.
        if (serviceConnection != null && getActivity() != null) {
            getActivity().unbindService(serviceConnection);
        }
    }
}
