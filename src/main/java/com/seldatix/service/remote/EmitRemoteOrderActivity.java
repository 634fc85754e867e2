/*
 * Collects an order for one specialist, either a remote video session or a phone consultation,
 * posts it, and opens the payment screen with the new order id. initData reads the type,
 * specialist id and price from the launching intent and fills the price labels. The elder is
 * picked through a result round-trip with ChooseOlderActivity, which sets olderId. submitOrder
 * needs that id, builds a JSON body and an endpoint from the type, and uses isSubmit to block
 * repeat posts until a reply arrives.
 */
package com.seldatix.service.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.gateway.bean.StringResultJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.pay.PayOrderActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

public class EmitRemoteOrderActivity extends CommonActivity {

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.emit_remote_oldname_tv)
    TextView oldNameTv;
    @BindView(R.id.emit_order_store_name_tv)
    TextView emitOrderStoreNameTv;
    @BindView(R.id.emit_order_one_type_tv)
    TextView typeTv;
    @BindView(R.id.emit_order_one_price_tv)
    TextView onePriceTv;
    @BindView(R.id.emit_order_total_price_tv)
    TextView emitOrderTotalPriceTv;
    @BindView(R.id.emit_order_total_price_btm_tv)
    TextView emitOrderTotalPriceBtmTv;

    /**
     * Set while an order post is pending so repeated taps send only one request; it is cleared on
     * a non-200 reply, an error message or a failure, and stays set after success because the
     * activity finishes.
     */
    private boolean isSubmit;
    private String type;
    private String specialistId;
    private double price;
    /**
     * Starts empty so submitOrder refuses to post until onActivityResult stores the chosen elder's
     * id.
     */
    private String olderId = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_emit_remote;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the system back key and the toolbar back button below go to ChoosePeopleActivity,
        // finish this screen and use the same slide-in animation.
        Intent intent = new Intent(EmitRemoteOrderActivity.this, ChoosePeopleActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        //标题栏
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent(EmitRemoteOrderActivity.this, ChoosePeopleActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        specialistId = intent.getStringExtra("specialistId");
        // Price defaults to 0 when the extra is absent; the same double fills all three labels and
        // is later forwarded to payment, e.g. 50.0 is shown as "￥ 50.0".
        price = intent.getDoubleExtra("price", 0);
        // Any type other than "video" counts as a phone consultation, here for the label and in
        // submitOrder for the body and endpoint.
        if (type.equals("video")) {
            typeTv.setText("远程视频");
        } else {
            typeTv.setText("电话咨询");
        }
        onePriceTv.setText("￥ " + price);
        emitOrderTotalPriceTv.setText("￥ " + price);
        emitOrderTotalPriceBtmTv.setText("￥ " + price);
    }

    /**
     * Kept as a field so onDestroy can cancel the request tagged "post".
     */
    private HttpClient client;

    private void submitOrder() {
        if (StringUtils.isEmpty(olderId)) {
            ToastUtils.showMessage(this, "请选择老人");
            return;
        }
        // Extra taps while a post is pending return here silently, after the elder check has
        // passed.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        //下单
        JSONObject params = new JSONObject();
        // A failed put is only logged, so the request still goes out with whatever fields were
        // added.
        try {
            params.put("specialistId", specialistId);
            params.put("olamanId", olderId);
            // Only video orders carry "numbers", fixed at 1; consultation bodies hold just the
            // specialist and elder ids.
            if (type.equals("video")) {
                params.put("numbers", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //特征码
        String urls;
        if (type.equals("video")) {
            urls = "omc/longRangeServiceOrder/videoPlaceAnOrder";
        } else {
            urls = "omc/longRangeServiceOrder/consultPlaceAnOrder";
        }
        // The token stored under "authorization" in shared preferences is sent as the header; it
        // falls back to an empty string when none is stored.
        String authorizationValue = (String) SPUtils.get(EmitRemoteOrderActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(urls)
                .params(params)
                .addHeader(authorizationValue)
                .tag("post")
                .showLog(true)
                .bodyType(3, StringResultJsonBean.class)
                .build();
        client.post(new OnResultListener<StringResultJsonBean>() {
            @Override
            public void onSuccess(StringResultJsonBean bean) {
                super.onSuccess(bean);
                // Only code 200 counts as placed: bean.getResult() becomes the order id for
                // PayOrderActivity, together with the from tag "remoteOrderList", the intent price
                // and a display name chosen by the same type rule.
                if (bean.getCode() == 200) {
                    ToastUtils.showMessage(EmitRemoteOrderActivity.this, "下单成功");
                    Intent intent = new Intent(EmitRemoteOrderActivity.this, PayOrderActivity.class);
                    intent.putExtra("from", "remoteOrderList");
                    intent.putExtra("price", price);
                    intent.putExtra("id", bean.getResult());
                    if (type.equals("video")) {
                        intent.putExtra("name", "远程视频");
                    } else {
                        intent.putExtra("name", "电话咨询");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // Clearing the flag lets the user retry after the server rejects the order;
                    // the server's message is shown.
                    isSubmit = false;
                    ToastUtils.showMessage(EmitRemoteOrderActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Clearing the flag on an error or a failure also allows another attempt.
                isSubmit = false;
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                isSubmit = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 17, sent by chooseOlder, with result code 18 updates the elder;
        // any other result leaves olderId as it was.
        if (requestCode == 17 && resultCode == 18) {
            olderId = data.getStringExtra("olderId");
            String olderName = data.getStringExtra("olderName");
            oldNameTv.setText("" + olderName);
        }
    }

    @OnClick({R.id.emit_remote_oldname_tv, R.id.emit_order_btm_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emit_remote_oldname_tv:
                //选择老人
                chooseOlder();
                break;
            case R.id.emit_order_btm_submit_btn:
                //提交订单
                submitOrder();
                break;
        }
    }

    private void chooseOlder() {
        Intent intent = new Intent(this, ChooseOlderActivity.class);
        // Request code 17 must match the check in onActivityResult.
        startActivityForResult(intent, 17);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null if no order was ever submitted; otherwise any request built with the
        // "post" tag is cancelled.
        if (client != null) {
            client.cancel("post");
        }
    }
}
