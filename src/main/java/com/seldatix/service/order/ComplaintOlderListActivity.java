/*
 * Lists the user's service orders with status 4 and handles the actions offered on each row.
 * initSubView sets up the RecyclerView with an empty OrderAdapter and attaches the row listeners.
 * initData reads userId and calls getList, which replaces the adapter's rows with the server's
 * answer. Row actions either open another screen with startActivityForResult (detail, complaint,
 * evaluation) or post a cancel or complete request. Both paths end in getList, through
 * onActivityResult or the success callback, so the list is fetched again after any change. Every
 * request uses the tag "post", which onDestroy cancels.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.bean.OrderListShowJsonBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class ComplaintOlderListActivity extends CommonActivity {
    /**
     * Both view fields are package-visible so ComplaintOlderListActivity_ViewBinding can assign
     * them.
     */
    ToolBarLayout serviceEvaluationToolbar;
    RecyclerView activityServiceEvaluationRv;
    /**
     * Overwritten by each request, so it always holds the most recent one.
     */
    private HttpClient client;
    private OrderAdapter adapter;
    private String userId;
    /**
     * Set to this in initSubView and used as the Context inside anonymous listeners and callbacks;
     * it is null until initSubView runs.
     */
    private ComplaintOlderListActivity context;
    @Override
    public void initSubView(View view) {
        // The toolbar and RecyclerView are used right after this call, so they must be assigned by
        // then.
        super.initSubView(view);
        //返回键
        serviceEvaluationToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

        LinearLayoutManager oedLayoutManager = new LinearLayoutManager(ComplaintOlderListActivity.this);
        activityServiceEvaluationRv.setLayoutManager(oedLayoutManager);
        // Starts empty; getList later fills it with setNewData, so this adapter instance is kept
        // for the activity's lifetime.
        adapter = new OrderAdapter(new ArrayList<>());
        activityServiceEvaluationRv.setAdapter(adapter);

        context = this;//点击事件归属
        //订单列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("clickItem", "positon");
                // getItem returns the row's object, cast to the list bean type the adapter holds.
                OrderListShowJsonBean.ResultBean.ListBean item = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // Here the id becomes a String by appending an empty string, while the child-click
                // branches put getId() unconverted, so each receiving screen must read the extra
                // with the matching type.
                intent.putExtra("id", item.getId() + "");
                // Request code 17 is never checked; onActivityResult reloads the list whenever any
                // of these screens returns.
                startActivityForResult(intent, 17);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The branch is chosen by the id of the tapped child view inside the row.
                if (view.getId() == R.id.item_order_again_complaint_tv) {//再次投诉
                    OrderListShowJsonBean.ResultBean.ListBean item = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(context, ComplaintOlderTypeActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_again_btn_tv) {//再次购买
                } else if (view.getId() == R.id.item_order_again_evaluation_tv) {//再次评价
                    OrderListShowJsonBean.ResultBean.ListBean item = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(context, EvaluationOrderWriteActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_cancel_tv) {//确认取消弹窗
                    OrderListShowJsonBean.ResultBean.ListBean item = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    // Cancelling goes through a confirmation dialog first; completing does not.
                    showCancel(item);
                } else if (view.getId() == R.id.item_order_again_complete_tv) {//确认完成订单
                    OrderListShowJsonBean.ResultBean.ListBean item = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    // Completes at once with no confirmation step.
                    completeOrder(item);
                }
            }
        });
    }

    /**
     * 取消订单确认弹窗
     */
    private void showCancel(OrderListShowJsonBean.ResultBean.ListBean item) {
        CommonDialog commonDialog = new CommonDialog(ComplaintOlderListActivity.this);
        commonDialog.setTitle("是否确认取消订单?").setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The cancel request is only sent here; the list refresh happens later, in that
                // request's success callback.
                cancelDialog(item);
                commonDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * 确认完成订单
     */
    private void completeOrder(OrderListShowJsonBean.ResultBean.ListBean bean) {
        // The order id is placed in the path, for example id 42 posts to
        // omc/serviceOrder/complete/42, and no body is attached.
        String url = "omc/serviceOrder/complete/" + bean.getId();
        String authorization = (String) SPUtils.get(ComplaintOlderListActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // Code 200 means success. The server's message is shown in either case, but only
                // success reloads the list.
                if (bean.getCode() == 200) {
                    ToastUtils.showMessage(context, bean.getMessage());
                    getList();
                } else {
                    ToastUtils.showMessage(context, bean.getMessage());

                }
            }
        });
    }

    /**
     * 退单
     */
    private void cancelDialog(OrderListShowJsonBean.ResultBean.ListBean bean) {
        // Same request shape as completeOrder, but on the retreat path; for id 42 that is
        // omc/serviceOrder/retreat/42.
        String url = "omc/serviceOrder/retreat/" + bean.getId();
        String authorization = (String) SPUtils.get(ComplaintOlderListActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
                // As in completeOrder, only code 200 triggers getList.
                if (bean.getCode() == 200) {
                    ToastUtils.showMessage(context, bean.getMessage());
                    getList();
                } else {
                    ToastUtils.showMessage(context, bean.getMessage());

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // userId must be read before getList, which sends it as both userIdPut and userGetId; with
        // nothing saved, the default empty string is sent.
        userId = (String) SPUtils.get(ComplaintOlderListActivity.this, "userId", "");
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetches the list again whenever a started screen returns, whatever the request or result
        // code, so changes made there appear here.
        getList();
    }

    /**
     * 获取列表
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userIdPut", userId);
            jsonObject.put("orderSource", 1);
            jsonObject.put("userGetId", userId);
            // Only orders with orderSource 1 and status 4 are requested, so other orders never
            // appear in this list.
            jsonObject.put("status", 4);
            jsonObject.put("pageNum", 1);
            // One page of up to 1000 rows, so all matching orders normally arrive in one call and
            // no paging is done.
            jsonObject.put("pageSize", 1000);
        } catch (Exception e) {
            // A failed put only logs, and the request is still sent with whatever fields were set.
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/listPage")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, OrderListShowJsonBean.class)
                .build();
        client.post(new OnResultListener<OrderListShowJsonBean>() {
            @Override
            public void onSuccess(OrderListShowJsonBean bean) {
                super.onSuccess(bean);
                if (bean.getCode() == 200) {
                    // setNewData replaces every row with the returned list instead of appending to
                    // it.
                    adapter.setNewData(bean.getResult().getList());
                } else {
                    ToastUtils.showMessage(context, bean.getMessage());
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Cancelling by the shared "post" tag is meant to stop callbacks from reaching this
            // activity's adapter after it is destroyed.
            client.cancel("post");
        }
    }

    @Override
    public int getContentViewId() {
        // This layout must contain service_evaluation_toolbar and activity_service_evaluation_rv,
        // or binding fails.
        return R.layout.activity_service_evaluation_order;
    }
}
