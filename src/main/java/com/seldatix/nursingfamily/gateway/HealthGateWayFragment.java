/*
 * Shows a gateway's device number and polls a server once a minute for whether the gateway is
 * online, and shows a failed request as offline. initData reads deviceId and deviceNo from SPUtils
 * and posts r after 100 ms. r calls getDateFromNet and re-posts itself every 60 s until hiding or
 * onDestroy removes it. The success and error callbacks both pass through showOnLine, the only
 * place that writes the status label. Tapping either panel opens GateWayListShowActivity for this
 * gateway, with a jump extra chosen by the panel.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.gateway.bean.StringResultJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

public class HealthGateWayFragment extends BaseMvpFragment {

    /**
     * Label written only through showOnLine. It is null once the binding has been cleared.
     */
    TextView fragmentGatewayStateTv;
    LinearLayout fragmentGatewayLeftLl;
    LinearLayout fragmentGatewayRightLl;
    /**
     * Shows the device number that initData sets.
     */
    TextView codeTv;

    private String authorization;
    private HttpClient client;
    private String deviceId;
    private String deviceNo;

    public static HealthGateWayFragment newInstance() {
        Bundle bundle = new Bundle();
        HealthGateWayFragment fragment = new HealthGateWayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_gateway;
    }

    @Override
    public void initSubView(View view) {
        unbinder = ButterKnife.bind(this, view);
        ImageView oldImage = (ImageView) getActivity().findViewById(R.id.health_bind_old_iv);
        oldImage.setImageResource(R.drawable.shape_null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding removes pending polls. Showing again schedules the first poll 100 ms later.
        if (hidden){
            mHandler.removeCallbacks(r);
        }else {
            mHandler.postDelayed(r, 100);
        }
    }

    @Override
    public void initData() {
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        this.codeTv.setText("设备编号: " + deviceNo);

        mHandler.postDelayed(r, 100);
    }

    /**
     * Runs r on the looper of the thread that created the fragment.
     */
    final Handler mHandler = new Handler();
    /**
     * Self-rescheduling poll. Removing r from mHandler ends it, because each run queues the next
     * one only after it fetches.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            HealthGateWayFragment.this.getDateFromNet();
            mHandler.postDelayed(this, 60000);
        }
    };

    private void getDateFromNet() {
        // Skips the request when there is no live activity, because SPUtils.get needs the activity
        // as context. r still schedules the next attempt.
        if (getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        // showLog(true) turns on request logging in HttpClient. Each poll replaces the previous
        // client.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/gateway/selectGateWayOnline/" + deviceId)
                .addHeader(authorization)
                .showLog(true)
                .tag("post")
                .bodyType(3, StringResultJsonBean.class)
                .build();
        client.post(new OnResultListener<StringResultJsonBean>() {

            @Override
            public void onSuccess(StringResultJsonBean stringResultJsonBean) {
                super.onSuccess(stringResultJsonBean);
                // The result is a plain string. A null result leaves the label unchanged, and any
                // other value than "online" shows offline.
                if (stringResultJsonBean.getResult() != null) {
                    if (stringResultJsonBean.getResult().equals("online")){
                        showOnLine(true);
                    }else {
                        showOnLine(false);
                    }
                }
            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
                showOnLine(false);
            }

        });
    }

    private void showOnLine(boolean isOnLine){
        // Skips the write when the label has been unbound or the activity is already destroyed.
        if (fragmentGatewayStateTv != null && !getActivity().isDestroyed()){
            if (isOnLine){
                fragmentGatewayStateTv.setText("在线");
            }else {
                fragmentGatewayStateTv.setText("离线");
            }
        }
    }

    /**
     * The Intent is built before the switch. jump becomes "humidistat" for the left panel and
     * "humbody" for the right, and a click from any other id starts the activity with only
     * gatewayId set.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent(getActivity(), GateWayListShowActivity.class);
        intent.putExtra("gatewayId",deviceId);
        switch (view.getId()) {
            case R.id.fragment_gateway_left_ll:
                intent.putExtra("jump","humidistat");
                break;
            case R.id.fragment_gateway_right_ll:
                intent.putExtra("jump","humbody");
                break;
        }
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends polling before cancelling any in-flight request tagged "post".
        mHandler.removeCallbacks(r);
        if (client != null)
            client.cancel("post");
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
