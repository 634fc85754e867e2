/*
 * Fragment for the TV device screen. It binds its views, shows the host activity's bind-old icon
 * and launches BindOlderActivity with the stored deviceId. The center and right panels open
 * TvSettingActivity and TvFriendActivity. initData reads deviceId, deviceNo and the token from
 * preferences and resets destoryFlag.
 */
package com.seldatix.nursingfamily.health_tv;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.bindolder.BindOlderActivity;
import com.seldatix.nursingfamily.health_watch.HealthWatchModel;
import com.seldatix.nursingfamily.health_watch.HealthWatchPresenter;
import com.seldatix.nursingfamily.health_watch.HealthWatchView;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;

public class HealthTvFragment extends BaseMvpFragment<HealthWatchModel, HealthWatchView, HealthWatchPresenter>
        implements HealthWatchView {


    @Override
    public int getContentViewId() {
        return R.layout.fragment_tv;
    }

    @Override
    public HealthWatchModel createModel() {
        return null;
    }

    @Override
    public HealthWatchPresenter createPresenter() {
        return null;
    }

    @Override
    public HealthWatchView createView() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        // Any exception from showing the toast is only logged, so a message that arrives while the
        // fragment is not attached does not crash.
        try {
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void initSubView(View view) {
        // The returned unbinder is kept in the inherited field so the bindings can be released
        // later.
        unbinder = ButterKnife.bind(this, view);
        findActivityView();
    }

    private void findActivityView() {
        // The icon belongs to the host activity's layout, not to this fragment's view, so the
        // fragment must be attached to an activity whose layout has this id.
        ImageView healthBindOldIv = getActivity().findViewById(R.id.health_bind_old_iv);
        healthBindOldIv.setVisibility(View.VISIBLE);
        healthBindOldIv.setImageResource(R.mipmap.bind_old_icon);
        healthBindOldIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定老人
                Intent intent = new Intent(getActivity(), BindOlderActivity.class);
                // ""+deviceId sends "null" if initData has not yet set deviceId.
                intent.putExtra("deviceId", "" + deviceId);
                // Request code 14; onActivityResult only logs the result code.
                startActivityForResult(intent, BindRequestCode);
            }
        });
    }

    @Override
    public void initData() {
        // Each value falls back to an empty string when nothing is saved.
        deviceId = (String) SPUtils.get(getActivity(), "deviceId", "");
        deviceNo = (String) SPUtils.get(getActivity(), "deviceNo", "");
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        destoryFlag = false;
    }

    private String authorization;
    public static final int BindRequestCode = 14;
    private String deviceId;
    private String deviceNo;
    private boolean destoryFlag;
    @BindView(R.id.fragment_humidity_code_tv)
    TextView fragmentHumidityCodeTv;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "resultCode " + resultCode);
    }

    @OnClick({R.id.fragment_humidity_center_ll, R.id.fragment_humidity_right_ll})
    public void onViewClicked(View view) {
        // Each panel opens its own screen; neither one passes any extras.
        switch (view.getId()) {
        case R.id.fragment_humidity_center_ll:
               startActivity(new Intent(getActivity(),TvSettingActivity.class));
                break;
            case R.id.fragment_humidity_right_ll:
                startActivity(new Intent(getActivity(),TvFriendActivity.class));
                break;
        }
    }


}
