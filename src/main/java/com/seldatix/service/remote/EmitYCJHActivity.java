/*
 * Collects an order for a YCJH item, with an elder and a service address, posts it, and opens the
 * payment screen with the new order id. initData takes the item id, price, name and image from the
 * launching intent and shows them. The elder comes back from ChooseOlderActivity through
 * onActivityResult. submitOrder requires both an elder and a non-blank address before it sets
 * isSubmit and sends one request to the superviseAnOrder endpoint.
 */
package com.seldatix.service.remote;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class EmitYCJHActivity extends CommonActivity {

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.emit_order_total_price_tv)
    TextView emitOrderTotalPriceTv;
    @BindView(R.id.emit_order_total_price_btm_tv)
    TextView emitOrderTotalPriceBtmTv;
    @BindView(R.id.item_emit_good_iv)
    ImageView itemEmitGoodIv;
    @BindView(R.id.item_emit_good_name_tv)
    TextView itemEmitGoodNameTv;
    @BindView(R.id.item_emit_good_price_tv)
    TextView itemEmitGoodPriceTv;
    @BindView(R.id.emit_remote_oldname_tv)
    TextView olderNameTv;
    @BindView(R.id.emit_ycjh_address_et)
    EditText addressEt;

    /**
     * True while an order post is pending; cleared on rejection, error or failure, and left set
     * after success because the screen finishes.
     */
    private boolean isSubmit;
    private double price;
    private String goodId;
    /**
     * Unset until onActivityResult stores the chosen elder's id; the first check in submitOrder
     * reads it.
     */
    private String olderId;
    private String imgcode;
    private String name;

    @Override
    public int getContentViewId() {
        return R.layout.activity_server_emit_ycjh_order;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key and the toolbar back button both return to RemoteChooseStoreActivity and
        // finish this screen.
        Intent intent = new Intent(EmitYCJHActivity.this, RemoteChooseStoreActivity.class);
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
                Intent intent = new Intent(EmitYCJHActivity.this, RemoteChooseStoreActivity.class);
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
        goodId = intent.getStringExtra("id");
        // Price defaults to 0 when the extra is missing and is printed with no space, e.g. 120.5
        // becomes "￥120.5"; the same value is forwarded to payment.
        price = intent.getDoubleExtra("price", 0);
        name = intent.getStringExtra("name");
        imgcode = intent.getStringExtra("imgcode");
        emitOrderTotalPriceTv.setText("￥" + price);
        emitOrderTotalPriceBtmTv.setText("￥" + price);
        // Glide loads the image from the imgcode string into the item's image view.
        Glide.with(this).load(imgcode).into(itemEmitGoodIv);
        itemEmitGoodNameTv.setText("" + name);
        itemEmitGoodPriceTv.setText("￥" + price);
    }

    private HttpClient client;

    private void submitOrder() {
        if (StringUtils.isEmpty(olderId)) {
            ToastUtils.showMessage(this, "请选择老人");
            return;
        }
        // The text is trimmed, so input made only of spaces counts as empty and is rejected; the
        // trimmed value is sent as serviceAddress.
        String address = addressEt.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showMessage(this, "请输入服务地址");
            return;
        }
        // This guard comes after both validations, so a failed validation never locks the submit
        // button.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        //下单
        JSONObject params = new JSONObject();
        // A failed put is only logged, and the post still goes out.
        try {
            params.put("olamanId", olderId);
            params.put("merchandiseId", goodId);
            params.put("serviceAddress", address);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //特征码
        String authorizationValue = (String) SPUtils.get(EmitYCJHActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/longRangeServiceOrder/superviseAnOrder")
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
                // Only code 200 counts as placed; the payment screen gets the returned order id,
                // the from tag "remoteycjhList", the price from the intent rather than the server,
                // and a fixed name.
                if (bean.getCode() == 200) {
                    ToastUtils.showMessage(EmitYCJHActivity.this, "下单成功");
                    Intent intent = new Intent(EmitYCJHActivity.this, PayOrderActivity.class);
                    intent.putExtra("from", "remoteycjhList");
                    intent.putExtra("id", bean.getResult());
                    intent.putExtra("price", price);
                    intent.putExtra("name", "远程监护");
                    startActivity(intent);
                    finish();
                } else {
                    // Clearing the flag lets the user fix the problem and resubmit after the
                    // server's message.
                    isSubmit = false;
                    ToastUtils.showMessage(EmitYCJHActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Errors and failures also clear the flag so another attempt is possible.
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
        // The elder is only taken from a reply to request 17 with result code 18; other results
        // keep the earlier choice.
        if (requestCode == 17 && resultCode == 18) {
            olderId = data.getStringExtra("olderId");
            String olderName = data.getStringExtra("olderName");
            olderNameTv.setText("" + olderName);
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
        // Request code 17 must match the one onActivityResult checks.
        startActivityForResult(intent, 17);
    }
}
