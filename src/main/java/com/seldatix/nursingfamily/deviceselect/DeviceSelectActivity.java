/*
 * Shows a three-column grid of device types the user can add, and sends a tap to the matching
 * add-device screen. On start it asks the presenter for the type list. The presenter's callback
 * either hands the parsed result to getDeviceTypeOk, which filters it and rebuilds the adapter, or
 * passes an error text to showMessage. Every add screen is opened for result with the same request
 * code, and onActivityResult then reads a shared-preference flag to decide whether to leave for
 * the home screen.
 */
package com.seldatix.nursingfamily.deviceselect;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.adddevice.AddDeviceActivity;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.follow.addfollow.AddFollowActivity;
import com.seldatix.nursingfamily.gateway.AddGateWayActivity;
import com.seldatix.nursingfamily.gateway.AddHumidistatActivity;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.watch.addwatch.AddWatchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设备类型选择页面
 */

public class DeviceSelectActivity extends BaseMvpActivity<DeviceSelectModel,DeviceSelectView,DeviceSelectPresenter>
        implements DeviceSelectView {

    /**
     * Set by DeviceSelectActivity_ViewBinding from R.id.device_rv; it is package-private so that
     * class can assign it.
     */
    RecyclerView deviceRv;
    TextView skipTv;
    /**
     * Filtered list shown by the grid; getDeviceTypeOk replaces it with a new list, and the click
     * handler reads this field at click time, so a tapped position maps into the list the current
     * adapter holds.
     */
    private List<DeviceSelectJsonBean.DeviceTypeDataBean> deviceTypeList;
    private DeviceSelectAdapter deviceSelectAdapter;

    /**
     * Holds the most recent toast created by showMessage.
     */
    private Toast mToast;

    @Override
    public DeviceSelectModel createModel() {
        return new DeviceSelectModelImp();
    }

    @Override
    public DeviceSelectPresenter createPresenter() {
        return new DeviceSelectPresenter();
    }

    @Override
    public DeviceSelectView createView() {
        // The activity itself is the MVP view the presenter calls back into.
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_device_select;
    }

    @Override
    public void eventBus(MessageEvent event) {
        //注意这里可以做eventBus的返回
    }

    @Override
    public void initSubView(View mSubView) {
        super.initSubView(mSubView);
        // Starts with an empty list so the grid has an adapter before any data arrives;
        // getItemCount returns 0 until getDeviceTypeOk installs a filled one.
        deviceTypeList = new ArrayList<>();
        deviceRv.setLayoutManager(new GridLayoutManager(this,3));
        deviceSelectAdapter = new DeviceSelectAdapter(DeviceSelectActivity.this,deviceTypeList);
        deviceRv.setAdapter(deviceSelectAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getDeviceType();
    }

    // 获取设备类型列表
    private void getDeviceType() {
        // Passes the activity as Context; the result comes back asynchronously through
        // getDeviceTypeOk or showMessage.
        presenter.getDeviceType(DeviceSelectActivity.this);
    }

    @Override
    public void showMessage(String msg) {
        // A null message shows nothing.
        if (msg != null) {
            // The toast is created with no text and then given the message; its default view's
            // TextView with id android.R.id.message is enlarged to 18 (sp, the TextView default
            // unit), and the toast is centred on screen.
            mToast = Toast.makeText(DeviceSelectActivity.this, null, Toast.LENGTH_SHORT);
            mToast.setText("" + msg);
            TextView tvText = (TextView) mToast.getView().findViewById(android.R.id.message);
            tvText.setTextSize(18);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    /**
     * Click target for skip_tv, wired by the view binding; calling finish after starting the home
     * screen keeps this page out of the back stack.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.skip_tv) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void getDeviceTypeOk(DeviceSelectJsonBean deviceSelectJsonBean) {
        // Builds a fresh list rather than clearing the old one, which is why a new adapter is
        // created below; the adapter from initSubView still points at the earlier list.
        deviceTypeList = new ArrayList<>();
        // Keeps only the six supported keys, in server order, and drops the rest; for example,
        // results keyed csun_sleep, rfid_reader, humidistat give a two-item list of csun_sleep
        // then humidistat. Expects a non-null result list and non-null keys.
        for (int i = 0; i < deviceSelectJsonBean.getResult().size(); i++) {
            if (deviceSelectJsonBean.getResult().get(i).getKey().equals("csun_sleep")) { // 床
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("tb_follow")) { // 随访仪
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("xx_watch")) { // 手环
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("csun_gateway")) { // 陪护宝
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("humidistat")) { // 温湿度
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            } else if (deviceSelectJsonBean.getResult().get(i).getKey().equals("newBody")) { // NewBody人体传感器
                deviceTypeList.add(deviceSelectJsonBean.getResult().get(i));
            }
        }
        Log.e("DeviceSelectActivity",""+deviceTypeList.size());
        // Replacing the adapter binds the grid to the filtered list so positions seen by clickItem
        // match deviceTypeList.
        deviceSelectAdapter = new DeviceSelectAdapter(DeviceSelectActivity.this,deviceTypeList);
        deviceRv.setAdapter(deviceSelectAdapter);
        deviceSelectAdapter.notifyDataSetChanged();
        // 设备类型选择监听用于添加新的设备
        deviceSelectAdapter.setOnItemClickListener(new DeviceSelectAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                // Maps the tapped key to its add screen; all six launch for result with request
                // code 69, the code onActivityResult checks.
                if (deviceTypeList.get(position).getKey().equals("csun_sleep")) {// 床
                    Intent intent = new Intent(DeviceSelectActivity.this,AddDeviceActivity.class);
                    startActivityForResult(intent,69);
                } else if (deviceTypeList.get(position).getKey().equals("xx_watch")) {// 手环
                    Intent intent = new Intent(DeviceSelectActivity.this,AddWatchActivity.class);
                    startActivityForResult(intent,69);
                } else if (deviceTypeList.get(position).getKey().equals("tb_follow")) {// 随访仪
                    Intent intent = new Intent(DeviceSelectActivity.this,AddFollowActivity.class);
                    startActivityForResult(intent,69);
                } else if (deviceTypeList.get(position).getKey().equals("csun_gateway")) {// 陪护宝
                    Intent intent = new Intent(DeviceSelectActivity.this,AddGateWayActivity.class);
                    startActivityForResult(intent,69);
                } else if (deviceTypeList.get(position).getKey().equals("humidistat")) { // 温湿度
                    Intent intent = new Intent(DeviceSelectActivity.this,AddHumidistatActivity.class);
                    // Temperature-humidity and NewBody devices share AddHumidistatActivity and are
                    // told apart only by the "type" extra.
                    intent.putExtra("type","humidistat");
                    startActivityForResult(intent,69);
                } else if (deviceTypeList.get(position).getKey().equals("newBody")) { // NewBody
                    Intent intent = new Intent(DeviceSelectActivity.this,AddHumidistatActivity.class);
                    intent.putExtra("type","newBody");
                    startActivityForResult(intent,69);
                } else {
                    ToastUtils.showMessage(DeviceSelectActivity.this,"设备功能暂未开发");
                }
            }
        });
    }

    // 添加设备成功后，跳转到设备列表页需销毁该页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("DeviceSelect"," requestCode = "+requestCode);
        Log.e("DeviceSelect"," resultCode = "+resultCode);
        // Only results from the add screens are handled; the flag is stored as the String "true"
        // or "false", and "false" is the default when it is unset.
        if (requestCode == 69) {
            if (((String) SPUtils.get(DeviceSelectActivity.this, "addDeviceFlag", "false")).equals("true")) {
                // Reset before leaving so a later return to this page does not jump to the home
                // screen again on a stale flag.
                SPUtils.put(DeviceSelectActivity.this, "addDeviceFlag", "false");
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        }
    }
}
