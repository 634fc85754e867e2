/*
 * Shows the current user's service orders in statuses 4, 5 and 8 in a pull-to-refresh list, and
 * lets the user open an order, complain about it, rate it, cancel it or complete it. initData
 * reads userId and loads the list. Every server-side change, every return from a child screen and
 * every swipe loads the full list again. All requests are POSTs to one base URL, carry the stored
 * authorization header and use the tag "post". The last request built stays in client, so that
 * onDestroy can cancel by that tag.
 */
package com.seldatix.service.order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluationOrderListActivity extends CommonActivity {
    @BindView(R.id.service_evaluation_toolbar)
    ToolBarLayout serviceEvaluationToolbar;
    @BindView(R.id.activity_service_evaluation_rv)
    RecyclerView activityServiceEvaluationRv;
    @BindView(R.id.activity_service_order_srl)
    SwipeRefreshLayout mNewsRefreshLayout;
    /**
     * Set to this in initSubView, then used by the listeners and toasts as their Context.
     */
    private EvaluationOrderListActivity context;
    private OrderAdapter adapter;
    /**
     * Replaced by every request, so it only ever holds the most recent HttpClient.
     */
    private HttpClient client;
    /**
     * Filled in initData and sent as userIdPut by every list request.
     */
    private String userId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_evaluation_order;
    }

    /**
     * Runs after the bound views exist, because it uses them directly. The adapter starts with an
     * empty list, and getList later replaces it.
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        serviceEvaluationToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        activityServiceEvaluationRv.setLayoutManager(manager);
        adapter = new OrderAdapter(new ArrayList<OrderListShowJsonBean.ResultBean.ListBean>());
        activityServiceEvaluationRv.setAdapter(adapter);
        context = this;
        mNewsRefreshLayout.setOnRefreshListener(new refresh());
        // The refresh spinner scales as it appears and moves between 50 and 250 pixels from the
        // top.
        mNewsRefreshLayout.setProgressViewOffset(true, 50, 250);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("clickItem", "positon");
                // The adapter holds ListBean items, so the cast matches whatever setNewData last
                // put in.
                OrderListShowJsonBean.ResultBean.ListBean bean = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The id goes out as a String here through concatenation. The child-click branches
                // below pass bean.getId() under the same "id" key without converting it.
                intent.putExtra("id", "" + bean.getId());
                // All child screens share request code 17. onActivityResult ignores the code and
                // result, so any return reloads the list.
                startActivityForResult(intent, 17);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch is by the id of the tapped child view; any other child id does nothing.
                if (view.getId() == R.id.item_order_again_complaint_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean bean = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(EvaluationOrderListActivity.this, ComplaintOlderTypeActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("orderNo", bean.getOrderNo());
                    // serName comes from getUserNameGet and serName2 from the merchant name, so
                    // the complaint screen gets both parties.
                    intent.putExtra("serName", bean.getUserNameGet());
                    intent.putExtra("serName2", bean.getMerchantName());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_again_evaluation_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean bean = (OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(EvaluationOrderListActivity.this, EvaluationOrderWriteActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("orderNo", bean.getOrderNo());
                    intent.putExtra("serName", bean.getUserNameGet());
                    // The rating screen gets the service end time as serTime, in place of the
                    // merchant name.
                    intent.putExtra("serTime", bean.getServiceEndTime());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_cancel_tv) {
                    //取消订单
                    showCancel((OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position));
                } else if (view.getId() == R.id.item_order_again_complete_tv) {

                    //完成订单
                    completeOrder((OrderListShowJsonBean.ResultBean.ListBean) adapter.getItem(position));
                }
            }
        });

    }

    /**
     * Asks for confirmation first. Only the positive button sends the cancel request, and both
     * buttons close the dialog.
     */
    private void showCancel(final OrderListShowJsonBean.ResultBean.ListBean bean) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("是否确认取消订单?").setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                cancelDialog(bean);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * POSTs to the complete endpoint with the order id in the path, for example id 42 gives
     * "omc/serviceOrder/complete/42", and sends no body parameters. A code of 200 shows the server
     * message and reloads the list; any other code only shows the message.
     */
    private void completeOrder(OrderListShowJsonBean.ResultBean.ListBean bean) {
        String url = "omc/serviceOrder/complete/"+bean.getId();
        // The token is read from SPUtils under "authorization" on every request, not cached in a
        // field.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, MsgJsonBean.class)
                .build();
        // Only onSuccess is overridden, so network errors are left to OnResultListener's own
        // handling and the list is not reloaded.
        client.post(new OnResultListener<MsgJsonBean>() {
            @Override
            public void onSuccess(MsgJsonBean bean) {
                super.onSuccess(bean);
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
     * Works like completeOrder, but calls the retreat endpoint for the order id and is reached
     * only through the confirmation dialog.
     */
    private void cancelDialog(OrderListShowJsonBean.ResultBean.ListBean bean) {
        String url = "omc/serviceOrder/retreat/" + bean.getId();
        String authorization = (String) SPUtils.get(this, "authorization", "");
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
     * userId must be read before getList, because the request body includes it.
     */
    @Override
    public void initData() {
        super.initData();
        userId = (String) SPUtils.get(this, "userId", "");
        getList();
    }

    /**
     * Reloads the list whatever request code or result comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getList();
    }

    /**
     * Builds the JSON filter: userIdPut, orderSource 1, statusList ["4","5","8"], page 1 and page
     * size 1000. So one request returns up to 1000 orders and no further pages are fetched. If a
     * put fails, the exception is printed and the request is still sent with what was set.
     */
    private void getList() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("userIdPut", userId);
            object.put("orderSource", 1);
            // The statuses are sent as strings, while orderSource and the paging values are sent
            // as numbers.
            array.put("4");
            array.put("5");
            array.put("8");
            object.put("statusList", array);
            object.put("pageNum", 1);
            object.put("pageSize", 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/listPage")
                .params(object)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, OrderListShowJsonBean.class)
                .build();
        client.post(new OnResultListener<OrderListShowJsonBean>() {
            @Override
            public void onSuccess(OrderListShowJsonBean bean) {
                super.onSuccess(bean);
                // Stops the spinner before checking the code, so it stops on a success or a server
                // error alike.
                mNewsRefreshLayout.setRefreshing(false);
                if (bean.getCode() == 200) {
                    // setNewData replaces the whole list, so orders that no longer match the
                    // filter disappear after a reload.
                    adapter.setNewData(bean.getResult().getList());
                } else {
                    ToastUtils.showMessage(context, bean.getMessage());
                }

            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                // Checked because this callback can run after the view fields have been cleared.
                if (mNewsRefreshLayout != null)
                    mNewsRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mNewsRefreshLayout != null)
                    mNewsRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Cancels by the shared "post" tag through whichever client was built last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.cancel("post");
    }

    /**
     * Swipe handler: shows the spinner and reloads the list, and the spinner is stopped by
     * getList's callbacks.
     */
    private class refresh implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            mNewsRefreshLayout.setRefreshing(true);
            getList();
        }
    }
}
