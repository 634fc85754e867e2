/*
 * Shows a three-column grid of device types the user can add, and opens the matching add screen
 * when one is tapped. initData asks the presenter for the type list. The presenter answers through
 * getDeviceTypeOk, which keeps only entries whose key is one of seven known keys and swaps in a
 * fresh adapter. A tap stores a shared-preference flag, then starts the activity chosen by that
 * item's key. The back arrow and the hardware back key both finish with result code 785 and an
 * empty intent.
 */
package com.seldatix.nursingfamily.deviceselectmore;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceActivity;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectAdapter;
import com.seldatix.nursingfamily.deviceselect.DeviceSelectJsonBean;
import com.seldatix.nursingfamily.follow.addfollow.AddFollowActivity;
import com.seldatix.nursingfamily.gateway.AddGateWayActivity;
import com.seldatix.nursingfamily.gateway.AddHumidistatActivity;
import com.seldatix.nursingfamily.health_tv.AddTvDeviceActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.addwatch.AddWatchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own MVP view (createView returns this), so presenter callbacks such as
 * getDeviceTypeOk and showMessage arrive on this instance.
 */
public class DeviceSelectMoreActivity extends BaseMvpActivity<DeviceSelectMoreModel, DeviceSelectMoreView, DeviceSelectMorePresenter> implements DeviceSelectMoreView {

    @BindView(R.id.device_rv)
    RecyclerView deviceRv;

    /**
     * Reassigned on every successful load; the click listener reads this field at tap time, so
     * positions match the adapter built from the same list.
     */
    private List<DeviceSelectJsonBean.DeviceTypeDataBean> deviceTypeList;

    private DeviceSelectAdapter deviceSelectAdapter;

    private Toast mToast;

    @Override
    public DeviceSelectMoreModel createModel() {
        return new DeviceSelectMoreModelImp();
    }

    @Override
    public DeviceSelectMorePresenter createPresenter() {
        return new DeviceSelectMorePresenter();
    }

    @Override
    public DeviceSelectMoreView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_select_more;
    }

    @Override
    public void initSubView(View contextView) {
        super.initSubView(contextView);
        // Starts with an empty list so the RecyclerView already has an adapter before the network
        // reply arrives.
        deviceTypeList = new ArrayList<>();

        deviceRv.setLayoutManager(new GridLayoutManager(this, 3));
        deviceSelectAdapter = new DeviceSelectAdapter(this, deviceTypeList);
        deviceRv.setAdapter(deviceSelectAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getDeviceType();
    }

    private void getDeviceType() {
        presenter.getDeviceType(this);
    }

    @Override
    public void showMessage(String message) {
        if (message != null) {
            // The toast is created with null text and filled by setText; concatenating with ""
            // leaves a non-null message unchanged.
            mToast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + message);
            // Finds the platform message TextView inside the toast's default view so its text can
            // be enlarged to 18.
            TextView v = (TextView) mToast.getView().findViewById(android.R.id.message);
            v.setTextSize(18);
            //让Toast显示在正中间
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    @Override
    public void eventBus(MessageEvent messageEvent) {

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(android.view.View view) {
        if (view.getId() == R.id.back_iv) {
            Intent intent = new Intent();
            // Same result code and empty intent as onKeyDown, so the caller sees one outcome
            // whichever way the user leaves.
            setResult(785, intent);
            finish();
        }
    }

    /**
     * 重写返回键效果，使得触摸返回键能返回前一个页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act once; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            setResult(785, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getDeviceTypeOk(DeviceSelectJsonBean deviceSelectJsonBean) {
        // A fresh list on each reply keeps repeated callbacks from piling up duplicates. Entries
        // keep server order: result keys [csun_sleep, other, humidistat] give a two-item list
        // [csun_sleep, humidistat].
        deviceTypeList = new ArrayList<>();
        for (int i = 0; i < deviceSelectJsonBean.getResult().size(); i++) {
            if (deviceSelectJsonBean.getResult().get(i).getKey().equals("csun_sleep")) {  //健康睡眠设备
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("tb_follow")) { //手表
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("xx_watch")) { //手环
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("csun_gateway")) { //网关
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("humidistat")) { //温湿度
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("newBody")) { //人体
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("television_TV")) { //机顶盒
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            }
        }

        Log.e("DeviceSelectActivity", deviceTypeList.size() + "");
        // A new adapter is built because the old one holds the previous list instance; the click
        // listener must therefore be attached to this new adapter.
        deviceSelectAdapter = new DeviceSelectAdapter(this, deviceTypeList);
        deviceRv.setAdapter(deviceSelectAdapter);
        deviceSelectAdapter.notifyDataSetChanged();


        //item的点击回调函数
        deviceSelectAdapter.setOnItemClickListener(new DeviceSelectAdapter.onClickItemListener() {
            @Override
            public void clickItem(int i) {
                // The flag is written before the key is checked, so it is set even when the
                // fallback toast is shown.
                SPUtils.put(DeviceSelectMoreActivity.this,"deleteDeviceFlag",true);
                if (deviceTypeList.get(i).getKey().equals("csun_sleep")) { //添加床垫
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddDeviceActivity.class);
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("tb_follow")) { //手表
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddFollowActivity.class);
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("xx_watch")) { //手环
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddWatchActivity.class);
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("csun_gateway")) { //网关
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddGateWayActivity.class);
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("humidistat")) { //温湿度计
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddHumidistatActivity.class);
                    // Humidistat and newBody open the same activity and differ only in this "type"
                    // extra.
                    intent.putExtra("type","humidistat");
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("newBody")) { //人体
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddHumidistatActivity.class);
                    intent.putExtra("type","newBody");
                    startActivity(intent);
                } else if (deviceTypeList.get(i).getKey().equals("television_TV")) { //机顶盒
                    Intent intent = new Intent(DeviceSelectMoreActivity.this, AddTvDeviceActivity.class);
                    startActivity(intent);
                } else {
                    // Given the filter above, this branch needs a key outside the seven accepted
                    // ones.
                    ToastUtils.showMessage(DeviceSelectMoreActivity.this, "设备功能暂未开发");
                }
            }
        });
    }
}
