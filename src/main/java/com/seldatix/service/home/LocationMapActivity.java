/*
 * Lets the user pick a point on a Baidu map and returns its address text and coordinates to the
 * calling screen. A non-zero latitude in the intent extras sets the start point; otherwise the
 * first device location fix does. After that, a double tap drops a marker and reverse-geocodes it
 * into the address field. A keyboard search instead moves to the first suggestion for the typed
 * keyword in the current city. All these paths write the shared currentLat and mapStr, which the
 * toolbar's right button sends back through setResult.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.ToastUtils;

import java.util.List;

public class LocationMapActivity extends CommonActivity {


    /**
     * LocationMapActivity_ViewBinding assigns the view fields below, which is why they are
     * package-visible and not private.
     */
    ToolBarLayout serviceLocationMapToolbar;
    EditText chooseLocationMapAddressEt;

    MapView locationMap;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private GeoCoder geoCoder;
    /**
     * Address text handed back to the caller; each reverse-geocode result and each chosen
     * suggestion overwrites it.
     */
    private String mapStr = "";
    private MyLocationListenner myListener;
    /**
     * Start coordinates read from the intent, where 0 means none were passed; the location
     * listener also checks latitude to decide whether to auto-select the device position.
     */
    private double latitude;
    private double longitude;
    /**
     * Currently selected point, null until extras, a location fix, a double tap or a suggestion
     * sets it; enter() will not finish while it is null.
     */
    private LatLng currentLat;
    private LatLng phoneLocation;
    /**
     * Set once a start point has been placed, so later location fixes only update the my-location
     * dot and leave the selection alone.
     */
    private LatLng oldLat;
    private SuggestionSearch mSuggestionSearch;
    /**
     * City from the latest location fix, used to scope suggestion searches; it is null before the
     * first fix arrives.
     */
    private String city;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_location_map;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // The geocoder is created first because both the extras branch below and the location
        // listener started in initMap call search(), which needs it; initMap must also run before
        // that branch, which uses mBaiduMap.
        initGeoCoder();
        initMap();
        chooseLocationMapAddressEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 0 is fired by the Enter key and 3 is the search action; the Enter key
                // searches only when a key event came with it, while the soft keyboard's search
                // key passes none.
                if (actionId == 0 || actionId == 3) {
                    if (null != event || actionId == 3) {
                        /**
                         * 发起检索请求
                         */
                        mSuggestionSearch
                                .requestSuggestion((new SuggestionSearchOption())
                                        .city(city).keyword(
                                                chooseLocationMapAddressEt
                                                        .getText().toString().trim()));
                    }
                }
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling for it still runs.
                return false;
            }
        });


        serviceLocationMapToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                LocationMapActivity.this.finish();
            }
        });
        serviceLocationMapToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                enter();
            }
        });
        // With no extras both coordinates default to 0, the branch below is skipped and the first
        // location fix chooses the start point instead.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        mapStr = getIntent().getStringExtra("mapStr");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        if (latitude != 0) {
            chooseLocationMapAddressEt.setText(mapStr + "");
            currentLat = new LatLng(latitude, longitude);
            // Clears earlier overlays so the passed point carries the only marker.
            mBaiduMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_red_loc);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(currentLat)
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
            // Reverse-geocodes the passed point, so the geocoder's wording may later replace the
            // passed address in the field and in mapStr.
            search(currentLat);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(currentLat).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
            // Marks the start as placed, which stops the location listener from moving the
            // selection to the device position.
            oldLat = currentLat;
        }

    }

    /**
     * Returns the selection with result code 18, under the same extra keys the activity reads on
     * start, so a caller can pass the result back in to reopen at that point.
     */
    private void enter() {
        if (null != currentLat) {
            Intent intent = new Intent();
            intent.putExtra("mapStr", mapStr);
            intent.putExtra("longitude", currentLat.longitude);
            intent.putExtra("latitude", currentLat.latitude);
            setResult(18, intent);
            finish();
        } else {
            ToastUtils.showMessage(LocationMapActivity.this, "请先选择地址");
        }

    }

    /**
     * 反地理编码查询
     */
    private void search(LatLng ll) {
        // The request is asynchronous; the address arrives later in the listener registered in
        // initGeoCoder.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    private void initGeoCoder() {
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Failed or null results are ignored, keeping the previous mapStr and field text.
                if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    result.getAddressDetail();
                    mapStr = result.getAddress();
                    // The field is written only while the view is still bound and an address came
                    // back, whereas mapStr takes the result as it is.
                    if (null != chooseLocationMapAddressEt && null != result.getAddress()) {
                        chooseLocationMapAddressEt.setText(result.getAddress());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {

        // Uses only the first suggestion of the list; a null or empty list leaves the selection
        // untouched.
        public void onGetSuggestionResult(SuggestionResult res) {
            if (res == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> infoList = res.getAllSuggestions();
            if (null != infoList && infoList.size() != 0) {
                SuggestionResult.SuggestionInfo info = infoList.get(0);
                // info.pt is stored without a null check, so a suggestion with no point leaves
                // currentLat null and enter() then asks the user to choose; such a suggestion
                // neither moves the map nor places a marker.
                currentLat = info.pt;
                if (currentLat == null) {
                    return;
                }
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLat).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
                // mapStr becomes the suggestion's address, but the address field keeps the typed
                // keyword, because this path runs no reverse geocode.
                mapStr = info.address;
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_red_loc);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(currentLat)
                        .icon(bitmap);
                mBaiduMap.addOverlay(option);
            }
        }
    };

    private void initMap() {
        // The suggestion listener field is assigned by its field initializer before this runs, so
        // it is ready to register here.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mBaiduMap = locationMap.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        locationMap.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Turns on the my-location layer that MyLocationListenner feeds through setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        mLocClient.setLocOption(option);
        // Starting the client begins delivering fixes to myListener until onDestroy stops it.
        mLocClient.start();
        UiSettings setting = mBaiduMap.getUiSettings();
        setting.setCompassEnabled(false);
        setting.setOverlookingGesturesEnabled(false);
        // A double tap replaces the selection: it clears all overlays, marks the tapped point and
        // reverse-geocodes it to refresh mapStr and the address field.
        mBaiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                mBaiduMap.clear();
                currentLat = latLng;
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_red_loc);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                mBaiduMap.addOverlay(option);
                search(currentLat);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search, then stops the location client so no more fixes reach
        // the listener after the activity is gone.
        mSuggestionSearch.destroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Receives device fixes; each fix refreshes the my-location dot, phoneLocation and city, but
     * it becomes the selection only when nothing was passed in and no start point was placed yet.
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when they are null or the map is not set up.
            if (location == null || mBaiduMap == null) {
                return;
            }
            Log.e("LocationListener", "loc == " + location.getLatitude());

            phoneLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder().accuracy(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            city = location.getCity();
            // Example: opened with no extras, latitude is 0 and oldLat null, so the first fix is
            // centered at zoom 18, marked, selected and geocoded; oldLat is then set, so later
            // fixes skip this block.
            if (null == oldLat && latitude == 0) {
                MapStatusUpdate update = MapStatusUpdateFactory
                        .newLatLng(phoneLocation);
                mBaiduMap.animateMapStatus(update);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_red_loc);
                //构建MarkerOption，用于在地图上添加Marker
                currentLat = phoneLocation;
                OverlayOptions option = new MarkerOptions()
                        .position(phoneLocation)
                        .icon(bitmap);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(phoneLocation).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
                search(currentLat);
                oldLat = phoneLocation;
            }
        }
    }

}
