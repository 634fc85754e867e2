/*
 * Builds and submits a service order from a cart handed over in the launching Intent. initData
 * reads the merchant, service, total price and a JSON list of FoodModBean items from the Intent,
 * shows them, sets a default service time 30 minutes ahead and requests the user's address list.
 * When that list arrives, controlLocationList matches it against the address id saved in SPUtils.
 * The user may pick another time in a dialog, or pick another address; returning from the address
 * picker refetches the list. submitOrder builds the order JSON from these fields and other SPUtils
 * values, removes the ordered items from the stored goodNum cart counts, posts the order and, on
 * code 200, opens PayOrderActivity with the returned id.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.gateway.bean.StringResultJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.adapter.EmitOrderGoodAdapter;
import com.seldatix.service.adapter.FoodModBean;
import com.seldatix.service.bean.LocationListJsonBean;
import com.seldatix.service.pay.PayOrderActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class EmitOrderActivity extends CommonActivity {
    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.emit_location_address_tv)
    TextView emitLocationAddressTv;
    @BindView(R.id.emit_location_name_tv)
    TextView emitLocationNameTv;
    @BindView(R.id.emit_location_sex_tv)
    TextView emitLocationSexTv;
    @BindView(R.id.emit_location_phone_tv)
    TextView emitLocationPhoneTv;
    @BindView(R.id.emit_location_time_left_tv)
    TextView emitLocationTimeLeftTv;
    @BindView(R.id.emit_location_time_right_tv)
    TextView emitLocationTimeRightTv;
    @BindView(R.id.emit_order_store_name_tv)
    TextView emitOrderStoreNameTv;
    @BindView(R.id.emit_order_good_rv)
    RecyclerView emitOrderGoodRv;
    @BindView(R.id.emit_order_total_price_tv)
    TextView emitOrderTotalPriceTv;
    @BindView(R.id.emit_order_total_price_btm_tv)
    TextView emitOrderTotalPriceBtmTv;
    @BindView(R.id.emit_choose_address_click_hold_tv)
    TextView addressHoldTv;
    @BindView(R.id.emit_choose_address_click_rl)
    RelativeLayout addressClickRl;
    /**
     * addressId starts empty and is filled by controlLocationList from the saved preference;
     * submitOrder refuses to run while it is empty. The other three stay null until initData reads
     * the Intent.
     */
    private String merchantId, merchantName, serviceId, addressId = "";
    /**
     * longitude and latitude come from the matched address and are sent with the order; totalPrice
     * is taken from the Intent, only displayed and passed on to the payment screen, and never
     * recomputed from goodList.
     */
    private double totalPrice, longitude, latitude;
    /**
     * Full yyyy-MM-dd HH:mm:ss timestamp sent as serviceSubscribeTime. initData first sets it to
     * now plus 30 minutes, and controlTime replaces it when the user picks a time.
     */
    private String serviceTime = "";
    /**
     * Items decoded from the gsonStr extra. Each one adds its id and getPayNumber to the order,
     * and its id is removed from the stored cart counts.
     */
    private List<FoodModBean> goodList;
    private EmitOrderGoodAdapter adapter;
    /**
     * Reassigned on every request, so it only ever refers to the most recent HttpClient.
     */
    private HttpClient client;
    /**
     * Scratch map from item id to count, rebuilt from the goodNum preference by submitOrder and
     * then again by rmSpMap.
     */
    private Map<String, Integer> goodNumMap = new HashMap<>();
    private String detailedAddress;
    /**
     * Blocks duplicate submissions. It is set before the request and cleared only in the non-200
     * branch of the response.
     */
    private boolean isSubmit = false;
    /**
     * Phone of the matched address, sent as userPhone; it stays empty until an address matches.
     */
    private String detailedAddressphone ="";


    @Override
    public int getContentViewId() {
        return R.layout.activity_emit_order;
    }


    /**
     * initData fills the adapter created here, so this setup has to run before initData.
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // The toolbar back button reopens ChooseStoreActivity for the same merchant instead of
        // just closing.
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent2 = new Intent(EmitOrderActivity.this, ChooseStoreActivity.class);
                intent2.putExtra("merchantId", merchantId);
                startActivity(intent2);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        emitOrderGoodRv.setLayoutManager(layoutManager);
        adapter = new EmitOrderGoodAdapter(this, new ArrayList<FoodModBean>());
        emitOrderGoodRv.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();
        // Expected extras are merchantId, merchantName, serviceId, totalPrice (default 0) and
        // gsonStr, a JSON array of FoodModBean objects.
        merchantId = getIntent().getStringExtra("merchantId");
        merchantName = getIntent().getStringExtra("merchantName");
        serviceId = getIntent().getStringExtra("serviceId");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);

        String gsonStr = getIntent().getStringExtra("gsonStr");
        Log.e("gsonStr", gsonStr);
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<FoodModBean> type, so Gson builds FoodModBean
        // elements rather than plain maps.
        goodList = gson.fromJson(gsonStr, new TypeToken<List<FoodModBean>>() {
        }.getType());
        Log.e("goodList", "= " + goodList.size());

        adapter.setNewData(goodList);

        // The address request is asynchronous, so the address views are filled later, in
        // controlLocationList.
        getLocationList();
        // The default appointment is 30 * 60 * 1000 ms, that is 30 minutes after now; for example
        // 14:05 gives a label of 14:35, while serviceTime keeps the full date and seconds.
        long timeMillis = System.currentTimeMillis() + 30 * 60 * 1000;
        Date date = new Date(timeMillis);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(date);
        serviceTime = getDate(date);
        emitLocationTimeRightTv.setText("大约 " + time + " 服务");
        emitLocationTimeLeftTv.setText("立即服务");

        // Both price labels show the Intent total as is; for example 25.5 displays as "￥ 25.5".
        emitOrderTotalPriceTv.setText("￥ " + totalPrice);
        emitOrderTotalPriceBtmTv.setText("￥ " + totalPrice);
    }

    /**
     * Chooses between the hold text and the filled address block. An empty list asks the user to
     * add an address, and an empty saved addressId asks the user to choose one. Otherwise the
     * saved id is looked up in the list. If it is not found, the saved preference is cleared and
     * the user is asked to choose. On a match, its address, contact, gender and phone are shown,
     * and its coordinates and phone are cached for submitOrder.
     */
    private void controlLocationList(List<LocationListJsonBean.ResultBean> result) {
        if (result.size() == 0) {
            addressHoldTv.setVisibility(View.VISIBLE);
            addressClickRl.setVisibility(View.GONE);
            addressHoldTv.setText("请添加服务地址");
        } else {
            addressId = (String) SPUtils.get(EmitOrderActivity.this, "addressId", "");
            if (StringUtils.isEmpty(addressId)) {
                addressHoldTv.setVisibility(View.VISIBLE);
                addressClickRl.setVisibility(View.GONE);
                addressHoldTv.setText("请选择服务地址");
            } else {
                LocationListJsonBean.ResultBean locationBean = null;
                // The loop does not stop at the first hit, so if ids repeat, the last matching
                // entry supplies both the cached fields and the displayed text.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getId().equals(addressId)) {
                        locationBean = result.get(i);
                        detailedAddress = locationBean.getDetailedAddress();
                        detailedAddressphone = locationBean.getPhone();
                        longitude = locationBean.getLongitude();
                        latitude = locationBean.getLatitude();
                    }
                }
                if (locationBean==null){
                    addressHoldTv.setVisibility(View.VISIBLE);
                    addressClickRl.setVisibility(View.GONE);
                    addressHoldTv.setText("请选择服务地址");
                    SPUtils.put(EmitOrderActivity.this, "addressId", "");
                }else {
                    addressHoldTv.setVisibility(View.GONE);
                    addressClickRl.setVisibility(View.VISIBLE);
                    addressId = locationBean.getId();
                    emitLocationAddressTv.setText(""+locationBean.getDetailedAddress());
                    emitLocationNameTv.setText(""+locationBean.getContacts());
                    // Gender 0 shows the male title; any other value shows the female title.
                    emitLocationSexTv.setText(""+(locationBean.getGender()==0?"男士":"女士"));
                    emitLocationPhoneTv.setText(""+locationBean.getPhone());
                }
            }

        }
    }

    /**
     * Checks the address and the isSubmit guard, then builds the order body. Items become
     * serviceOrderItemList entries of {id, number}. User and elder fields come from SPUtils; the
     * olderGroup keys are the ones GroupChooseActivity writes. Address fields come from
     * controlLocationList.
     */
    private void submitOrder() {
        if (StringUtils.isEmpty(addressId)) {
            ToastUtils.showMessage(this, "请选择服务地址");
            return;
        }

        // This check comes after the address check, so a missing address never locks out later
        // taps.
        if (isSubmit) {
            return;
        }
        isSubmit = true;

        String id = (String) SPUtils.get(EmitOrderActivity.this, "userId", "");
        String nickname = (String) SPUtils.get(EmitOrderActivity.this, "username", "");
        String phone = (String) SPUtils.get(EmitOrderActivity.this, "usernameSP", "");
        String olderID = (String) SPUtils.get(EmitOrderActivity.this, "olderGroupOldId", "");
        String olderName = (String) SPUtils.get(EmitOrderActivity.this, "olderGroupOldName", "");
        String groupIdInt = (String) SPUtils.get(EmitOrderActivity.this, "olderGroupIndex", "");
        JSONObject jsonObject = new JSONObject();
///==========================================商品list
        JSONArray jsonList = new JSONArray();
        try {
            for (int i = 0; i < goodList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("id",goodList.get(i).getId());
                obj.put("number",goodList.get(i).getPayNumber());
                jsonList.put(obj);
            }

            jsonObject.put("orderSource",1);
            jsonObject.put("userIdPut",id);
            jsonObject.put("userNamePut",nickname);
            jsonObject.put("userPhone",""+detailedAddressphone);
            jsonObject.put("oldmanId",olderID);
            jsonObject.put("serviceSecondLevelId",serviceId);
            jsonObject.put("oldmanName",olderName);
            jsonObject.put("merchantId",merchantId);
            jsonObject.put("merchantName",merchantName);
            jsonObject.put("addressId",addressId);
            jsonObject.put("detailedAddress",detailedAddress);
            jsonObject.put("longitude",longitude);
            jsonObject.put("latitude",latitude);
            // groupId is sent as the string stored by GroupChooseActivity, or empty if no group
            // was chosen.
            jsonObject.put("groupId",groupIdInt);
            jsonObject.put("serviceSubscribeTime",serviceTime);
            jsonObject.put("serviceOrderItemList",jsonList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("emitOrder", jsonObject.toString());

        // The goodNum preference is parsed as an array of objects that map item id to count. A
        // missing or malformed value throws JSONException, which is only logged and leaves
        // goodNumMap empty.
        String good_num = (String) SPUtils.get(EmitOrderActivity.this, "goodNum", "");
        goodNumMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(good_num);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                JSONArray nameArr = jsonObj.names();
                if (nameArr != null) {
                    for (int p = 0; p < nameArr.length(); p++) {
                        String name = nameArr.getString(p);
                        int num = jsonObj.getInt(name);
                        goodNumMap.put(name, num);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cart counts are pruned before the request is sent, so they are already removed even if
        // the order later fails.
        rmSpMap();

        String authorization = (String) SPUtils.get(EmitOrderActivity.this, "authorization", "");
        // Posts the JSON body with the stored authorization header, tagged "post".
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/put")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, StringResultJsonBean.class)
                .build();
        client.post(new OnResultListener<StringResultJsonBean>() {
            @Override
            public void onSuccess(StringResultJsonBean data) {
                super.onSuccess(data);
                // On code 200, data.getResult() is the new order id. It is passed to
                // PayOrderActivity together with the displayed total and merchant name, and this
                // screen closes.
                if (data.getCode() == 200) {
                    ToastUtils.showMessage(EmitOrderActivity.this, "下单成功");
                    Intent intent = new Intent(EmitOrderActivity.this, PayOrderActivity.class);
                    intent.putExtra("from","emitOrder");
                    intent.putExtra("price", totalPrice);
                    intent.putExtra("id", data.getResult());
                    intent.putExtra("name", merchantName);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other code re-enables submission and shows the server's message.
                    isSubmit = false;
                    ToastUtils.showMessage(EmitOrderActivity.this, data.getMessage());
                }
            }
        });

    }

    /**
     * Request code 33 is what onActivityResult checks before refetching the address list.
     */
    private void chooseLocation() {
        Intent intent = new Intent(EmitOrderActivity.this, ChooseLocationActivity.class);
        startActivityForResult(intent, 33);
    }


    /**
     * Lets the user pick day, hour and minute (only the third to fifth of the six picker fields
     * are enabled) in a range from the current moment to 48 hours later. The picker opens at the
     * start of that range, and controlTime handles the choice.
     */
    private void showTimePop() {
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MILLISECOND, 30);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.HOUR, 48);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                controlTime(date);
            }
        }).setType(new boolean[]{false, false, true, true, true, false}).setRangDate(startDate, endDate).build();
        pvTime.setDate(startDate);
        pvTime.show();
    }

    /**
     * Switches the labels from immediate to scheduled service and stores the picked time for
     * submission. The label uses getTime without seconds, while serviceTime keeps the full server
     * format.
     */
    private void controlTime(Date date) {
        String time = getTime(date);
        serviceTime = getDate(date);
        Log.e("time", " == " + time);

        emitLocationTimeLeftTv.setText("预约服务");
        emitLocationTimeRightTv.setText("预约" + time + "服务");

    }

    /**
     * Full timestamp used for serviceSubscribeTime, formatted in the device's default time zone.
     */
    private String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Minute-precision text, used only for the on-screen label.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the address picker, including a cancel, triggers a refetch and a new
        // match against the saved addressId.
        if (requestCode==33){
            getLocationList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reopens ChooseStoreActivity without a merchantId extra, unlike the toolbar back button.
        Intent intent = new Intent(this, ChooseStoreActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @OnClick({R.id.emit_location_time_right_tv, R.id.emit_order_btm_submit_btn, R.id.emit_choose_address_click_hold_tv, R.id.emit_choose_address_click_rl})
    public void onViewClicked(View view) {
        // Both address views open the same picker, the right time label opens the time dialog, and
        // the bottom button submits.
        switch (view.getId()) {
            case R.id.emit_choose_address_click_hold_tv:
                chooseLocation();
                break;
            case R.id.emit_choose_address_click_rl:
                chooseLocation();
                break;
            case R.id.emit_location_time_right_tv:
                showTimePop();
                break;
            case R.id.emit_order_btm_submit_btn:
                submitOrder();
                break;
        }
    }

    /**
     * Fetches the user's addresses. Only a 200 response reaches controlLocationList, so with any
     * other code the address views keep their previous state.
     */
    private void getLocationList() {
        String authorization = (String) SPUtils.get(EmitOrderActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/address/select")
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, LocationListJsonBean.class)
                .build();
        client.post(new OnResultListener<LocationListJsonBean>() {
            @Override
            public void onSuccess(LocationListJsonBean data) {
                super.onSuccess(data);
                if (data.getCode() == 200) {
                    controlLocationList(data.getResult());
                }
            }
        });
    }

    /**
     * Removes the just-ordered items from the stored cart counts. It rebuilds goodNumMap from
     * goodNum, drops every goodList id, and writes back an array holding one object with the
     * remaining ids whose count is above 0. For example, stored [{"a":2,"b":1,"c":0}] with ordered
     * id a becomes [{"b":1}]; if nothing remains, [{}] is written.
     */
    private void rmSpMap() {
        String good_num = (String) SPUtils.get(EmitOrderActivity.this, "goodNum", "");
        goodNumMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(good_num);
            // Entries from every stored object go into one map, so an id repeated across objects
            // keeps the count from the last one.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                JSONArray nameArr = jsonObj.names();
                if (nameArr != null) {
                    for (int p = 0; p < nameArr.length(); p++) {
                        String name = nameArr.getString(p);
                        int num = jsonObj.getInt(name);
                        goodNumMap.put(name, num);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < goodList.size(); i++) {
            goodNumMap.remove(goodList.get(i).getId());
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        //HashMap类型可以通过iterator遍历
        Set<Map.Entry<String, Integer>> entrys = goodNumMap.entrySet();//一个映射项与一个键-值对对应
        Iterator<Map.Entry<String, Integer>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            // Zero or negative counts are dropped instead of being written back.
            if (entry.getValue() > 0) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always writes exactly one object, so several stored objects collapse into one.
        jsonArray.put(json);
        SPUtils.put(EmitOrderActivity.this, "goodNum", jsonArray.toString());

    }


}
