/*
 * Shows the signed-in user's service orders in a refreshable list and lets them act on each order
 * from its row. First load, a tab change, pull-to-refresh, a search, a return from a started
 * screen, and a successful cancel or complete all end in getList. getList posts a filter built
 * from the checked tab, the search text and the stored userId, then replaces the adapter's rows
 * with the response. Row buttons either open another screen with the order's fields as extras or
 * post a state change for that order. Every request rebuilds the shared client field, and
 * onDestroy cancels through whichever client was built last.
 */
package com.seldatix.service.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.bean.MsgJsonBean;
import com.seldatix.nursingfamily.myview.CommonDialog;
import com.seldatix.nursingfamily.myview.ImageDialog;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.bean.OrderListShowJsonBean;
import com.seldatix.service.pay.PayOrderActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderActivity extends CommonActivity {

    /**
     * View fields are assigned by MyOrderActivity_ViewBinding and set back to null by its unbind;
     * initSubView and getList use them without null checks.
     */
    TextView activityServiceOrderTitleTv;
    LinearLayout activityServiceOrderTitleCenterLl;
    EditText activityServiceOrderTitleEt;
    ImageView activityServiceOrderRightIv;
    TextView activityServiceOrderRightSearchTv;
    RadioGroup activityServiceOrderTopRg;
    RecyclerView activityServiceOrderRv;
    SwipeRefreshLayout mNewsRefreshLayout;
    private OrderAdapter adapter;
    private int radioIndex = 0;
    /**
     * Read from SPUtils in initData, with "" when nothing is stored, and sent as userIdPut by
     * getList.
     */
    private String userId;
    /**
     * Replaced by every request method, so it only ever refers to the most recently built client.
     */
    private HttpClient client;
    /**
     * Set to this in initSubView and used for toasts inside request callbacks.
     */
    private Context context;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_my_order;
    }

    @Override
    public void initSubView(View rootView) {
        super.initSubView(rootView);
        // The first tab is checked before the change listener is attached, so this initial check
        // does not trigger getList before initData has read userId.
        activityServiceOrderTopRg.check(R.id.activity_service_order_one_rb);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        activityServiceOrderTopRg.setOnCheckedChangeListener(new checkChange());
        activityServiceOrderRv.setLayoutManager(llm);
        mNewsRefreshLayout.setOnRefreshListener(new refresh());
        // The refresh spinner scales in as it appears and moves from 50 to 250 pixels below the
        // top.
        mNewsRefreshLayout.setProgressViewOffset(true, 50, 250);
        // The adapter starts empty; rows arrive only through showOrderList after a successful list
        // request.
        adapter = new OrderAdapter(new ArrayList<OrderListShowJsonBean.ResultBean.ListBean>());
        activityServiceOrderRv.setAdapter(adapter);
        context = this;

        // A row tap opens the detail screen with request code 17, so onActivityResult reloads the
        // list when that screen returns.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("clickItem", "positon");
                OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                Intent i = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                // The detail screen gets the id as a String, while the other screens below get
                // getId() unchanged, so each receiver must read the matching extra type.
                i.putExtra("id", item.getId() + "");
                startActivityForResult(i, 17);
            }
        });
        // Only views registered with addOnClickListener in OrderAdapter reach this handler; a
        // registered id that matches none of these branches, such as the row's bottom layout, does
        // nothing here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_order_again_complaint_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    Intent intent = new Intent(MyOrderActivity.this, ComplaintOlderTypeActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("orderNo", item.getOrderNo());
                    intent.putExtra("serName", item.getUserNameGet());
                    intent.putExtra("serName2", item.getMerchantName());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_again_btn_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    // The pay screen is started without a request code, so returning from it does
                    // not pass through onActivityResult and does not reload the list.
                    Intent intent = new Intent(MyOrderActivity.this, PayOrderActivity.class);
                    intent.putExtra("from", "List");
                    intent.putExtra("price", item.getTotal());
                    intent.putExtra("id", item.getId());
                    intent.putExtra("name", item.getMerchantName());
                    startActivity(intent);
                } else if (view.getId() == R.id.item_order_again_evaluation_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    Intent intent = new Intent(MyOrderActivity.this, EvaluationOrderWriteActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("orderNo", item.getOrderNo());
                    intent.putExtra("serName", item.getUserNameGet());
                    intent.putExtra("serTime", item.getServiceEndTime());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_cancel_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    showCancel(item);
                } else if (view.getId() == R.id.item_order_again_complete_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    completeOrder(item);
                } else if (view.getId() == R.id.item_order_qcode_tv) {
                    OrderListShowJsonBean.ResultBean.ListBean item = ((OrderAdapter) adapter).getItem(position);
                    showBitmap(item.getOrderNo());
                }
            }
        });
    }

    /**
     * The dialog asks the user to confirm the cancel; only the positive button calls cancelDialog,
     * and both buttons dismiss the dialog.
     */
    private void showCancel(OrderListShowJsonBean.ResultBean.ListBean item) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("是否确认取消订单?")
                .setOnClickBtnListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        cancelDialog(item);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Posts to the complete path for this order id, with the stored authorization token or "" when
     * none is stored. A reply code of 200 shows the server message and reloads the list; any other
     * code only shows the message. Error and failure callbacks are not overridden here.
     */
    private void completeOrder(OrderListShowJsonBean.ResultBean.ListBean bean) {
        String url = "omc/serviceOrder/complete/" + bean.getId();
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(token)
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
     * Same flow as completeOrder but on the retreat path: on code 200 the list is reloaded so the
     * order shows its new status, otherwise only the server message is shown.
     */
    private void cancelDialog(final OrderListShowJsonBean.ResultBean.ListBean bean) {
        String url = "omc/serviceOrder/retreat/" + bean.getId();
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url(url)
                .addHeader(token)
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
     * Encodes the order number as a QR image, shows it in a dialog, and dismisses the dialog on
     * its close button.
     */
    private void showBitmap(String txt) {
        final ImageDialog dialog = new ImageDialog(this);
        dialog.setBitmap(getQcodeBitmap(txt)).show();
        dialog.setCloseListener(new ImageDialog.OnClickCloseListener() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests a 350 by 350 QR matrix and copies it row by row into an ARGB pixel array, black for
     * set modules and white otherwise. For example, with w = 350 the module at x = 3, y = 2 lands
     * at index 2 × 350 + 3 = 703. Returns null if encoding throws WriterException.
     */
    private Bitmap getQcodeBitmap(String string) {
        Bitmap bitmap = null;
        try {
            String encoding = getEncoding(string);
            Map<EncodeHintType, String> hints = null;
            // Hints stay null when every character is within Latin-1, so the writer uses its
            // default character set.
            if (encoding != null) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            BitMatrix result = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, 350, 350, hints);
            int w = result.getWidth();
            int h = result.getHeight();
            // The width and height come from the matrix, not from the requested 350, so the bitmap
            // always matches what the writer produced.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Returns "UTF-8" if the text has characters outside Latin-1, otherwise null (default encoding)
    private static String getEncoding(CharSequence str) {
        // One character above 255 is enough: for "A1中" the loop returns at index 2.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 255)
                return "UTF-8";
        }
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // userId must be read before the first getList, because getList puts it into the request
        // body.
        userId = (String) SPUtils.get(this, "userId", "");
        getList();
    }

    /**
     * Reloads on every return, whatever the request code or result code, including a cancelled
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getList();
    }

    /**
     * Builds the request body, posts it, and on code 200 hands the returned rows to showOrderList.
     */
    private void getList() {
        JSONObject o = new JSONObject();
        JSONArray mArrays = new JSONArray();
        try {
            o.put("userIdPut", userId);
            o.put("orderSource", 1);
            // Tab four asks for the in-progress statuses and tab five for the finished ones. Any
            // other tab sends an empty statusList.
            if (activityServiceOrderTopRg.getCheckedRadioButtonId() == R.id.activity_service_order_four_rb) {
                // statusList 订单状态：1.待确认 2.待接单 3.待服务 4.已完成 5.已取消 6.待完成 7.服务完成 8.已评价
                mArrays.put("1");
                mArrays.put("2");
                mArrays.put("3");
                mArrays.put("6");
                mArrays.put("7");
            } else if (activityServiceOrderTopRg.getCheckedRadioButtonId() == R.id.activity_service_order_five_rb) {
                mArrays.put("4");
                mArrays.put("5");
                mArrays.put("8");
            }
            o.put("statusList", mArrays);
            // The search text is trimmed and sent as merchantName only when non-empty; for
            // example, "  " adds no filter.
            String merchantName = activityServiceOrderTitleEt.getText().toString().trim();
            if (merchantName != null && merchantName.length() != 0) {
                o.put("merchantName", merchantName);
            }
            // The request always asks for page 1 with up to 1000 rows, so the list is loaded in a
            // single page with no paging.
            o.put("pageNum", 1);
            o.put("pageSize", 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String token = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/listPage")
                .params(o)
                .addHeader(token)
                .tag("post")
                .showLog(true)
                .bodyType(3, OrderListShowJsonBean.class)
                .build();
        client.post(new OnResultListener<OrderListShowJsonBean>() {
            @Override
            public void onSuccess(OrderListShowJsonBean bean) {
                super.onSuccess(bean);
                // The spinner is stopped before the code check, so it stops whether the reply
                // succeeds or carries an error code.
                mNewsRefreshLayout.setRefreshing(false);
                if (bean.getCode() == 200) {
                    showOrderList(bean.getResult().getList());
                } else {
                    ToastUtils.showMessage(MyOrderActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                // Error and failure replies stop the spinner but show no message and leave the
                // current rows in place.
                if (mNewsRefreshLayout != null) {
                    mNewsRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mNewsRefreshLayout != null) {
                    mNewsRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showOrderList(List<OrderListShowJsonBean.ResultBean.ListBean> list) {
        // setNewData replaces every row, so the list always reflects just the latest reply.
        adapter.setNewData(list);
    }

    private class checkChange implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignores checkedId; getList reads the checked button itself.
            getList();
        }
    }

    private class refresh implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Sets the spinner on explicitly and reloads; the reply callbacks turn it off.
            mNewsRefreshLayout.setRefreshing(true);
            getList();
        }
    }

    /**
     * Called from MyOrderActivity_ViewBinding for the back icon, the search icon and the search
     * button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_service_order_back_iv:
                finish();
                break;
            case R.id.activity_service_order_right_iv:
                // Swaps the title for an empty search field; no request is sent until the search
                // button is pressed.
                activityServiceOrderTitleTv.setVisibility(View.GONE);
                activityServiceOrderRightIv.setVisibility(View.GONE);
                activityServiceOrderTitleCenterLl.setVisibility(View.VISIBLE);
                activityServiceOrderTitleEt.setText("");
                activityServiceOrderRightSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_service_order_right_search_tv:
                // An empty or blank search closes the search field and restores the title. The
                // following getList runs in both cases, so an empty search reloads the unfiltered
                // list.
                if (activityServiceOrderTitleEt.getText().toString().trim().length() == 0) {
                    activityServiceOrderTitleTv.setVisibility(View.VISIBLE);
                    activityServiceOrderRightIv.setVisibility(View.VISIBLE);
                    activityServiceOrderTitleCenterLl.setVisibility(View.GONE);
                    activityServiceOrderTitleEt.setText("");
                    activityServiceOrderRightSearchTv.setVisibility(View.GONE);
                }
                getList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Every request uses the tag "post", so this cancels by that tag through the last
            // client built.
            client.cancel("post");
        }
    }
}
