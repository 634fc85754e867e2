/*
 * Lets the user write a question for an expert and send it in one POST. initData reads the order
 * id and the expert id from the intent, and the submit button calls submit. submit checks the
 * text, blocks repeat taps with isSubmit, and posts to that order's consult path. A reply with
 * code 200 closes the screen; any other reply or an error shows its message and allows another
 * try. Leaving the screen cancels any request still tagged "post".
 */
package com.seldatix.service.home;

import android.view.View;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import org.json.JSONObject;

/**
 * 向专家提问：咨询订单（extra id）下单后写下问题，提交给专家（extra specialId）。
 */
public class ZiXunActivity extends CommonActivity {

    private EditText contentEt;
    private String orderId;
    private String specialId;
    /**
     * True while a request is in flight; both callbacks clear it, so every outcome frees the
     * button again.
     */
    private boolean isSubmit;
    /**
     * Kept so onDestroy can cancel the request; it stays null until the first submit.
     */
    private HttpClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zixun;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        ToolBarLayout toolBarLayout = (ToolBarLayout) findViewById(R.id.zixun_toolbar);
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        contentEt = (EditText) findViewById(R.id.zixun_content_et);
        findViewById(R.id.zixun_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Read once here; every submit reuses both ids.
        orderId = getIntent().getStringExtra("id");
        specialId = getIntent().getStringExtra("specialId");
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showMessage(this, "请输入咨询内容");
            return;
        }
        // Checked after the empty-text check, so an empty field still shows its toast while a
        // request is pending.
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        JSONObject params = new JSONObject();
        // A JSONException from put is only logged; the request still goes out with whatever was
        // added.
        try {
            params.put("specialistId", specialId);
            params.put("consultContent", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The saved authorization value becomes the request header; the default applies when
        // nothing was saved.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // The order id is part of the path, so each order posts to its own consult address. The
        // "post" tag is what onDestroy cancels by.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/longRangeServiceOrder/consult/" + orderId)
                .params(params)
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                isSubmit = false;
                ToastUtils.showMessage(ZiXunActivity.this, bean.getMessage());
                // Only code 200 closes the screen; any other code leaves the typed question in
                // place for another try after the toast.
                if (bean.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Cleared before the toast so a retry isn't blocked.
                isSubmit = false;
                ToastUtils.showMessage(ZiXunActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client is null if the user never submitted; otherwise the request still pending under
        // the "post" tag is cancelled.
        if (client != null) {
            client.cancel("post");
        }
    }
}
