/*
 * Shows the devices of one kind in two lists: those not bound to the gateway named by the
 * "deviceId" extra, and those bound to it. The "jump" extra picks the kind: "body" for one device
 * group and "temp" for the other. initData reads the extras and starts a chain of requests.
 * getAllDevice loads the user's device groups, then getDeviceList loads the gateway's current
 * bindings, then controlList splits the groups by id and builds both adapters. Row buttons call
 * bindDevice or unbindDevice, which post the new full id list and then rerun getDeviceList so both
 * lists are rebuilt.
 */
package com.seldatix.nursingfamily.gateway;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.gateway.bean.HumBindListJsonBean;
import com.seldatix.nursingfamily.health.UserDeviceJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 网关设备绑定
 */
public class GateWayBindActivity extends CommonActivity {

    @BindView(R.id.gateway_detail_toolbar)
    ToolBarLayout gatewayDetailToolbar;
    @BindView(R.id.gateway_unbind_list_rv)
    RecyclerView gatewayUnbindListRv;
    @BindView(R.id.gateway_bind_list_rv)
    RecyclerView gatewayBindListRv;
    private HttpClient client;
    /**
     * Devices not bound to this gateway, shown in gatewayUnbindListRv; replaced with a new list on
     * every controlList call.
     */
    private ArrayList<UserDeviceJsonBean.ResultBean.DeviceInfo> leftList;
    /**
     * Devices currently bound to this gateway; bindDevice and unbindDevice build their request
     * body from it, so it must match the latest getDeviceList result.
     */
    private ArrayList<UserDeviceJsonBean.ResultBean.DeviceInfo> rightList;
    private GateWayBindAdapter leftAdapter;
    private GateWayBindAdapter rightAdapter;
    /**
     * Read from the intent once and never reassigned; every branch below compares it with "body"
     * or "temp".
     */
    private String jumpType;
    private String deviceId;
    /**
     * Devices from the group whose type is "6"; stays null if the response has no such group,
     * which controlList turns into an empty list.
     */
    private List<UserDeviceJsonBean.ResultBean.DeviceInfo> allBodyList;
    /**
     * Devices from the group whose type is "15"; null handling is the same as for allBodyList.
     */
    private List<UserDeviceJsonBean.ResultBean.DeviceInfo> allHumbList;


    @Override
    public int getContentViewId() {
        return R.layout.activity_gatewaybind_device;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        gatewayDetailToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        jumpType = getIntent().getStringExtra("jump");
        deviceId = getIntent().getStringExtra("deviceId");
        LinearLayoutManager ll1 = new LinearLayoutManager(this);
        LinearLayoutManager ll2 = new LinearLayoutManager(this);
        gatewayUnbindListRv.setLayoutManager(ll1);
        gatewayBindListRv.setLayoutManager(ll2);
        // Both lists stay empty until this request and the bindings request that follows it
        // succeed.
        getAllDevice();
    }

    private void getAllDevice() {
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // Every request replaces the shared client field, so only the latest request's client is
        // kept.
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/personData/queryBoundDeviceList").addHeader(authorization).tag("GetUserDeviceTAG").bodyType(3, UserDeviceJsonBean.class).build();
        client.post(new OnResultListener<UserDeviceJsonBean>() {
            @Override
            public void onSuccess(UserDeviceJsonBean result) {
                super.onSuccess(result);
                // getDeviceList is only reached from here, so bindings are never matched before
                // the group lists are set; a null result leaves the screen empty.
                if (result.getResult() != null) {
                    for (int m = 0; m < result.getResult().size(); m++) {
                        // If the same type appears in more than one group, the later group
                        // replaces the earlier one.
                        if (result.getResult().get(m).getDeviceType().equals("6")) {
                            allBodyList = result.getResult().get(m).getDmcDeviceVoList();
                        } else if (result.getResult().get(m).getDeviceType().equals("15")) {
                            allHumbList = result.getResult().get(m).getDmcDeviceVoList();
                        }
                    }
                    getDeviceList();
                }
            }
        });
    }

    private void getDeviceList() {
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // Any jumpType other than "body" queries the second endpoint, but controlList only fills
        // lists for "body" and "temp", so any other value yields two empty lists.
        if (jumpType.equals("body")) {
            client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/gateway/listGatewayBindBodySensor/" + deviceId).addHeader(authorization).showLog(true).tag("post").bodyType(3, HumBindListJsonBean.class).build();
        } else {
            client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url("dmc/gateway/listGatewayBindHumidistat/" + deviceId).addHeader(authorization).showLog(true).tag("post").bodyType(3, HumBindListJsonBean.class).build();
        }
        client.post(new OnResultListener<HumBindListJsonBean>() {
            @Override
            public void onSuccess(HumBindListJsonBean result) {
                super.onSuccess(result);
                if (result.getResult() != null) {
                    List<HumBindListJsonBean.ResultBean> bindList = result.getResult();
                    controlList(bindList);
                }
            }
        });
    }

    /**
     * Splits the chosen group by whether each device id appears in bindList. For example, group
     * ids [a, b, c] with bound ids [b] give leftList [a, c] and rightList [b]. Bound ids that are
     * not in the group appear in neither list.
     */
    private void controlList(List<HumBindListJsonBean.ResultBean> bindList) {
        // A group can still be null if getAllDevice found no matching entry; an empty list makes
        // the loops below skip instead of failing.
        if (allHumbList == null) {
            allHumbList = new ArrayList<>();
        }
        if (allBodyList == null) {
            allBodyList = new ArrayList<>();
        }
        // New lists and adapters are made on every call, so a reload after bind or unbind replaces
        // the previous rows rather than adding to them.
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();
        if (jumpType.equals("body")) {
            for (int m = 0; m < allBodyList.size(); m++) {
                boolean isBind = false;
                for (int n = 0; n < bindList.size(); n++) {
                    if (allBodyList.get(m).getId().equals(bindList.get(n).getId())) {
                        isBind = true;
                    }
                }
                if (isBind) {
                    rightList.add(allBodyList.get(m));
                } else {
                    leftList.add(allBodyList.get(m));
                }
            }
        } else if (jumpType.equals("temp")) {
            for (int m = 0; m < allHumbList.size(); m++) {
                boolean isBind = false;
                for (int n = 0; n < bindList.size(); n++) {
                    if (allHumbList.get(m).getId().equals(bindList.get(n).getId())) {
                        isBind = true;
                    }
                }
                if (isBind) {
                    rightList.add(allHumbList.get(m));
                } else {
                    leftList.add(allHumbList.get(m));
                }
            }
        }
        // The unbound list's adapter gets true and the bound list's gets false; in
        // GateWayBindAdapter the flag only chooses the button label.
        leftAdapter = new GateWayBindAdapter(this, leftList, true);
        rightAdapter = new GateWayBindAdapter(this, rightList, false);
        gatewayUnbindListRv.setAdapter(leftAdapter);
        gatewayBindListRv.setAdapter(rightAdapter);
        leftAdapter.setClickListen(new GateWayBindAdapter.onClickItemListener() {
            @Override
            public void onclickBtn(String itemId) {
                bindDevice(itemId);
            }
        });
        rightAdapter.setClickListen(new GateWayBindAdapter.onClickItemListener() {
            @Override
            public void onclickBtn(String itemId) {
                unbindDevice(itemId);
            }
        });

    }

    /**
     * The request carries the full set of ids that should stay bound, so unbinding sends rightList
     * without itemId: with bound ids [a, b, c] and itemId b, deviceIdList is [a, c].
     */
    private void unbindDevice(String itemId) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int m = 0; m < rightList.size(); m++) {
            if (!rightList.get(m).getId().equals(itemId)) {
                jsonArray.put(rightList.get(m).getId());
            }
        }
        // A JSONException from put is only printed, and the request is still sent with whatever
        // the object holds.
        try {
            jsonObject.put("gatewayId", deviceId);
            jsonObject.put("deviceIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // url stays empty when jumpType is neither "body" nor "temp".
        String url = "";
        String authorization = (String) SPUtils.get(this, "authorization", "");
        if (jumpType.equals("body")) {
            url = "dmc/gateway/gatewayBindBodySensorList";
        } else if (jumpType.equals("temp")) {
            url = "dmc/gateway/gatewayBindHumidistatList";
        }
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url(url).addHeader(authorization).params(jsonObject).showLog(true).tag("post").bodyType(3, MsgJsonBean.class).build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean result) {
                super.onSuccess(result);
                ToastUtils.showShortToast(result.getMessage() + "");
                // The reload runs only in the success callback; otherwise both lists keep their
                // old rows.
                getDeviceList();
            }
        });
    }


    /**
     * Sends the bound ids plus itemId as the new full set: bound ids [a, b] and itemId c give
     * deviceIdList [a, b, c]. itemId is added without a duplicate check.
     */
    private void bindDevice(String itemId) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int m = 0; m < rightList.size(); m++) {
            jsonArray.put(rightList.get(m).getId());
        }
        jsonArray.put(itemId);
        try {
            jsonObject.put("gatewayId", deviceId);
            jsonObject.put("deviceIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "";
        String authorization = (String) SPUtils.get(this, "authorization", "");
        if (jumpType.equals("body")) {
            url = "dmc/gateway/gatewayBindBodySensorList";
        } else if (jumpType.equals("temp")) {
            url = "dmc/gateway/gatewayBindHumidistatList";
        }
        client = new HttpClient.Builder().baseUrl("http://203.0.113.10:7009/").url(url).addHeader(authorization).params(jsonObject).showLog(true).tag("post").bodyType(3, MsgJsonBean.class).build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean result) {
                super.onSuccess(result);
                ToastUtils.showShortToast(result.getMessage() + "");
                getDeviceList();
            }
        });
    }

}
