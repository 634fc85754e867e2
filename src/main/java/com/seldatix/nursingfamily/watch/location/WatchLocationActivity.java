/*
 * Shows a watch wearer's last reported position on a map screen, next to their name, battery
 * level, online state and address. initData reads stored credentials and the launching Intent,
 * then fetches the watch position once and again every 60000 ms through handler and runnable. Each
 * successful response updates the text fields and, when it carries parseable coordinates, stores
 * them in oldLat and redraws one marker centred on them. Meanwhile the phone's location client
 * feeds MyLocationListenner, which keeps the phone's own dot current and centres on it only while
 * no watch position is known. onDestroy stops the timer, the location client and the pending
 * request.
 */
package com.seldatix.nursingfamily.watch.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.bumptech.glide.Glide;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class WatchLocationActivity extends AppCompatActivity {

    @BindView(R.id.watch_location_tb)
    ToolBarLayout watchLocationTb;
    @BindView(R.id.watch_location_mapview)
    MapView watchLocationMapview;
    @BindView(R.id.watch_location_map_oldpic)
    RoundedImageView watchOldheadRiv;
    @BindView(R.id.watch_location_old_name_tv)
    TextView watchLocationOldNameTv;
    @BindView(R.id.watch_location_elect_tv)
    TextView watchLocationElectTv;
    @BindView(R.id.watch_location_net_state_tv)
    TextView watchLocationNetStateTv;
    @BindView(R.id.watch_location_location_time_tv)
    TextView watchLocationLocationTimeTv;
    @BindView(R.id.watch_location_location_state_tv)
    TextView watchLocationLocationStateTv;
    @BindView(R.id.watch_location_address_tv)
    TextView watchLocationAddressTv;
    @BindView(R.id.watch_location_current_position_tv)
    TextView watchLocationCurrentPositionTv;
    @BindView(R.id.watch_location_daohang_tv)
    TextView watchLocationDaohangTv;
    @BindView(R.id.watch_location_elect_iv)
    ImageView watchLocationElectIv;
    private String deviceId,authorization,headpic,deviceNo,olderAddress,olderName;
    private HttpClient client;
    private Unbinder unbinder;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationListenner myListener;
    /**
     * phoneLocation is the phone's latest fix; oldLat is the watch's latest parsed coordinates,
     * null until the first parse succeeds, which setOldCenter and the listener both check.
     */
    private LatLng phoneLocation,oldLat;
    /**
     * True only until the first marker is placed, so zoom 18 is applied once and later refreshes
     * keep whatever zoom the user chose.
     */
    private boolean isFirst = true;
    Handler handler = new Handler();
    /**
     * Re-posts itself after each fetch, so polling continues every 60000 ms until onDestroy
     * removes it from handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
            handler.postDelayed(this, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_location);
        StatusBarUtils.setTranslucentStatus(this);
        // Binding must happen before initView and initData, because both touch the annotated view
        // fields.
        unbinder= ButterKnife.bind(this);
        initView();
        initData();
        initMap();

    }

    private void initData(){
        // Each stored value falls back to an empty string when absent; deviceId becomes part of
        // the request path and authorization the request header.
        authorization=(String) SPUtils.get(this,"authorization","");
        deviceId=(String) SPUtils.get(this,"deviceId","");
        headpic=(String) SPUtils.get(this,"headpic","");
        Glide.with(this).load(headpic).asBitmap().into(watchOldheadRiv);
        deviceNo=(String) SPUtils.get(this,"deviceNo","");

        Intent intent=getIntent();
        olderName = intent.getStringExtra("olderName");
        String power = intent.getStringExtra("power");
        String status = intent.getStringExtra("status");
        olderAddress = intent.getStringExtra("oldAddress");

        // Chooses the battery icon: null or "0" shows the error icon, otherwise thresholds apply,
        // e.g. "45" is above 30 and at most 60, giving the two-bar icon, while "80" gives three
        // bars.
        if(power==null){
            watchLocationElectIv.setImageResource(R.mipmap.home_electric_err);
        }else if(power.equals("0")){
            watchLocationElectIv.setImageResource(R.mipmap.home_electric_err);
        }else {
            int i = Integer.valueOf(power);
            if(i<=30){
                watchLocationElectIv.setImageResource(R.mipmap.home_electric_one);
            }else if(i<=60){
                watchLocationElectIv.setImageResource(R.mipmap.home_electric_two);
            }else {
                watchLocationElectIv.setImageResource(R.mipmap.home_electric_three);
            }
        }

        // Any status other than "offline" shows the online text.
        if (status.equals("offline")) {
            watchLocationNetStateTv.setText("离线");
        } else {
            watchLocationNetStateTv.setText("在线");
        }

        watchLocationOldNameTv.setText(olderName);
        watchLocationElectTv.setText(power + "%");
        watchLocationAddressTv.setText(olderAddress);
        // One immediate fetch, then the first repeat 60000 ms later.
        getLocation();
        handler.postDelayed(runnable, 60000);
    }

    /**
     * 获取手环定位
     */
    private void getLocation(){
        // A new client is built on every call and replaces the previous one, so onDestroy can
        // cancel only the latest request, by its tag.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryRealLocationByDeviceId/"+deviceId)
                .addHeader(authorization)
                .tag("queryRealLocationByDeviceId")
                .showLog(true)
                .bodyType(3, WatchRealLocationJsonBean.class)
                .build();

        client.post(new OnResultListener<WatchRealLocationJsonBean>(){
                        @Override
                        public void onSuccess(WatchRealLocationJsonBean result) {
                            super.onSuccess(result);
                            // Only code 200 reaches showLocation; other codes and errors leave the
                            // current display unchanged.
                            if(result.getCode()==200){
                                showLocation(result.getResult());
                            }
                        }

                        @Override
                        public void onErrorMsg(String errorMsg) {
                            super.onErrorMsg(errorMsg);
                        }
                    });
    }

    /**
     * 展示手环定位
     */
    private void showLocation(WatchRealLocationJsonBean.WatchRealLocationBean bean){
        // The response can arrive after unbind has nulled the views or after the activity is
        // destroyed; one bound view stands in for all, since unbind clears them together.
        if(bean==null){
            return;
        }
        if(watchLocationLocationTimeTv==null){
            return;
        }
        if(isDestroyed()){
            return;
        }
        // Concatenating with "" turns each value into a String for setText.
        watchLocationLocationTimeTv.setText(bean.getLocationTime()+"");
        watchLocationAddressTv.setText(bean.getLocation()+"");
        // Types "1", "2" and "3" select the GPS, base-station and Wi-Fi labels; any other value
        // leaves the previous label in place.
        if(bean.getLbsType().equals("1")){
            watchLocationLocationStateTv.setText(getString(R.string.gps_location));
        }else if(bean.getLbsType().equals("2")){
            watchLocationLocationStateTv.setText(getString(R.string.base_location));
        }else if(bean.getLbsType().equals("3")){
            watchLocationLocationStateTv.setText(getString(R.string.wifi_location));
        }

        // bdGps is split as "lat,lng", e.g. "39.9,116.4" gives LatLng(39.9, 116.4); strings
        // shorter than two characters are skipped, and a bad number or missing second part throws
        // into the catch before oldLat is assigned, so the previous position stays.
        String bdGps = bean.getBdGps();
        if(bdGps!=null){
            if(bdGps.length()>1){
                String[] split = bdGps.split(",");
                try {
                    oldLat = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    showOldLocation();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 显示移动定位到地图上
     */
    private void showOldLocation(){
        // 定位到老人位置
        setCenterLocation();
    }
    /**
     * 初始化地图
     */
    private void initMap(){
        // 获取地图控制器
        mBaiduMap=watchLocationMapview.getMap();
        // 设定地图为普通地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 移动logo到地图左下角
        watchLocationMapview.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // Must be enabled for setMyLocationData in the listener to draw the phone's dot.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient=new LocationClient(this);
        myListener=new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option=new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests bd09ll coordinates with GPS on in high-accuracy mode.
        option.setCoorType("bd09ll");
        // A scan span of 10000 ms makes the client deliver repeated fixes, each passed to
        // onReceiveLocation.
        option.setScanSpan(10000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
    }


    /**
     * 将地图移动到老人的位置
     */
    private void setOldCenter(){
        // Pans to the watch without changing zoom, or tells the user no watch position has been
        // received yet.
        if(oldLat!=null){
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(oldLat);
            mBaiduMap.animateMapStatus(msu);
        }else {
            ToastUtils.showMessage(this,"暂未获取到手环定位");
        }
    }
    /**
     * 将老人位置设置在地图中心
     */
    private void setCenterLocation(){
        // Clearing first removes the previous watch marker, so only one marker is ever shown.
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dw_shebei );
        OverlayOptions option = new MarkerOptions().position(oldLat).icon(bitmap);
        mBaiduMap.addOverlay(option);
        // Jumps straight to the watch position, then also starts an animation to the same point.
        MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.newLatLng(oldLat);
        mBaiduMap.setMapStatus(mapStatusUpdate2);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(oldLat);
        mBaiduMap.animateMapStatus(msu);
        MapStatus.Builder builder=new MapStatus.Builder();
        // Only the first call sets a target and zoom 18; on later calls the builder gets no
        // settings.
        if(isFirst==true){
            isFirst=false;
            builder.target(oldLat).zoom(18.0f);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
    private void initView() {
        watchLocationTb.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

    }

    /**
     * One handler serves both bound text views, told apart by view id.
     */
    @OnClick({R.id.watch_location_current_position_tv, R.id.watch_location_daohang_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.watch_location_current_position_tv:
                setOldCenter();
                break;
            case R.id.watch_location_daohang_tv:
                jumpMap(olderAddress);
                break;
        }
    }

    private void jumpMap(String address) {
        // The guard tests the address text from the Intent, while the URI below is built from
        // oldLat.
        if(StringUtils.isEmpty(address)){
            ToastUtils.showMessage(this,"暂未获取到手环定位");
            return;
        }
        Intent i1 = new Intent();
        try {
            // Builds a map-app marker URI at the watch's latitude and longitude, titled with the
            // "老人位置" label.
            i1.setData(Uri.parse("baidumap://map/marker?location=" + oldLat.latitude + "," + oldLat.longitude + "&title=老人位置&traffic=on&src=andr.baidu.openAPIdemo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Installation is detected by checking whether the map app's data directory exists;
        // otherwise a toast reports that it is not installed.
        if (new File("/data/data/com.baidu.BaiduMap").exists()) {
            try {
                startActivity(i1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showMessage(this,"暂未安装百度地图");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is what showLocation's null check depends on.
        unbinder.unbind();
        // 停止定时刷新手环定位
        handler.removeCallbacks(runnable);
        // A non-null listener means initMap ran, so mLocClient is set and can be stopped.
        if(myListener != null){
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if(client!=null){
            client.cancel("queryRealLocationByDeviceId");
        }
    }
    /**
     * Called for each phone fix delivered by mLocClient.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBaiduMap == null) {
                return;
            }
            phoneLocation=new LatLng(location.getLatitude(),location.getLongitude());
            // The phone's dot is drawn with an accuracy value of 0.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            // 当定位不到老人的位置时，移动到该设备的实时位置上
            if(oldLat==null){
                // Runs on every fix, so the map keeps re-centring on the phone at zoom 18 until
                // the first watch coordinate is parsed.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(phoneLocation);
                mBaiduMap.animateMapStatus(msu);
                MapStatus.Builder builder=new MapStatus.Builder();
                builder.target(phoneLocation).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}
