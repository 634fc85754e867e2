/*
 * Shows the user's saved addresses in a list fetched from a remote service and, at the same time,
 * asks the Baidu location SDK for the device's current city and street to fill the header.
 * initData reads the "jump" extra to pick the mode, then starts location and the list request.
 * Tapping an item does one of two things: in edit mode it opens AddLocationActivity prefilled with
 * that item; otherwise it stores the item's id under "addressId" in SPUtils and closes. Returning
 * from AddLocationActivity reloads the list. Each manual relocation replaces the location client,
 * and onDestroy stops the last one.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.service.adapter.AddressAdapter;
import com.seldatix.service.bean.LocationListJsonBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ChooseLocationActivity extends CommonActivity {

    @BindView(R.id.choose_location_city_tv)
    TextView chooseLocationCityTv;
    @BindView(R.id.choose_location_title_et)
    EditText chooseLocationTitleEt;
    @BindView(R.id.choose_location_current_loc_tv)
    TextView chooseLocationCurrentLocTv;
    @BindView(R.id.choose_location_current_click_tv)
    TextView chooseLocationCurrentClickTv;
    @BindView(R.id.choose_location_address_rv)
    RecyclerView chooseLocationAddressRv;

    //定位相关
    private LocationClient mLocClient;
    /**
     * Client and listener are replaced together in initLoc, so this pair is always the current
     * registration that onDestroy or the next initLoc must undo.
     */
    private MyLocationListenner myListener;

    /**
     * True only when the launching intent carries "jump" equal to "edit"; it decides what an item
     * tap does.
     */
    private boolean isEditFlag;
    private String currentCity;
    private HttpClient client;
    private AddressAdapter adapter;

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        chooseLocationAddressRv.setLayoutManager(manager);

        // Starts with an empty list so the screen can render before the request returns;
        // controlLocationList later swaps in the server data.
        adapter = new AddressAdapter(new ArrayList<LocationListJsonBean.ResultBean>());
        chooseLocationAddressRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationListJsonBean.ResultBean bean= (LocationListJsonBean.ResultBean) adapter.getItem(position);
                // In edit mode every field of the tapped bean is passed so AddLocationActivity can
                // prefill its form; request code 17 is never checked on return, because
                // onActivityResult reloads for any result.
                if (isEditFlag){
                    Intent intent=new Intent(ChooseLocationActivity.this,AddLocationActivity.class);
                    intent.putExtra("id",bean.getId());
                    intent.putExtra("phone",bean.getPhone());
                    intent.putExtra("longitude",bean.getLongitude());
                    intent.putExtra("latitude",bean.getLatitude());
                    intent.putExtra("detailedAddress",bean.getDetailedAddress());
                    intent.putExtra("contacts",bean.getContacts());
                    intent.putExtra("gender",bean.getGender());
                    intent.putExtra("label",bean.getLabel());
                    startActivityForResult(intent,17);
                }else{
                    // Selection mode sets no result intent; the choice reaches other screens only
                    // through the stored "addressId" value.
                    SPUtils.put(ChooseLocationActivity.this,"addressId",bean.getId());
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        String edit = getIntent().getStringExtra("jump");
        // The null check comes first so a missing extra leaves the flag false instead of throwing
        // on equals.
        if (edit != null && edit.equals("edit")) {
            isEditFlag = true;
        }
        initLoc();
        getAddressList();
    }

    private void getAddressList() {
        // The saved authorization value is sent as the request header; a new client is built on
        // every call, replacing the previous one in the field.
        String url = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/address/select")
                .addHeader(url)
                .tag("post")
                .bodyType(3, LocationListJsonBean.class)
                .build();

        client.post(new OnResultListener<LocationListJsonBean>() {
            @Override
            public void onSuccess(LocationListJsonBean result) {
                super.onSuccess(result);
                // Only code 200 updates the list; any other code leaves the current items
                // unchanged.
                if (result.getCode() == 200) {
                    controlLocationList(result.getResult());
                }
            }
        });
    }

    private void controlLocationList(List<LocationListJsonBean.ResultBean> result) {
        // A null list is ignored so the adapter keeps its previous data, while an empty list does
        // replace it and clears the display.
        if (result != null) {
            adapter.setNewData(result);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_choose_location;
    }

    @OnClick({R.id.choose_location_back_iv, R.id.choose_location_current_click_tv, R.id.choose_location_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_location_back_iv:
                finish();
                break;
            case R.id.choose_location_current_click_tv:
                // Re-running initLoc restarts location from scratch, so the header refreshes from
                // a new fix.
                initLoc();
                break;
            case R.id.choose_location_right_tv:
                Intent intent=new Intent(this,AddLocationActivity.class);
                startActivityForResult(intent,17);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whether the add or edit screen saved or was cancelled, so new
        // or edited addresses appear.
        getAddressList();
    }

    private void initLoc() {
        // The previous client is torn down first; without this, a repeated tap would leave older
        // clients running and still delivering to their old listeners.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // GPS, high-accuracy mode and address info are all requested because the listener reads
        // the city and street from the result.
        option.setOpenGps(true);
        option.setIsNeedAddress(true);//可选，是否需要地址信息，默认为不需要
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时注销定位监听
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
    }

    /**
     * 自定义定位监听
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            Log.d("chooseLocation", "onReceiveLocation");
            // Callbacks can arrive after the activity is gone, so views are touched only while it
            // is not destroyed and the bound TextView is still set.
            if (!isDestroyed()) {
                if (chooseLocationCityTv != null && location.getAddress() != null
                        && location.getAddress().city != null && location.getAddress().address != null) {
                    chooseLocationCityTv.setText("" + location.getAddress().city);
                    // Everything after the city name is shown as the street part. For city "C" and
                    // address "P C R", split gives ["P ", " R"] and " R" is shown. If the city is
                    // missing or comes last, only one element remains and the full address is used
                    // instead.
                    String[]addressArray = location.getAddress().address.split(location.getAddress().city);
                    if (addressArray.length>1) {
                        chooseLocationCurrentLocTv.setText(addressArray[1]);
                    } else {
                        chooseLocationCurrentLocTv.setText(location.getAddress().address);
                    }
                }
            }
        }
    }
}
