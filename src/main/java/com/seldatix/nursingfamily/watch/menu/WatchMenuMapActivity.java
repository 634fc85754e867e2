/*
 * Lets the user add or edit a circular safety range for the watch on a Baidu map, then save or
 * delete it on the server. onCreate wires the views first, then initData picks a mode: add mode
 * centres on a fixed point with radius 300, while edit mode fetches the device's ranges and loads
 * the one whose id came in the intent. Long-pressing the map moves the centre and the seek bar
 * changes the radius; both redraw the marker and circle from the shared centerLan, mradius and
 * bbitmap. The completion popup collects the name and alert type, and setData posts an add or edit
 * request, closing the screen on code 200. Reverse geocoding fills the address text that is sent
 * along with it.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.bean.MessageJsonBean;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.StatusBarUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchMenuMapActivity extends AppCompatActivity {

    private ImageView deleteIv;
    private TextView completeTv, locationTv;
    private MapView map;
    private TextView titleTv;
    private SeekBar rangeSeekBar;
    private TextView rangeTv;
    private PopupWindow mPopupWindow;
    /**
     * True when an "id" extra was passed; setData then sends an edit request carrying that id
     * instead of an add request carrying watchId.
     */
    private boolean isEditFlag;
    private EditText nameEt;
    private RadioGroup typeRg;
    /**
     * anquanid holds the intent's "id" extra and is null in add mode, where only watchId is sent.
     */
    private String watchId, anquanid;
    private String authorization;
    /**
     * Alert way chosen in the completion popup: first radio button 1, second 2, third 0. setData
     * sends it as a string in alertWay.
     */
    private int popType;
    /**
     * Delete-confirmation popup, built only in edit mode by initDeletePop.
     */
    private PopupWindow menterPopupWindow;
    private HttpClient client;
    /**
     * isOpen value read from the loaded range in edit mode and sent back unchanged by setData; add
     * requests send 1 instead.
     */
    private int isOpenFlag;

    private BaiduMap mBaiduMap;
    private MarkerOptions option;
    private CircleOptions ooCircle;
    /**
     * Marker icon, set by getLocation or controlAnquanJsonBean; drawCircle and the long-press
     * handler draw nothing while it is null.
     */
    private BitmapDescriptor bbitmap;
    /**
     * Current circle centre. setData refuses to submit while it is null and sends it as
     * latitude|longitude.
     */
    private LatLng centerLan;
    /**
     * Circle radius sent as safetyRange; it starts at 300 in add mode or at the loaded value in
     * edit mode, and the seek bar changes it afterwards.
     */
    private int mradius;
    /**
     * Created together with the first marker. Its listener writes each reverse-geocoded address
     * into locationTv, and the long-press handler reuses it for every new point.
     */
    private GeoCoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_menu_map);
        StatusBarUtils.setTranslucentStatus(this);
        // initView must run before initData, because initData hides deleteIv, relabels completeTv
        // and draws on mBaiduMap, all of which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        watchId = (String) SPUtils.get(this,"deviceId","");
        authorization = (String) SPUtils.get(this,"authorization","");
        anquanid = getIntent().getStringExtra("id");
        Log.e("areaId","id : "+anquanid);
        // No id extra means a new range: the delete icon is hidden and the map is drawn at once.
        // With an id, drawing waits for the server list in getFanwei.
        if (anquanid == null) {
            isEditFlag = false;
            deleteIv.setVisibility(View.GONE);
            getLocation();
        } else {
            completeTv.setText("修改");
            isEditFlag = true;
            getFanwei();
            // The delete popup exists only in edit mode. In add mode deleteIv is GONE, so its
            // click case is never reached while menterPopupWindow is null.
            initDeletePop();
        }
        // Built in both modes. controlAnquanJsonBean later writes into nameEt and typeRg, which
        // exist only after this call.
        initPop();
    }

    private void initView() {
        findViewById(R.id.watch_title_back_iv).setOnClickListener(new click());
        titleTv = findViewById(R.id.watch_menu_map_position_title_tv);
        deleteIv = findViewById(R.id.watch_menu_add_range_delete_iv);
        completeTv = findViewById(R.id.watch_menu_add_range_complete_tv);
        locationTv = findViewById(R.id.watch_menu_map_location_tv);
        rangeTv = findViewById(R.id.watch_menu_map_range_tv);
        rangeSeekBar = findViewById(R.id.menu_map_bottom_seekbar);

        map = findViewById(R.id.watch_menu_map_map);
        mBaiduMap = map.getMap();//获取地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//标准地图
        map.setLogoPosition(LogoPosition.logoPostionleftBottom);//设置百度地图的logo位置
        // The seek bar (radius) and map long-press (centre) are the only ways the user changes the
        // circle.
        rangeSeekBar.setOnSeekBarChangeListener(new seekChange());
        mBaiduMap.setOnMapLongClickListener(new onLongClick());

        // Back, complete and delete all share one click handler, which dispatches on view id.
        completeTv.setOnClickListener(new click());
        deleteIv.setOnClickListener(new click());
    }

    //弹出框
    private void initDeletePop() {
        View v = getLayoutInflater().inflate(R.layout.dialog_watch_enter_cancel, null);//外面的布局
        //引入popup窗口
        menterPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //可触摸
        menterPopupWindow.setTouchable(true);
        //设置点击屏幕其他区域弹出框消失
        menterPopupWindow.setOutsideTouchable(true);
        //设置空背景
        menterPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Tapping layout_popwindow_view closes the dialog without deleting anything.
        v.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menterPopupWindow.dismiss();
            }
        });
        //删除确定
        v.findViewById(R.id.dialog_watch_entercancel_enter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then deleteData sends the request; the screen closes only if
                // the server answers 200.
                menterPopupWindow.dismiss();
                deleteData();
            }
        });
        //取消删除
        v.findViewById(R.id.dialog_watch_entercancel_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menterPopupWindow.dismiss();
            }
        });
    }

    //删除安全区域
    private void deleteData() {
        // The range to delete is identified only by anquanid in the URL path, so this relies on
        // edit mode having supplied an id.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/deleteWatchSafetyRangeById/"+anquanid)
                .addHeader(authorization)
                .tag("deleteWatchSafetyRangeById")
                .bodyType(3, MessageJsonBean.class)
                .build();
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean json) {
                super.onSuccess(json);
                // The server message is shown for every reply, but only code 200 closes the
                // screen. Any other code leaves the user on the page.
                showMessage(json.getMessage());
                if(json.getCode()==200){
                    menterPopupWindow.dismiss();
                    finish();
                }
            }
        });
    }

    //吐个框
    private void showMessage(String msg){
        ToastUtils.showSmallMessage(this,msg);
    }

    private void initPop() {
        View v = getLayoutInflater().inflate(R.layout.dialog_watch_anquan_complete, null);//外面的布局
        //引入popup窗口
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //可触摸
        mPopupWindow.setTouchable(true);
        //设置点击屏幕其他区域弹出框消失
        mPopupWindow.setOutsideTouchable(true);
        //设置空背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        v.findViewById(R.id.layout_popwindow_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //确定完成
        v.findViewById(R.id.dialog_watch_anquan_enter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setData may return early on an empty name or a missing centre, but the popup is
                // dismissed either way. The user has to reopen it to try again.
                setData();
                mPopupWindow.dismiss();
            }
        });
        //取消完成
        v.findViewById(R.id.dialog_watch_anquan_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        nameEt = v.findViewById(R.id.dialog_watch_anquan_name_et);
        typeRg = v.findViewById(R.id.dialog_watch_anquan_type_rg);
        // Defaults to the first option with popType 1, matching the listener's mapping, so
        // submitting without touching the radios sends alertWay "1".
        typeRg.check(R.id.dialog_watch_anquan_type_one_rb);
        popType = 1;
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than checkedId. Any id outside the three
                // cases leaves popType unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.dialog_watch_anquan_type_one_rb:
                        popType = 1;
                        break;
                    case R.id.dialog_watch_anquan_type_two_rb:
                        popType = 2;
                        break;
                    case R.id.dialog_watch_anquan_type_three_rb:
                        popType = 0;
                        break;
                }
            }
        });
    }

    //完成添加
    private void setData() {
        // The name is trimmed first, so a name of only spaces is rejected with a toast.
        if (StringUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtils.showMessage(this,"名称不能为空");
            return;
        }

        // Returns silently when there is no centre. This happens in edit mode before the list
        // arrives or when the id was not found in it.
        if(centerLan==null){
            return;
        }

        if (isEditFlag) {
            JSONObject params = new JSONObject();
            try {
                params.put("id", anquanid);
                params.put("name", nameEt.getText().toString().trim());
                // isOpenFlag comes from controlAnquanJsonBean. It stays at its default of 0 if no
                // matching range was loaded.
                params.put("isOpen", isOpenFlag);
                params.put("alertWay", popType + "");
                // For example, a centre at 30.48, 114.41 is sent as "30.48|114.41", the same
                // format controlAnquanJsonBean splits on "|" when loading.
                params.put("gpsString", centerLan.latitude+"|"+centerLan.longitude);
                // Sends whatever locationTv shows. Until a reverse geocode result arrives, that is
                // the layout's initial text.
                params.put("location", locationTv.getText().toString());
                params.put("safetyRange", mradius + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/editWatchSafetyRange")
                    .addHeader(authorization)
                    .params(params)
                    .tag("editWatchSafetyRange")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("deviceId", watchId);
                params.put("name", nameEt.getText().toString().trim());
                // New ranges are always created with isOpen 1.
                params.put("isOpen", 1);
                params.put("alertWay", popType + "");
                params.put("gpsString", centerLan.latitude+"|"+centerLan.longitude);
                params.put("location", locationTv.getText().toString());
                params.put("safetyRange", mradius + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            client = new HttpClient.Builder()
                    .baseUrl("http://203.0.113.10:7009/")
                    .url("dmc/watch/addWatchSafetyRange")
                    .addHeader(authorization)
                    .params(params)
                    .tag("addWatchSafetyRange")
                    .bodyType(3, MessageJsonBean.class)
                    .build();
        }
        // One result handler serves both edit and add. It shows the server message and finishes
        // only on code 200.
        client.post(new OnResultListener<MessageJsonBean>() {
            @Override
            public void onSuccess(MessageJsonBean json) {
                super.onSuccess(json);
                showMessage(json.getMessage());
                if(json.getCode()==200){
                    finish();
                }
            }
        });
    }

    /**
     * Dispatches by view id, so the same instance type serves the back arrow, the complete label
     * and the delete icon.
     */
    private class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.watch_title_back_iv:
                    finish();
                    break;
                case R.id.watch_menu_add_range_delete_iv:
                    menterPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    break;
                case R.id.watch_menu_add_range_complete_tv:
                    // Only opens the popup; nothing is submitted until its confirm button calls
                    // setData.
                    mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }

    private class seekChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The radius grows in steps of 100 starting at 100. Progress 0 gives 100, and progress
            // 2 gives 300, the add-mode default.
            rangeTv.setText(((progress*100)+100)+"");
            drawCircle(((progress*100)+100));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private void drawCircle(int range) {
        // Stored before the null check, so a radius chosen before the marker exists is still used
        // by setData and by the next long-press redraw.
        mradius = range;
        if (centerLan == null || bbitmap == null) {
            return;
        }
        // clear removes every overlay, so the marker is drawn again along with the new circle.
        mBaiduMap.clear();
        option = new MarkerOptions().position(centerLan).icon(bbitmap);
        mBaiduMap.addOverlay(option);
        ooCircle = new CircleOptions().fillColor(0x384D73B3).center(centerLan).stroke(new Stroke(3, 0x784D73B3)).radius(mradius);
        mBaiduMap.addOverlay(ooCircle);
    }

    //根据ID获取
    private void getFanwei() {
        // Asks for page 1 with up to 10000 of this device's ranges. controlAnquanJsonBean then
        // picks the wanted one by id, so it must be within this page.
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", 1);
            params.put("pageSize", 10000);
            params.put("deviceId", watchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("dmc/watch/queryWatchSafetyRangeListWithPage")
                .addHeader(authorization)
                .params(params)
                .tag("queryWatchSafetyRangeListWithPage")
                .bodyType(3, WatchRangeJsonBean.class)
                .build();
        client.post(new OnResultListener<WatchRangeJsonBean>() {
            @Override
            public void onSuccess(WatchRangeJsonBean json) {
                super.onSuccess(json);
                // On any other code only a toast and a log happen. The map stays empty, and
                // long-press is ignored because geocoder and bbitmap remain null.
                if (json.getCode() == 200) {
                    controlAnquanJsonBean(json.getResult().getList());
                }else{
                    showMessage(json.getMessage());
                    Log.e("query","queryWatchSafetyRangeListWithPage!!!!");
                }
            }

            @Override
            public void onErrorMsg(String errMsg) {
                super.onErrorMsg(errMsg);
            }
        });
    }

    private void controlAnquanJsonBean(List<WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean> list) {
        WatchRangeJsonBean.WatchRangeResultBean.WatchRangeListBean bean = null;
        // Linear search comparing ids as strings; the first match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(""+anquanid)) {
                bean = list.get(i);
                break;
            }
        }

        // No match: nothing is drawn and centerLan stays null, so setData will not submit.
        if (bean == null) {
            return;
        }
        // Fills the title, range label, popup name and alert type so the edit popup starts from
        // the stored values.
        isOpenFlag = bean.getIsOpen();
        titleTv.setText(bean.getName());
        rangeTv.setText(""+bean.getSafetyRange());
        nameEt.setText(""+bean.getName());
        // Inverse of the radio listener's mapping. Checking a button also fires that listener,
        // which sets popType; unknown values keep the default first option.
        if (bean.getAlertWay().equals("0")) {
            typeRg.check(R.id.dialog_watch_anquan_type_three_rb);
        } else if (bean.getAlertWay().equals("2")) {
            typeRg.check(R.id.dialog_watch_anquan_type_two_rb);
        } else if (bean.getAlertWay().equals("1")) {
            typeRg.check(R.id.dialog_watch_anquan_type_one_rb);
        }
        bbitmap = BitmapDescriptorFactory.fromResource(R.drawable.anquan_myposition_icon);
        String gps = bean.getGpsString();
        // String.split takes a regex, so the pipe is escaped; "30.48|114.41" becomes ["30.48",
        // "114.41"]. Any other number of parts falls back to the same point getLocation uses.
        String[] gpss = gps.split("\\|");
        if(gpss!=null&&gpss.length==2){
            centerLan = new LatLng(Double.parseDouble(gpss[0]), Double.parseDouble(gpss[1]));//纬度，经度
        }else{
            centerLan = new LatLng(30.480521, 114.41118);//纬度，经度
        }

        //添加一个标点（图标） 位置
        option = new MarkerOptions().position(centerLan).icon(bbitmap);
        mBaiduMap.addOverlay(option);
        //设置显示指定区域范围
        MapStatusUpdate status1 = MapStatusUpdateFactory.newLatLng(centerLan);
        mBaiduMap.animateMapStatus(status1);//设置地图的状态改变
        //隐藏指南针
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);//false 隐藏指南针
        //不能俯视(上下旋转)
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres the map and sets zoom 15 in one update, after the plain recentre above.
        builder.target(centerLan).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //画园
        mradius = bean.getSafetyRange();
        ooCircle = new CircleOptions().fillColor(0x384D73B3)
                .center(centerLan).stroke(new Stroke(3, 0x784D73B3)).radius(mradius);
        mBaiduMap.addOverlay(ooCircle);


        //逆编码
        geocoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult.getAddress() != null) {
                    locationTv.setText(reverseGeoCodeResult.getAddress()+"");
                }
            }

            //地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        };
        geocoder.setOnGetGeoCodeResultListener(listener);
        // The address arrives later through the listener above. Until then, locationTv keeps its
        // earlier text.
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLan));

        //设置范围
        rangeSeekBar.setProgress((bean.getSafetyRange()/100)-1);
    }

    //获取位置
    private void getLocation() {
        // Add mode always starts at this fixed coordinate, the same fallback used when a loaded
        // gpsString cannot be split into two parts.
        centerLan = new LatLng(30.480521, 114.41118);//纬度，经度
        bbitmap = BitmapDescriptorFactory.fromResource(R.drawable.anquan_myposition_icon);

        //添加一个标点（图标） 位置
        option = new MarkerOptions().position(centerLan).icon(bbitmap);
        mBaiduMap.addOverlay(option);
        //设置显示指定区域范围
        MapStatusUpdate status1 = MapStatusUpdateFactory.newLatLng(centerLan);
        mBaiduMap.animateMapStatus(status1);//设置地图的状态改变
        //隐藏指南针
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);//false 隐藏指南针
        //不能俯视(上下旋转)
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(centerLan).zoom(15.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //画园
        mradius = 300;
        ooCircle = new CircleOptions().fillColor(0x384D73B3)
                .center(centerLan).stroke(new Stroke(3, 0x784D73B3)).radius(mradius);
        mBaiduMap.addOverlay(ooCircle);


        //逆编码
        geocoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            //反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult.getAddress() != null) {
                    locationTv.setText(reverseGeoCodeResult.getAddress()+"");
                }
            }

            //地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        };
        geocoder.setOnGetGeoCodeResultListener(listener);
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLan));
    }

    //地图长按
    private class onLongClick implements BaiduMap.OnMapLongClickListener {

        @Override
        public void onMapLongClick(LatLng latLng) {
            // Ignores presses until getLocation or controlAnquanJsonBean has created the geocoder
            // and the icon, for example while edit-mode data is still loading.
            if (geocoder == null || bbitmap == null) {
                return;
            }
            // Clears the map, moves the centre, redraws with the current mradius, then
            // reverse-geocodes the new point so locationTv follows the marker.
            mBaiduMap.clear();
            centerLan = latLng;
            option = new MarkerOptions().position(centerLan).icon(bbitmap);
            mBaiduMap.addOverlay(option);
            ooCircle = new CircleOptions().fillColor(0x384D73B3)
                    .center(centerLan).stroke(new Stroke(3, 0x784D73B3)).radius(mradius);
            mBaiduMap.addOverlay(ooCircle);

            geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerLan));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Baidu MapView has to receive the activity's lifecycle calls; here its destroy
        // follows the activity's.
        map.onDestroy();
        MapView.setMapCustomEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering together with the activity.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses map rendering together with the activity.
        map.onPause();
    }
}
