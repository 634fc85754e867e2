/*
 * Collects a customer's verdict on one service order and posts it to a comments endpoint. initData
 * reads the order id, number and server name from the launching Intent, and for on-site orders
 * also the service time, then fills the header text. The isRemote flag it stores later also picks
 * the endpoint. The binding class routes clicks on two check boxes and the submit button to
 * onViewClicked. The check boxes act as an either-or satisfied/unsatisfied choice, and submit
 * turns that choice plus the rating bar into a postSubmit request. A 200 reply reveals the success
 * panel.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import org.json.JSONObject;

public class EvaluationOrderWriteActivity extends CommonActivity {

    // Views are bound by EvaluationOrderWriteActivity_ViewBinding
    ToolBarLayout activityServiceToolbar;
    RatingBar evaluationWriteRatingBar;
    TextView serverNameTv;
    LinearLayout successLl;
    TextView evaluationWriteTitleTv;
    TextView evaluationWriteServerTimeTv;
    CheckBox orderEvaluationWriteNoCb;
    RelativeLayout orderEvaluationWriteNoRl;
    CheckBox orderEvaluationWriteOkCb;
    RelativeLayout orderEvaluationWriteOkRl;
    TextView evaluationWriteServerContentTv;
    TextView evaluationWriteServerContentTwoTv;

    /**
     * Set to this in postSubmit so the anonymous result callback can pass the activity to
     * ToastUtils.
     */
    private EvaluationOrderWriteActivity context;
    private String orderId;
    private HttpClient client;
    /**
     * Written once in initData and read again in postSubmit, so the header layout and the endpoint
     * always agree.
     */
    private boolean isRemote;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing extra defaults to false, which selects the on-site layout and endpoint.
        isRemote = intent.getBooleanExtra("isRemote", false);
        orderId = intent.getStringExtra("id");
        String orderNo = intent.getStringExtra("orderNo");
        String serName = intent.getStringExtra("serName");
        if (isRemote) {
            serverNameTv.setText("专家名字:" + serName);
            evaluationWriteServerContentTwoTv.setText("服务订单:" + orderNo);
            // Remote orders carry no service time, so the time row is hidden instead of filled.
            evaluationWriteServerTimeTv.setVisibility(View.GONE);
            evaluationWriteServerContentTv.setText("你对服务满意吗?");
        } else {
            serverNameTv.setText("服务人员名字:" + serName);
            evaluationWriteServerContentTwoTv.setText("服务订单:" + orderNo);
            String serverTime = intent.getStringExtra("serTime");
            // If the serTime extra is absent, getStringExtra yields null and the concatenation
            // shows the text null before the suffix.
            evaluationWriteServerTimeTv.setText(serverTime + "左右完成");
        }
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        // The toolbar back action closes this screen without submitting anything.
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                EvaluationOrderWriteActivity.this.finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_evaluation_write;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each box clears the other, so at most one is checked, though both may still be
            // unchecked.
            case R.id.order_evaluation_write_no_cb:
                orderEvaluationWriteOkCb.setChecked(false);
                break;
            case R.id.order_evaluation_write_ok_cb:
                orderEvaluationWriteNoCb.setChecked(false);
                break;
            case R.id.evaluation_write_btn:
                // -1 marks that neither box is checked.
                int peopleStarLevel = -1;
                // The unsatisfied box maps to 1 and the satisfied box to 5; for example, a checked
                // ok box gives peopleStarLevel 5.
                if (orderEvaluationWriteNoCb.isChecked()) {
                    peopleStarLevel = 1;
                } else if (orderEvaluationWriteOkCb.isChecked()) {
                    peopleStarLevel = 5;
                }
                // With neither box checked, a prompt is shown and no request is sent.
                if (peopleStarLevel == -1) {
                    ToastUtils.showMessage(this, "请选择是否满意本次服务");
                    return;
                }
                // The bar's integer progress is sent unchanged as starLevel.
                int starLevel = evaluationWriteRatingBar.getProgress();
                Log.e("EvaluationOrderWriteActivity", "step is --->" + starLevel);
                postSubmit(peopleStarLevel, starLevel);
                break;
            default:
                break;
        }
    }

    private void postSubmit(int peopleStarLevel, int starLevel) {
        context = this;
        // Both levels go out as strings; for example, starLevel 4 and peopleStarLevel 5 become "4"
        // and "5".
        JSONObject object = new JSONObject();
        try {
            object.put("serviceOrderId", orderId);
            object.put("starLevel", starLevel + "");
            object.put("peopleStarLevel", peopleStarLevel + "");
            // The comment text is fixed; no user-typed content is collected on this screen.
            object.put("contents", "默认评价");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Remote orders post to the long-range comments path and on-site orders to the plain
        // comments path.
        String url = isRemote ? "omc/longRangeComments/add" : "omc/comments/add";
        Log.e("json", object.toString());
        // The stored authorization value is an empty string when none was saved, and it is sent as
        // the header either way.
        final String authorization = (String) SPUtils.get(this, "authorization", "");
        // The response body is parsed into MsgJsonBean, whose code and message drive the callback
        // below.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .params(object)
                .showLog(true)
                .tag("post")
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean msgJsonBean) {
                super.onSuccess(msgJsonBean);
                // Any code other than 200 still shows the server message, but the success panel
                // stays hidden, so the user can submit again.
                if (msgJsonBean.getCode() == 200) {
                    ToastUtils.showMessage(context, msgJsonBean.getMessage());
                    successLl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showMessage(context, msgJsonBean.getMessage());
                }
            }
        });
    }
}
