/*
 * Binds a newly added sensor to a location the user types in. On start it reads type and deviceNo
 * from the intent, fetches every device bound to the user and searches the list for that number to
 * learn its deviceId. The bind button refuses to act until that id is known. Pressing it posts
 * deviceId, location and bindType to a URL chosen by type, and on code 200 it returns result 70
 * and closes.
 */
package com.seldatix.nursingfamily.gateway;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.logutil.MLogUtils;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定网关
 */
public class BindGateWayActivity extends CommonActivity {

    /**
     * Filled from the layout by BindGateWayActivity_ViewBinding.
     */
    ToolBarLayout gatewayBindToolbar;
    EditText gatewayBindEt;
    Button gatewayBindBtn;

    private String authorization;
    /**
     * Holds the most recently built request; the bind request replaces the list request here.
     */
    private HttpClient client;
    /**
     * "humidistat" or "newBody" selects the bind endpoint in onViewClicked; the empty default is
     * overwritten from the intent in initData.
     */
    private String type = "";               //传感器类型
    private String deviceNo;                //设备编号
    private UserDeviceJsonBean.ResultBean.DeviceInfo currentDevice;
    /**
     * Set only when resolveAllDevice finds a matching number; while it is null the bind button
     * shows a retry toast.
     */
    private String deviceId;                //用于传递进网络获取数据

    @Override
    public int getContentViewId() {
        return R.layout.activity_gateway_bind;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        gatewayBindToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        type = getIntent().getStringExtra("type");
        deviceNo = intent.getStringExtra("deviceNo");
        // A missing extra becomes "", so the equals call in resolveAllDevice never runs on null.
        if (deviceNo == null){
            deviceNo = "";
        }
        gatewayBindBtn.setText(R.string.bind);
        getDeviceList();
    }

    private void getDeviceList() {
        authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/personData/queryBoundDeviceList")
                .addHeader(authorization)//token
                .tag("get")
                .bodyType(3, UserDeviceJsonBean.class)
                .build();
        client.post(new OnResultListener<UserDeviceJsonBean>() {

            @Override
            public void onSuccess(UserDeviceJsonBean bean) {
                super.onSuccess(bean);
                if (bean == null) {
                    return;
                }
                // A non-"200" reply is dropped silently, leaving deviceId null.
                if (StringUtils.isEmpty(bean.getCode()) || !bean.getCode().equals("200")) {
                    return;
                }

                resolveAllDevice(bean.getResult());

            }

            @Override
            public void onErrorMsg(String s) {
                super.onErrorMsg(s);
            }
        });
    }

    /**
     * The break leaves only the inner loop, so the outer loop keeps scanning; if groups A and B
     * both hold the number, currentDevice ends up as B's entry.
     */
    private void resolveAllDevice(List<UserDeviceJsonBean.ResultBean> result) {
        currentDevice = null;
        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < result.get(i).getDmcDeviceVoList().size(); j++) {
                if (deviceNo.equals(result.get(i).getDmcDeviceVoList().get(j).getDeviceNo())) {
                    currentDevice = result.get(i).getDmcDeviceVoList().get(j);
                    break;
                }
            }
        }
        // With no match, a warning is logged and deviceId keeps its previous value.
        if (currentDevice == null) {
            MLogUtils.w(30011002L,"未找到添加的设备");
            return;
        }
        deviceId = currentDevice.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request by its "get" tag so its callback does not run after the
        // screen is gone.
        client.cancel("get");
    }

    //绑定
    public void onViewClicked() {
        if (deviceId == null) {
            ToastUtils.showShortToast("暂未搜索到该设备,请稍后重试");
            return;
        }
        String location = gatewayBindEt.getText().toString().trim();
        // An empty or all-space location is rejected before any request is made.
        if (StringUtils.isEmpty(location)){
            ToastUtils.showShortToast("请输入绑定的位置");
            return;
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        String url = "";
        JSONObject object = new JSONObject();
        try {
            // Both types send bindType 0; for any other type the url stays empty and no bindType
            // is added.
            if (type.equals("humidistat")) {
                object.put("bindType", 0);
                url = "dmc/humidistat/bind";
            } else if (type.equals("newBody")){
                url = "dmc/bodySensor/bindCsunBodySensorLocation";
                object.put("bindType", 0);
            }
            object.put("deviceId", deviceId);
            object.put("location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .params(object)
                .addHeader(authorization)//token
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {

            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // The code is compared as a number here, unlike the string "200" check on the
                // device list.
                if (bean.getCode() == 200) {//绑定成功
                    ToastUtils.showLongToast(bean.getMessage());
                    // Result code 70 tells an activity that started this one for a result that
                    // binding succeeded.
                    setResult(70);
                    finish();
                } else {
                    ToastUtils.showLongToast(bean.getMessage());
                }
            }
        });
    }
}
