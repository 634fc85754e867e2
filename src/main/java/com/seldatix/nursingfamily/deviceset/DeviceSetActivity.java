/*
 * Device settings screen. It reads the device's ids, type, version details and update flag from
 * the launching Intent. It then sends each row tap either to a Wi-Fi, bind, threshold or delete
 * screen started for a result, or to an unbind or update request made through the presenter. For
 * type "9" devices it also asks the presenter for the bound old record, and the view callbacks
 * store oldId and oldName, which later taps read. Child results and presenter success callbacks
 * either refresh that state or close the screen, and every exit path sets result code 801 before
 * finish.
 */
package com.seldatix.nursingfamily.deviceset;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.bindoldmore.BindOldMoreActivity;
import com.seldatix.nursingfamily.deletedevice.DeleteDeviceActivity;
import com.seldatix.nursingfamily.health.DeviceBindOldJsonBean;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.thresholdset.ThresholdSetActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.nursingfamily.wifisetting.WifiSettingActivity;
import com.galmelin.retrofitmanager.utils.StringUtils;

public class DeviceSetActivity extends BaseMvpActivity<DeviceSetModel, DeviceSetView, DeviceSetPresenter> implements DeviceSetView {
    /**
     * Request codes passed to startActivityForResult in onViewClicked and matched again in
     * onActivityResult, so each value must stay distinct.
     */
    public static final int WifiSetRequestCode = 11; // wifi修改
    public static final int UnbindSetRequestCode = 12; // 解绑工具
    public static final int BindRequestCode = 13; // 绑定老人
    public static final int ThresholdSetRequestCode = 14; // 阀值修改
    public static final int DeleteSetRequestCode = 15; // 删除工具

    /**
     * Assigned by DeviceSetActivity_ViewBinding and set back to null by its unbind, so they can
     * only be used while the layout is bound.
     */
    ToolBarLayout toolBarLayout;
    IconTextClickLayout unbindIt;
    IconTextClickLayout bindIt;
    IconTextClickLayout deleteIt;
    IconTextClickLayout updateIt;
    RelativeLayout updateRl;

    /**
     * The current binding, filled by getDeviceBindOldOk or a bind result; null when none is known.
     * Other screens receive these as "" + value, so a null field arrives there as the text null.
     */
    private String oldId;
    private String oldName;
    private String deviceId;
    private String deviceNo;
    private String deviceType;
    /**
     * Created by showUnbindDialog; deviceUnbindOldOk dismisses it, which relies on that dialog
     * having been shown first.
     */
    private AlertDialog dialog;
    private String typeName;
    /**
     * Update flag from the Intent: "1" shows the update row, while "0" or an empty value hides it.
     * Any other value leaves updateRl as the layout set it.
     */
    private String updateFlag;
    private String versionSetId;
    private String deviceVersion;
    private String nowVersion;
    @Override
    public int getContentViewId() {
        return R.layout.activity_device_set;
    }

    @Override
    public DeviceSetModel createModel() {
        return new DeviceSetModelImp();
    }

    @Override
    public DeviceSetPresenter createPresenter() {
        return new DeviceSetPresenter();
    }

    @Override
    public void initSubView(View view) {
        // controlView runs after super.initSubView because it calls toolBarLayout, which must
        // already be bound at this point.
        super.initSubView(view);

        controlView();

    }

    /**
     * Makes the toolbar back button end the screen the same way as the hardware back key in
     * onKeyDown: result 801, then finish.
     */
    private void controlView() {

        // 返回事件
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent();
                setResult(801,intent);
                finish();
            }
        });
    }

    /**
     * Only the first back event (repeat count 0) is consumed. Repeats from a held key, and all
     * other keys, fall out of the switch to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //拦截返回键
                if (event.getRepeatCount() == 0) { // 禁止长按
                    Intent intent = new Intent();
                    setResult(801,intent);
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every value comes from Intent extras; an extra that is missing gives null.
     */
    @Override
    public void initData() {
        super.initData();
        deviceId = getIntent().getStringExtra("deviceId");
        deviceNo = getIntent().getStringExtra("deviceNo");
        deviceType = getIntent().getStringExtra("deviceType");
        typeName = getIntent().getStringExtra("typeName");
        updateFlag = getIntent().getStringExtra("updateFlag"); // 是否可以在更新
        versionSetId = getIntent().getStringExtra("versionSetId");
        deviceVersion = getIntent().getStringExtra("deviceVersion");
        nowVersion = getIntent().getStringExtra("nowVersion");

        // Example: flag "1" with deviceVersion "2.1" shows the row with the update icon and "2.1"
        // on its right. INVISIBLE hides the row but keeps its space in the layout.
        if (StringUtils.isEmpty(updateFlag)) {
            updateRl.setVisibility(View.INVISIBLE);

        } else {
            if (updateFlag.equals("1")) {
                updateRl.setVisibility(View.VISIBLE);
                updateIt.setRightArrow(R.mipmap.sleep_update_icon);
                updateIt.setRightText(deviceVersion);
            }else if (updateFlag.equals("0")) { // 不可以更新

                updateRl.setVisibility(View.INVISIBLE);
            }
        }
        Log.e("DeviceSetActivity", "deviceType,typeName,deviceId,deviceNo,nowVersion--->,,," + deviceType + ",,,"+typeName+",,,"+deviceId + ",,," + deviceNo + ",,,"+nowVersion);

        // 设备类型为9时需另外获取绑定老人的信息
        if (!StringUtils.isEmpty(deviceType) && deviceType.equals("9")) {
            Log.e("DeviceSetActivity", "cSun_sleep deviceId is----->" + deviceId);
            presenter.getBindOld(this, deviceId); // 获取绑定老人的信息

        }

    }

    // 集中显示一般提示信息(网络请求错误信息,数据请求结果for null,需要popup信息)
    @Override
    public void showMessage(String message) {
        if (message != null) {
            ToastUtils.showMessage(this, message);
        }
    }

    /**
     * Holds the most recent success toast; each success path replaces it.
     */
    private Toast mToast;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zgs", "---------------onActivityResult");
        switch (requestCode) {
            case WifiSetRequestCode:

                break;
            case UnbindSetRequestCode:

                break;
            case BindRequestCode:
                // Result 18 carries curOldId and curOldName, so data must be non-null here. The
                // name is shown at once, and the three rows stay disabled until getDeviceBindOldOk
                // re-enables them after the presenter's refresh.
                if (resultCode == 18) {
                    oldId = data.getStringExtra("curOldId");
                    oldName = data.getStringExtra("curOldName");
                    bindIt.setRightText("" + oldName);
                    presenter.getBindOld(this, deviceId); // 获取绑定老人的信息
                    unbindIt.setEnabled(false);
                    bindIt.setEnabled(false);
                    deleteIt.setEnabled(false);
                }
                break;
            case ThresholdSetRequestCode:

                break;

            case DeleteSetRequestCode:
                // Result 20 follows a successful delete, so this screen shows a toast and closes
                // with 801 instead of staying open.
                if (resultCode == 20) { // 删除成功
                    mToast = Toast.makeText(this, getString(R.string.delete_device_ok), Toast.LENGTH_SHORT);
                    mToast.show();
                    Intent intent = new Intent();
                    setResult(801, intent);
                    finish();
                }

                break;
        }

    }

    /**
     * Single click handler for every row, wired by DeviceSetActivity_ViewBinding, which dispatches
     * on the view id. Unbind, delete and update first call isConnected and stop with a toast when
     * offline; Wi-Fi, bind and threshold open without that check.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.device_wifi_set_it: // wifi修改
                intent = new Intent(this, WifiSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivityForResult(intent, WifiSetRequestCode);

                break;

            case R.id.device_unbind_set_it: // 解绑工具
                if (!isConnected(this)) {
                    showMessage("暂无网络");
                    return;
                }
                showUnbindDialog();


                break;

            // Sends the current oldId and oldName so the bind screen can show them. Its answer
            // returns to onActivityResult under BindRequestCode.
            case R.id.device_bind_set_it: // 绑定老人
                intent = new Intent(this, BindOldMoreActivity.class);
                intent.putExtra("deviceId",""+deviceId);
                intent.putExtra("oldId",""+ oldId);
                intent.putExtra("oldName",""+ oldName);
                startActivityForResult(intent, BindRequestCode);
                break;

            case R.id.device_threshold_set_it: // 阀值修改
                intent = new Intent(this, ThresholdSetActivity.class);
                intent.putExtra("deviceId",""+deviceId);
                startActivityForResult(intent, ThresholdSetRequestCode);
                break;

            case R.id.device_delete_set_it: // 删除工具
                if (!isConnected(this)) {
                    showMessage("暂无网络");
                    return;
                }
                intent = new Intent(this,DeleteDeviceActivity.class);
                intent.putExtra("deviceId",""+deviceId);
                intent.putExtra("deviceNo",""+deviceNo);
                intent.putExtra("oldId",""+ oldId);
                intent.putExtra("oldName",""+ oldName);
                intent.putExtra("typeName", "" + typeName);
                startActivityForResult(intent, DeleteSetRequestCode);
                break;
            case R.id.device_update_set_it: // 更新设备
                if (!isConnected(this)) {
                    showMessage("暂无网络");
                    return;
                }
                // Confirmation dialog that names deviceVersion. Only the positive button sends the
                // update, and its success returns through deviceUpdateOk.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.mipmap.app_logo);
                builder.setTitle("检查到新版本");
                builder.setMessage("是否升级设备到 "+ deviceVersion+" 最新版本?");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        updateDevice(versionSetId, deviceId);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.show();

                break;
        }
    }

    // 更新设备
    private void updateDevice(String versionSetId, String deviceId) {
        presenter.updateDevice(this,versionSetId,deviceId);
    }

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }

    // 对话框
    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_unbind_device, null);
        final TextView unbindTv = view.findViewById(R.id.no_old_bind_tv);
        final LinearLayout unbindLl = view.findViewById(R.id.unbind_ll);
        unbindLl.setVisibility(View.VISIBLE);
        Button enterBtn = (Button) view.findViewById(R.id.bind_enter_btn);
        Button cancelBtn = (Button) view.findViewById(R.id.bind_cancel_btn);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(oldId) || StringUtils.isEmpty(oldId)) {
                    // 无老人绑定
                    Log.e("DeviceSetActivity", "oldId is--->" + oldId );
                    unbindTv.setText(getString(R.string.device_is_no_old));
                    unbindLl.setVisibility(View.INVISIBLE);
                    // The Handler is created inside a click listener, so it uses the main looper
                    // and the dismiss runs there after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 2*1000);
                }else {
                    unbindDevice(oldId, deviceId);
                }
            }
        });
    }

    // 解绑老人设备
    private void unbindDevice(String oldId, String deviceId) {
        presenter.unbindDevice(this,oldId,deviceId);
    }

    @Override
    public DeviceSetView createView() {
        return this;
    }

    @Override
    public void eventBus(MessageEvent event) {

    }
    // 获取绑定老人的信息
    @Override
    public void getDeviceBindOldOk(DeviceBindOldJsonBean deviceBindOldBean) {
        if (deviceBindOldBean.getResult() != null) {
            oldId = deviceBindOldBean.getResult().getOldmanId();
            oldName = deviceBindOldBean.getResult().getOldmanName();
            unbindIt.setEnabled(true);
            bindIt.setEnabled(true);
            bindIt.setRightText(""+oldName);
            deleteIt.setEnabled(true);
            Log.e("DeviceSetActivity", "have oldId and oldName is---->" + oldId + ",,,,,"+ oldName);
        } else {
            oldId = null;
            oldName = null;
            unbindIt.setEnabled(true);
            bindIt.setEnabled(true);
            bindIt.setRightText("");
            deleteIt.setEnabled(true);
            Log.e("DeviceSetActivity", "no oldId and oldName is---->" + oldId + ",,,,,"+ oldName);
        }
    }

    // 解绑老人设备
    @Override
    public void deviceUnbindOldOk() {
        mToast = Toast.makeText(this, getString(R.string.unbind_old_ok), Toast.LENGTH_SHORT);
        mToast.show();
        dialog.dismiss();
        Intent intent = new Intent();
        setResult(801, intent);
        finish();
    }

    // 设备更新
    @Override
    public void deviceUpdateOk() {
        mToast = Toast.makeText(this, getString(R.string.update_device_ok), Toast.LENGTH_SHORT);
        mToast.show();
        Intent intent = new Intent();
        setResult(801, intent);
        finish();
    }
}
