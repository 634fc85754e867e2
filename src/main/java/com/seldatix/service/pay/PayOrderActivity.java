/*
 * Shows an order's name and price, lets the user pick a payment method and posts a pay request for
 * that order. initData reads the from, id, name and price extras. The from and id values then
 * decide both the request path and where back() navigates. On a 200 reply the server message is
 * shown and back() leaves the screen; any other code only shows the message.
 */
package com.seldatix.service.pay;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.order.MyOrderActivity;
import com.seldatix.service.remote.RemoteOrderListActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

public class PayOrderActivity extends CommonActivity {

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.pay_total_price_tv)
    TextView payTotalPriceTv;
    @BindView(R.id.pay_total_name_tv)
    TextView payTotalNameTv;
    @BindView(R.id.pay_way_radio)
    RadioGroup payRadio;


    /**
     * Tag for the screen that opened this one. Both back() and onViewClicked branch on it, so
     * initData must set it before either runs.
     */
    private String from;
    /**
     * Order id that is appended to the pay path.
     */
    private String id;
    private HttpClient client;

    /**
     * Routes by from. emitOrder opens MyOrderActivity, while remoteycjhList and remoteOrderList
     * open RemoteOrderListActivity. List and remoteList just finish, with no new screen and no
     * slide animation.
     */
    private void back() {
        Intent intent = null;

        if (from.equals("emitOrder")) {//服务
            intent = new Intent(PayOrderActivity.this, MyOrderActivity.class);
        } else if (from.equals("remoteycjhList")) {//远程照护
            intent = new Intent(PayOrderActivity.this, RemoteOrderListActivity.class);
        } else if (from.equals("remoteOrderList")) {//远程照护
            intent = new Intent(PayOrderActivity.this, RemoteOrderListActivity.class);
        } else if (from.equals("List")) {//照护订单其他状态支付
            finish();
            return;
        } else if (from.equals("remoteList")) {//远程照护订单其他状态支付
            finish();
            return;
        }
        // Finishing after starting the list screen removes the pay screen from the back stack, and
        // the transition replaces the default animation.
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        id = intent.getStringExtra("id");
        String payName = intent.getStringExtra("name");
        // The price defaults to 0 when the extra is absent and is shown after the ￥ sign, so a
        // price of 12.5 displays as ￥12.5.
        double totalPrice = intent.getDoubleExtra("price", 0);
        payTotalNameTv.setText(payName + "");
        payTotalPriceTv.setText("￥" + totalPrice);
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                back();
            }
        });
    }

    @OnClick(R.id.pay_order_submit_btn)
    public void onViewClicked() {

        // This local id shadows the order id field. getCheckedRadioButtonId returns -1 when no
        // payment option is checked, and then no request is sent.
        int id = payRadio.getCheckedRadioButtonId();
        if (id == -1) {
            ToastUtils.showMessage(PayOrderActivity.this, "请选择支付方式");
            return;
        }

        String url = "omc/serviceOrder/pay/" + this.id;
        String remoteUrl = "omc/longRangeServiceOrder/pay/" + this.id;

        // Only emitOrder and List use the service order path; every other source uses the long
        // range path. For example, from remoteList with id 42 posts to
        // omc/longRangeServiceOrder/pay/42.
        if (!from.equals("emitOrder") && !from.equals("List")) {
            url = remoteUrl;
        }
        // The stored authorization value is sent as the request header.
        String token = (String) SPUtils.get(PayOrderActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url(url)
                .addHeader(token)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {

            @Override
            public void onSuccess(MsgJsonBean body) {
                super.onSuccess(body);

                // Only code 200 counts as paid and leaves the screen. For any other code the user
                // stays here and can submit again.
                if (body.getCode() == 200) {
                    ToastUtils.showMessage(PayOrderActivity.this, body.getMessage());

                    back();
                } else {
                    ToastUtils.showMessage(PayOrderActivity.this, body.getMessage());
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_order;
    }
}
