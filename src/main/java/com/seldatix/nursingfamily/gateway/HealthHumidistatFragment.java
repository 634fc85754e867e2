/*
 * Shows a humidity sensor's device number and polls a server once a minute for its temperature and
 * humidity, each written to its own label. initData reads deviceId and deviceNo from SPUtils and
 * posts r after 100 ms. r fetches and then re-posts itself every 60 s until onHiddenChanged(true)
 * or onDestroy removes it. A reading the server omits shows "--" instead. The centre and right
 * panels open the threshold screen and the shared location-binding screen, both keyed by deviceId.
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

public class HealthHumidistatFragment extends BaseMvpFragment {

    /**
     * The three labels are filled by HealthHumidistatFragment_ViewBinding in initSubView.
     */
    TextView fragmentHumidityCodeTv;
    TextView fragmentHumidityTempTv;
    TextView fragmentHumidityHumiTv;

    private String authorization;
    /**
     * Holds the latest request only, so onDestroy can cancel it by its "post" tag.
     */
    private HttpClient client;
    private String deviceId;
    private String deviceNo;

    public static HealthHumidistatFragment newInstance() {
        Bundle bundle = new Bundle();
        HealthHumidistatFragment fragment = new HealthHumidistatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_humidity;
    }

    @Override
    public void initSubView(View view) {
        // Must run before initData, which writes to fragmentHumidityCodeTv.
        unbinder = ButterKnife.bind(this, view);
        ImageView oldImage = (ImageView) getActivity().findViewById(R.id.health_bind_old_iv);
        oldImage.setImageResource(R.drawable.shape_null);
    }

    @Override
    public void initData() {
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        this.fragmentHumidityCodeTv.setText("设备编号: " + deviceNo);

        // The first poll runs after 100 ms. r then keeps a one-minute cycle.
        mHandler.postDelayed(r, 100);
    }

    /**
     * Handler() binds to the creating thread's looper, so r runs there.
     */
    final Handler mHandler = new Handler();
    /**
     * Each run fetches once and then queues the next run 60000 ms later. One removeCallbacks call
     * ends the chain.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            HealthHumidistatFragment.this.getDateFromNet();
            mHandler.postDelayed(this, 60000);
        }
    };

    private void getDateFromNet() {
        // The token is read on every poll, so a newly stored value takes effect on the next
        // request.
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/humidistat/get/" + deviceId)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, HumBindDetailJsonBean.class)
                .build();
        client.post(new OnResultListener<HumBindDetailJsonBean>() {

            @Override
            public void onSuccess(HumBindDetailJsonBean humBindDetailJsonBean) {
                super.onSuccess(humBindDetailJsonBean);
                // Only code 200 with a non-null result updates the labels. Any other reply leaves
                // the previous readings shown.
                if (humBindDetailJsonBean.getCode() == 200) {
                    if (humBindDetailJsonBean.getResult() != null) {
                        // Skips the label writes if the fragment lost its activity or was detached
                        // during the request.
                        if (null != getActivity() && !isDetached()) {
                            // Temperature and humidity are checked separately, so one missing
                            // reading shows "--" without affecting the other. For example,
                            // temperature 23.5 and null humidity give "温度:23.5℃" and "--".
                            if (humBindDetailJsonBean.getResult().getTemperature() != null) {
                                fragmentHumidityTempTv.setText("温度:" + humBindDetailJsonBean.getResult().getTemperature() + "℃");
                            } else {
                                fragmentHumidityTempTv.setText("--");
                            }
                            if (humBindDetailJsonBean.getResult().getHumidity() != null) {
                                fragmentHumidityHumiTv.setText("湿度:" + humBindDetailJsonBean.getResult().getHumidity() + "%");
                            } else {
                                fragmentHumidityHumiTv.setText("--");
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
        // Hiding stops polling. Showing again restarts it after 100 ms.
        if (hidden){
            mHandler.removeCallbacks(r);
        }else {
            mHandler.postDelayed(r, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll chain before cancelling any request still tagged "post".
        mHandler.removeCallbacks(r);
        if (client != null)
            client.cancel("post");
    }

    /**
     * The left panel does nothing. The centre panel opens HumidityThresholdActivity, and the right
     * panel opens BodyBindLocationActivity. Both pass deviceId and deviceType "15" as string
     * extras.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_humidity_left_ll:
                break;
            case R.id.fragment_humidity_center_ll:
                Intent intent = new Intent(getActivity(), HumidityThresholdActivity.class);
                intent.putExtra("deviceId", "" + deviceId);
                intent.putExtra("deviceType", "15");
                startActivity(intent);
                break;
            case R.id.fragment_humidity_right_ll:
                Intent bodyIntent = new Intent(getActivity(), BodyBindLocationActivity.class);
                bodyIntent.putExtra("deviceId", "" + deviceId);
                bodyIntent.putExtra("deviceType", "15");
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
