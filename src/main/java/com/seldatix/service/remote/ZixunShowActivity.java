/*
 * Shows one remote service order. initSubView wires the back button and finds the two text views;
 * initData then labels the expert from the specialName extra and requests the order detail for the
 * id extra, sending the stored authorization header. A response with code 200 and a result fills
 * the question and reply; anything else toasts the server message. The request is tagged "post",
 * and onDestroy cancels that tag.
 */
package com.seldatix.service.remote;

import android.view.View;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

/**
 * 查看咨询：咨询订单（extra id）的问题和专家（extra specialName）的回复。
 */
public class ZixunShowActivity extends CommonActivity {

    private TextView questionTv;
    private TextView replyTv;
    private HttpClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zixun_show;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        ToolBarLayout toolBarLayout = (ToolBarLayout) findViewById(R.id.zixun_show_toolbar);
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        questionTv = (TextView) findViewById(R.id.zixun_show_question_tv);
        replyTv = (TextView) findViewById(R.id.zixun_show_reply_tv);
    }

    @Override
    public void initData() {
        super.initData();
        String specialName = getIntent().getStringExtra("specialName");
        ((TextView) findViewById(R.id.zixun_show_name_tv)).setText("咨询专家：" + specialName);
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // The id extra is appended to the path as it is, so a missing extra gives a path ending in
        // "null". The tag must stay equal to the one onDestroy cancels.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/longRangeServiceOrder/detail/" + getIntent().getStringExtra("id"))
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, RemoteOrderDetailJsonBean.class)
                .build();
        client.post(new OnResultListener<RemoteOrderDetailJsonBean>() {
            @Override
            public void onSuccess(RemoteOrderDetailJsonBean bean) {
                super.onSuccess(bean);
                // Both checks are needed: a 200 response without a result would otherwise fail on
                // getResult().
                if (bean.getCode() == 200 && bean.getResult() != null) {
                    questionTv.setText("" + bean.getResult().getConsultContent());
                    String reply = bean.getResult().getReplyContent();
                    // A null reply is shown as a waiting-for-the-expert placeholder instead of the
                    // text "null".
                    replyTv.setText(reply == null ? "等待专家回复" : reply);
                } else {
                    ToastUtils.showMessage(ZixunShowActivity.this, bean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null when the screen is destroyed before initData has built it.
        if (client != null) {
            client.cancel("post");
        }
    }
}
