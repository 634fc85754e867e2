/*
 * Shows one service order, fetched by the id passed in the launching intent, and lets the user act
 * on it. initData reads the id, starts the detail request and sets up the map with a running
 * location client. A successful response goes to showOrderDetail, which hides every action button,
 * re-shows the ones the order's status and payment flags allow, and advances the progress steps.
 * Clicks open the payment, evaluation or complaint screens, or send cancel and complete requests
 * whose success reloads the detail so the screen shows the new state. The last built HttpClient
 * and the location client are both shut down in onDestroy.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.adapter.DetailOrderGoodAdapter;
import com.seldatix.service.bean.OrderDetailJsonBean;
import com.seldatix.service.pay.PayOrderActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;

import butterknife.BindView;

public class OrderDetailActivity extends CommonActivity {

    @BindView(R.id.order_detail_cancel_order_tv)
    TextView orderCancelTv;
    @BindView(R.id.order_detail_order_status_tv)
    TextView orderDetailOrderStatusTv;
    @BindView(R.id.order_detail_address_status_tv)
    TextView orderDetailAddressStatusTv;
    @BindView(R.id.order_detail_address_time_tv)
    TextView orderDetailAddressTimeTv;
    @BindView(R.id.order_detail_pei_server_tv)
    TextView orderDetailPeiServerTv;
    @BindView(R.id.order_detail_pei_people_tv)
    TextView orderDetailPeiPeopleTv;
    @BindView(R.id.order_detail_pei_time_tv)
    TextView orderDetailPeiTimeTv;
    @BindView(R.id.order_detail_pei_address_tv)
    TextView orderDetailPeiAddressTv;
    @BindView(R.id.order_detail_order_code_tv)
    TextView orderDetailOrderCodeTv;
    @BindView(R.id.order_detail_order_time_tv)
    TextView orderDetailOrderTimeTv;
    @BindView(R.id.order_detail_order_payway_tv)
    TextView orderDetailOrderPaywayTv;
    @BindView(R.id.order_detail_complaint_tv)
    TextView orderDetailComplaintTv;
    @BindView(R.id.order_detail_server_status_three_tv)
    TextView orderStatusThreeTv;
    @BindView(R.id.order_detail_complete_tv)
    TextView orderDetailCompleteTv;

    @BindView(R.id.service_map_toolbar)
    ToolBarLayout serviceMapToolbar;

    @BindView(R.id.order_detail_pay_tv)
    TextView payTv;
    @BindView(R.id.order_detail_evaluation_tv)
    TextView orderDetailEvaluationTv;
    @BindView(R.id.order_detail_peisong_ll)
    LinearLayout peisongLl;
    @BindView(R.id.order_detail_address_time_ll)
    LinearLayout addressTimeLl;

    @BindView(R.id.order_detail_map)
    MapView orderDetailMap;


    @BindView(R.id.step_one_line_view)
    View stepOneLineView;
    @BindView(R.id.step_one_icon_iv)
    ImageView stepOneIconIv;
    @BindView(R.id.step_two_line_view)
    View stepTwoLineView;
    @BindView(R.id.step_two_icon_iv)
    ImageView stepTwoIconIv;
    @BindView(R.id.step_three_line_view)
    View stepThreeLineView;
    @BindView(R.id.step_three_icon_iv)
    ImageView stepThreeIconIv;
    @BindView(R.id.emit_order_store_name_tv)
    TextView emitOrderStoreNameTv;
    @BindView(R.id.emit_order_good_rv)
    RecyclerView emitOrderGoodRv;
    @BindView(R.id.emit_order_total_price_tv)
    TextView emitOrderTotalPriceTv;
    @BindView(R.id.order_detail_srollview)
    ScrollView orderDetailSrollview;

    /**
     * Holds this activity so the anonymous request listeners can hand it to ToastUtils. It is
     * assigned in initSubView, so it stays null until that method has run.
     */
    private OrderDetailActivity context;
    private String orderId;

    /**
     * Every request method overwrites this field with a new client, so onDestroy can only cancel
     * through whichever client was built last, using the "post" tag that every builder here sets.
     */
    private HttpClient client;

    /**
     * Assigned in initMap. The location listener returns early while it is still null.
     */
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationListenner myListener;

    /**
     * The last non-null result from the detail request. It stays null until the first load, and
     * the pay, evaluation and complaint clicks read their extras from it.
     */
    private OrderDetailJsonBean.ResultBean orderDetail;
    private DetailOrderGoodAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initSubView(View v) {
        super.initSubView(v);

        context = this;
        serviceMapToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

        orderDetailMap.getMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {

                // keep the ScrollView from stealing map gestures until the finger is lifted
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    orderDetailSrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    orderDetailSrollview.requestDisallowInterceptTouchEvent(true);
                }

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        emitOrderGoodRv.setLayoutManager(manager);
        // The list starts empty; showOrderDetail later replaces its contents with setNewData.
        adapter = new DetailOrderGoodAdapter(this, new ArrayList<>());
        emitOrderGoodRv.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();

        // If the "id" extra is missing, orderId is null, and string concatenation turns every
        // request path into one ending in "null".
        orderId = getIntent().getStringExtra("id");
        // This only starts the request. The staff marker that showOrderDetail adds later draws on
        // mBaiduMap, which initMap assigns on the next line.
        getOrderDetail();

        initMap();

    }

    private void initMap() {

        mBaiduMap = orderDetailMap.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        orderDetailMap.setLogoPosition(LogoPosition.logoPostionleftBottom);
        // The location layer must be enabled, or the setMyLocationData calls in the listener draw
        // nothing.
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        option.setOpenGps(true);

        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // "bd09ll" makes the fixes arrive in the map's own coordinate system, so the LatLng built
        // from them lands where the map expects without conversion.
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        // From here, fixes go to myListener until onDestroy unregisters it and stops the client.
        mLocClient.start();

        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);

    }

    /**
     * Each fix moves the my-location dot and re-centres the map on it. The accuracy is forced to
     * 0, so the radius the fix reports is not passed to the map.
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mBaiduMap == null) {
                return;
            }

            Log.e("LocationListener", "loc == " + location.getLatitude());
            LatLng mLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);

            // center on the current position and zoom in
            MapStatusUpdate myselfUpdate = MapStatusUpdateFactory.newLatLng(mLatLng);
            // A first update pans to the fix. The second sets target and zoom together, so every
            // new fix snaps the zoom back to 18 even if the user had zoomed out.
            mBaiduMap.animateMapStatus(myselfUpdate);
            MapStatus.Builder builder = new MapStatus.Builder();

            builder.target(mLatLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    /**
     * Posts to "omc/serviceOrder/detail/" plus orderId and parses the body as OrderDetailJsonBean.
     * Only code 200 reaches showOrderDetail; any other code shows the server message, which "" +
     * turns into the text "null" when the message is absent. No failure callback is overridden
     * here, so transport errors fall to OnResultListener's own handling.
     */
    private void getOrderDetail() {

        String urlSting = "omc/serviceOrder/detail/" + orderId;
        // The stored token under "authorization" becomes the request header, or "" when nothing is
        // stored.
        String token = (String) SPUtils.get(this, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(urlSting)
                .addHeader(token)
                .tag("post")
                .showLog(true)
                .bodyType(3, OrderDetailJsonBean.class)
                .build();

        client.post(new OnResultListener<OrderDetailJsonBean>() {
            @Override
            public void onSuccess(OrderDetailJsonBean data) {
                super.onSuccess(data);

                if (data.getCode() == 200) {
                    showOrderDetail(data.getResult());
                } else {
                    ToastUtils.showMessage(OrderDetailActivity.this, "" + data.getMessage());
                }
            }
        });
    }

    /**
     * Redraws the whole screen from one result. It is also called after a successful cancel or
     * complete, so every step first resets the state that the previous call might have left.
     */
    private void showOrderDetail(OrderDetailJsonBean.ResultBean result) {

        if (result == null) {
            return;
        }
        orderDetail = result;

        // The item list is replaced rather than appended to, so reloading does not duplicate rows.
        adapter.setNewData(result.getItemList());

        // Only three fixed first-level service names change the third step's label. Any other name
        // leaves whatever text the view already had.
        if (result.getServiceFirstLevelName().equals("\u52a9\u9910")) {
            orderStatusThreeTv.setText("\u914d\u9001\u4e2d");
        } else if (result.getServiceFirstLevelName().equals("\u52a9\u6d01")) {
            orderStatusThreeTv.setText("\u4e0a\u95e8\u670d\u52a1");
        } else if (result.getServiceFirstLevelName().equals("\u52a9\u533b")) {
            orderStatusThreeTv.setText("\u966a\u540c\u5c31\u533b");
        }

        emitOrderStoreNameTv.setText("" + result.getMerchantName());
        emitOrderTotalPriceTv.setText("\uffe5 " + result.getTotal());

        orderDetailPeiServerTv.setText("" + result.getServiceSecondLevelName());
        orderDetailPeiPeopleTv.setText("" + result.getUserNameGet());
        // "" + turns a null estimate into the text "null" here, unlike the estimate row set in the
        // status switch, which checks for null first.
        orderDetailPeiTimeTv.setText("" + result.getEstimateTime());
        orderDetailPeiAddressTv.setText("" + result.getDetailedAddress());
        orderDetailOrderCodeTv.setText("" + result.getOrderNo());
        orderDetailOrderTimeTv.setText("" + result.getCreatedTime());
        // All five action buttons are hidden first, so a reload after cancelling or completing
        // cannot leave a stale button visible. The checks and the switch below re-show only the
        // allowed ones.
        payTv.setVisibility(View.GONE);
        orderCancelTv.setVisibility(View.GONE);
        orderDetailCompleteTv.setVisibility(View.GONE);
        orderDetailComplaintTv.setVisibility(View.GONE);
        orderDetailEvaluationTv.setVisibility(View.GONE);

        // Pay appears only for unpaid orders outside status 5. For example, status 1 with isPayed
        // 0 shows pay and cancel, while status 5 with isPayed 0 shows neither.
        if (result.getIsPayed() == 0 && result.getStatus() != 5) {
            payTv.setVisibility(View.VISIBLE);
        }

        // The marker is only added when a staff latitude is present. The longitude is parsed in
        // the same step.
        if (result.getStaffLatitude() != null) {
            // mark the staff member's position
            double lat = Double.parseDouble(result.getStaffLatitude());
            double lng = Double.parseDouble(result.getStaffLongitude());
            LatLng point = new LatLng(lat, lng);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.
                    fromResource(R.drawable.qishou_origin_icon);
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            mBaiduMap.addOverlay(option);
        }

        // Statuses not listed fall to default and leave the status texts and step icons as they
        // were.
        switch (result.getStatus()) {
            case 1:
                orderCancelTv.setVisibility(View.VISIBLE);

                orderDetailOrderStatusTv.setText("\u5546\u5bb6\u5f85\u786e\u8ba4");
                orderDetailAddressStatusTv.setText("\u7b49\u5f85\u5546\u5bb6\u786e\u8ba4\u8ba2\u5355");
                break;

            // Status 2 keeps cancel available and marks only the first progress step as reached.
            case 2:
                orderCancelTv.setVisibility(View.VISIBLE);
                orderDetailOrderStatusTv.setText("\u5546\u5bb6\u5df2\u786e\u8ba4");
                orderDetailAddressStatusTv.setText("\u5546\u5bb6\u5df2\u786e\u8ba4");

                stepOneIconIv.setImageResource(R.drawable.order_detail_step_two_ck);
                stepOneLineView.setBackgroundResource(R.color.white);

                break;

            // Statuses 3, 6 and 7 share one view: complete and cancel are offered, and the
            // delivery block, the estimate row and the map are shown. No other case makes the map
            // visible.
            case 3:
            case 6:
            case 7:
                orderDetailCompleteTv.setVisibility(View.VISIBLE);
                orderDetailOrderStatusTv.setText("\u670d\u52a1\u4eba\u5458\u5df2\u63a5\u5355");
                orderCancelTv.setVisibility(View.VISIBLE);
                peisongLl.setVisibility(View.VISIBLE);
                orderDetailAddressStatusTv.setText("\u670d\u52a1\u4eba\u5458\u5df2\u63a5\u5355");
                addressTimeLl.setVisibility(View.VISIBLE);
                orderDetailMap.setVisibility(View.VISIBLE);
                // A null estimate becomes an empty string here instead of "null".
                if (result.getEstimateTime() != null) {
                    orderDetailAddressTimeTv.setText("" + result.getEstimateTime());
                } else {
                    orderDetailAddressTimeTv.setText("");
                }


                stepOneIconIv.setImageResource(R.drawable.order_detail_step_two_ck);
                stepOneLineView.setBackgroundResource(R.color.white);
                stepTwoIconIv.setImageResource(R.drawable.order_detail_step_three_ck);
                stepTwoLineView.setBackgroundResource(R.color.white);

                break;

            // Statuses 4 and 8 mark all three steps. Complaint shows only while complaintStatus is
            // 0, and evaluation only for status 4. For example, status 8 with complaintStatus 0
            // shows complaint but not evaluation.
            case 4:
            case 8:
                peisongLl.setVisibility(View.VISIBLE);
                if (result.getComplaintStatus() == 0) {
                    orderDetailComplaintTv.setVisibility(View.VISIBLE);
                }
                if (result.getStatus() == 4) {
                    orderDetailEvaluationTv.setVisibility(View.VISIBLE);
                }

                orderDetailOrderStatusTv.setText("\u8ba2\u5355\u5df2\u5b8c\u6210");
                orderDetailAddressStatusTv.setText("\u8ba2\u5355\u5df2\u5b8c\u6210");

                stepOneIconIv.setImageResource(R.drawable.order_detail_step_two_ck);
                stepOneLineView.setBackgroundResource(R.color.white);
                stepTwoIconIv.setImageResource(R.drawable.order_detail_step_three_ck);
                stepTwoLineView.setBackgroundResource(R.color.white);
                stepThreeIconIv.setImageResource(R.drawable.order_detail_step_four_ck);

                break;

            // Status 5 marks all three steps like the completed cases but offers only a complaint,
            // and only when complaintStatus is 0. The pay button was already kept hidden by the
            // earlier check.
            case 5:
                if (result.getComplaintStatus() == 0) {
                    orderDetailComplaintTv.setVisibility(View.VISIBLE);
                }

                orderDetailOrderStatusTv.setText("\u8ba2\u5355\u5df2\u53d6\u6d88");
                orderDetailAddressStatusTv.setText("\u8ba2\u5355\u5df2\u53d6\u6d88");

                stepOneIconIv.setImageResource(R.drawable.order_detail_step_two_ck);
                stepOneLineView.setBackgroundResource(R.color.white);
                stepTwoIconIv.setImageResource(R.drawable.order_detail_step_three_ck);
                stepTwoLineView.setBackgroundResource(R.color.white);
                stepThreeIconIv.setImageResource(R.drawable.order_detail_step_four_ck);


                break;


            default:
                break;
        }


    }

    /**
     * Dispatches on the clicked view's id. Pay, evaluation and complaint read from orderDetail, so
     * they depend on a detail having loaded. Cancel and complete use orderId from the intent.
     * Evaluation and complaint both start with request code 17.
     */
    public void onViewClicked(View view) {
        Intent intent;

        switch (view.getId()) {

            case R.id.order_detail_cancel_order_tv:
                showCancel(orderId);
                break;

            case R.id.order_detail_pay_tv:
                intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("from", "List");
                // The payment screen receives the total, id and merchant name of the loaded order,
                // with "from" set to "List".
                intent.putExtra("price", orderDetail.getTotal());
                intent.putExtra("id", orderDetail.getId());
                intent.putExtra("name", orderDetail.getMerchantName());
                startActivity(intent);
                break;

            case R.id.order_detail_evaluation_tv:
                intent = new Intent(this, EvaluationOrderWriteActivity.class);
                intent.putExtra("id", orderDetail.getId());
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                intent.putExtra("serName", orderDetail.getUserNameGet());

                intent.putExtra("serTime", orderDetail.getServiceEndTime());
                startActivityForResult(intent, 17);
                break;

            case R.id.order_detail_complaint_tv:
                intent = new Intent(this, ComplaintOlderTypeActivity.class);
                intent.putExtra("id", orderDetail.getId());
                intent.putExtra("orderNo", orderDetail.getOrderNo());
                intent.putExtra("serName", orderDetail.getUserNameGet());
                intent.putExtra("serName2", orderDetail.getMerchantName());
                startActivityForResult(intent, 17);
                break;

            case R.id.order_detail_complete_tv:
                completeOrder(orderId);
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so the anonymous button listener can dismiss the same dialog it belongs to.
     */
    private CommonDialog dialog;

    /**
     * The confirm button starts the cancel request and dismisses right away; the request finishes
     * later on its own. The other button only dismisses.
     */
    private void showCancel(final String id) {

        dialog = new CommonDialog(this);
        dialog.setTitle("\u662f\u5426\u786e\u8ba4\u53d6\u6d88\u8ba2\u5355?")
                .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog(id);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Posts to "omc/serviceOrder/retreat/" plus the id. On code 200 it shows the message and
     * reloads the detail, and the reload re-runs showOrderDetail. Any other code only shows the
     * message.
     */
    private void cancelDialog(String id) {

        String urlSting = "omc/serviceOrder/retreat/" + id;
        String token = (String) SPUtils.get(this, "authorization", "");

        // Overwrites client, so from here onDestroy cancels through this client rather than the
        // detail request's client.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(urlSting)
                .addHeader(token)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();

        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean data) {
                super.onSuccess(data);

                if (data.getCode() == 200) {
                    ToastUtils.showMessage(context, data.getMessage());
                    getOrderDetail();
                } else {
                    ToastUtils.showMessage(context, data.getMessage());
                }
            }
        });

    }


    /**
     * Posts to "omc/serviceOrder/complete/" plus the id, with the same token header. It handles
     * the result the same way as cancelDialog: code 200 shows the message and reloads the detail,
     * and any other code only shows the message.
     */
    private void completeOrder(String id) {

        String urlSting = "omc/serviceOrder/complete/" + id;

        String token = (String) SPUtils.get(this, "authorization", "");

        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(urlSting)
                .addHeader(token)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();

        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean data) {
                super.onSuccess(data);

                if (data.getCode() == 200) {
                    ToastUtils.showMessage(context, data.getMessage());
                    getOrderDetail();
                } else {
                    ToastUtils.showMessage(context, data.getMessage());
                }
            }
        });

    }


    /**
     * The listener is unregistered and the client stopped before super.onDestroy, so no further
     * fix can reach mBaiduMap after the activity is torn down. Pending requests tagged "post" are
     * cancelled afterwards.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();

        if (client != null) {
            client.cancel("post");
        }
    }
}
