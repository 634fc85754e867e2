/*
 * Shows a body sensor's device number and polls a server once a minute for its online state,
 * writing the answer into a status label. initData reads deviceId and deviceNo from SPUtils and
 * starts the poll. The Runnable r calls getDateFromNet and then re-posts itself on mHandler 60 s
 * later, so a single chain of callbacks stays live until onHiddenChanged(true) or onDestroy
 * removes it. ButterKnife.bind in initSubView fills the view fields, and it must run before
 * initData touches them. Clicks on the centre and right panels open threshold and location screens
 * for the same deviceId.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.gateway.bean.HumBindDetailJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

public class HealthBodyFragment extends BaseMvpFragment {

    /**
     * Assigned by HealthBodyFragment_ViewBinding. It is null before bind and after unbind.
     */
    TextView fragmentBodyCodeTv;
    TextView fragmentBodyStateTv;

    /**
     * Read again from SPUtils on every poll, so a token stored after start-up is used by the next
     * request.
     */
    private String authorization;
    /**
     * Holds only the most recent request, so that onDestroy can cancel it by its "post" tag.
     */
    private HttpClient client;
    /**
     * Read once in initData. It is appended to the request path and passed to the opened screens
     * as a string extra.
     */
    private String deviceId;
    private String deviceNo;

    public static HealthBodyFragment newInstance() {
        // The arguments bundle stays empty because the device is taken from SPUtils instead.
        Bundle bundle = new Bundle();
        HealthBodyFragment fragment = new HealthBodyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_body_sensor;
    }

    @Override
    public void initSubView(View view) {
        // Must come first because it fills the TextView fields and click listeners that later
        // methods use. The unbinder field belongs to BaseMvpFragment.
        unbinder = ButterKnife.bind(this, view);
        // Looks up a view in the host activity's layout, so the activity must contain
        // health_bind_old_iv or the next line throws a NullPointerException.
        ImageView oldImage = (ImageView) getActivity().findViewById(R.id.health_bind_old_iv);
        oldImage.setImageResource(R.drawable.shape_null);
    }

    @Override
    public void initData() {
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        this.fragmentBodyCodeTv.setText("设备编号: " + deviceNo);

        // The first poll runs 100 ms after start. Later polls are scheduled by r itself.
        mHandler.postDelayed(r, 100);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so r and its
     * re-posts run on that thread.
     */
    final Handler mHandler = new Handler();
    /**
     * Each run fetches once and then queues the next run 60000 ms later. Removing r from mHandler
     * therefore stops the whole chain.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            getDateFromNet();
            mHandler.postDelayed(this, 60000);
        }
    };

    private void getDateFromNet() {
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        // Every poll builds a new client, which replaces the previous one in client.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/newBody/get/" + deviceId)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, HumBindDetailJsonBean.class)
                .build();
        client.post(new OnResultListener<HumBindDetailJsonBean>() {

            @Override
            public void onSuccess(HumBindDetailJsonBean humBindDetailJsonBean) {
                super.onSuccess(humBindDetailJsonBean);
                // Only code 200 with a non-null result updates the label. Any other response
                // leaves the last shown state unchanged.
                if (humBindDetailJsonBean.getCode() == 200) {
                    if (humBindDetailJsonBean.getResult() != null) {
                        // Skips UI work if the fragment lost its activity or was detached while
                        // the request was in flight.
                        if (null != getActivity() && !isDetached()) {
                            // Any status other than exactly "online", including null, is shown as
                            // offline.
                            if (humBindDetailJsonBean.getResult().getStatus() != null
                                    && humBindDetailJsonBean.getResult().getStatus().equals("online")) {
                                fragmentBodyStateTv.setText("在线");
                            } else {
                                fragmentBodyStateTv.setText("离线");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops polling. Showing again restarts it with the same 100 ms first delay that
        // initData uses.
        if (hidden){
            mHandler.removeCallbacks(r);
        }else {
            mHandler.postDelayed(r, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll chain so that r cannot run against a destroyed fragment, then cancels any
        // request still tagged "post".
        mHandler.removeCallbacks(r);
        if (client != null)
            client.cancel("post");
    }

    /**
     * The left panel does nothing. The centre and right panels pass deviceId and deviceType "6" as
     * string extras.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_body_left_ll:
                break;
            case R.id.fragment_body_center_ll:
                Intent intent = new Intent(getActivity(), BodyThresholdActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceType", "6");
                startActivity(intent);
                break;
            case R.id.fragment_body_right_ll:
                Intent bodyIntent = new Intent(getActivity(), BodyBindLocationActivity.class);
                bodyIntent.putExtra("deviceId", "" + deviceId);
                bodyIntent.putExtra("deviceType", "6");
                startActivity(bodyIntent);
                break;
        }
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
