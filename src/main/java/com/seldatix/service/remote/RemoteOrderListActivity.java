/*
 * Shows the signed-in user's remote service orders in a pull-to-refresh list filtered by a top
 * radio group, and turns taps on each row's buttons into payment, video, consultation, evaluation
 * or complaint screens, or a QR code dialog. initData reads the user id and loads the list. Tab
 * changes, swipes and returns from any launched screen all call getList again, which posts a
 * status filter and replaces the adapter's data. The last HttpClient is kept in a field so
 * onDestroy can cancel requests tagged "post".
 */
package com.seldatix.service.remote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ImageDialog;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.home.ZiXunActivity;
import com.seldatix.service.order.ComplaintOlderType2Activity;
import com.seldatix.service.order.EvaluationOrderWriteActivity;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteOrderListActivity extends CommonActivity {

    @BindView(R.id.service_evaluation_toolbar)
    ToolBarLayout serviceEvaluationToolbar;
    @BindView(R.id.activity_service_evaluation_rv)
    RecyclerView activityServiceEvaluationRv;
    @BindView(R.id.activity_service_order_top_rg)
    RadioGroup activityServiceOrderTopRg;
    @BindView(R.id.activity_service_order_srl)
    SwipeRefreshLayout swipeRefreshLayout;
    private RemoteOrderAdapter adapter;
    /**
     * Holds this activity for use inside the anonymous and inner listener classes.
     */
    private RemoteOrderListActivity context;
    private String userId;
    /**
     * Replaced on every getList call, so it always refers to the latest request.
     */
    private HttpClient client;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_remote_order;
    }

    @Override
    public void initSubView(View mRootView) {
        super.initSubView(mRootView);
        // The default tab is checked before the listener is attached, so this initial selection
        // does not fire an extra getList.
        activityServiceOrderTopRg.check(R.id.activity_service_order_one_rb);
        activityServiceOrderTopRg.setOnCheckedChangeListener(new checkChange());
        serviceEvaluationToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        activityServiceEvaluationRv.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new refresh());
        // Moves the refresh spinner so it is pulled down between offsets 50 and 250.
        swipeRefreshLayout.setProgressViewOffset(true, 50, 250);
        // The list starts empty and is filled by the first successful getList response.
        adapter = new RemoteOrderAdapter(new ArrayList<>());
        activityServiceEvaluationRv.setAdapter(adapter);
        context = this;
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //支付
                if (view.getId() == R.id.item_order_cancel_tv) {
                    RemoteOrderJsonBean.ResultBean.ListBean item = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(RemoteOrderListActivity.this, PayOrderActivity.class);
                    intent.putExtra("from","remoteList");
                    intent.putExtra("price", item.getTotal());
                    intent.putExtra("id", item.getId());
                    intent.putExtra("name", "远程看护");
                    startActivity(intent);
                    //电话订单
                } else if (view.getId() == R.id.item_order_tonghua_tv) {
                    RemoteOrderJsonBean.ResultBean.ListBean item = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(context, RemoteVideoActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("specialId", item.getSpecialistId());
                    // Every screen is started with request code 17, and onActivityResult reloads
                    // the list after any of them returns.
                    startActivityForResult(intent, 17);
                    //咨询
                } else if (view.getId() == R.id.item_order_zixun_tv) {
                    RemoteOrderJsonBean.ResultBean.ListBean item = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(context, ZiXunActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("specialId", item.getSpecialistId());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_qcode_tv) {
                    RemoteOrderJsonBean.ResultBean.ListBean item = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    // The order number itself is the content encoded into the QR code.
                    showBitmap(item.getOrderNo());
                } else if (view.getId() == R.id.item_order_zixun_show_tv) {
                    RemoteOrderJsonBean.ResultBean.ListBean item = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(context, ZixunShowActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("specialId", item.getSpecialistId());
                    intent.putExtra("specialName", item.getSpecialistName());
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_again_evaluation_tv) {
                    //写评价
                    RemoteOrderJsonBean.ResultBean.ListBean listBean = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(RemoteOrderListActivity.this, EvaluationOrderWriteActivity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("orderNo", listBean.getOrderNo());
                    intent.putExtra("serName", listBean.getSpecialistName());
                    intent.putExtra("serTime", "");
                    intent.putExtra("isRemote", true);
                    startActivityForResult(intent, 17);
                } else if (view.getId() == R.id.item_order_again_complaint_tv) {
                    //申诉
                    RemoteOrderJsonBean.ResultBean.ListBean listBean = (RemoteOrderJsonBean.ResultBean.ListBean) adapter.getItem(position);
                    Intent intent = new Intent(RemoteOrderListActivity.this, ComplaintOlderType2Activity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("orderNo", listBean.getOrderNo());
                    intent.putExtra("serName", listBean.getSpecialistName());
                    startActivityForResult(intent, 17);

                }
            }
        });
    }

    /**
     * Builds the QR bitmap for the text and shows it in an ImageDialog whose close button
     * dismisses it.
     */
    private void showBitmap(String qcodetext) {
        final ImageDialog dialog = new ImageDialog(this);
        dialog.setBitmap(getQcodeBitmap(qcodetext)).show();
        dialog.setCloseListener(new ImageDialog.OnClickCloseListener() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Encodes the string as a 350 by 350 QR matrix and copies it row by row into an ARGB_8888
     * bitmap, with set modules opaque black and the rest opaque white. Returns null if ZXing
     * throws WriterException.
     */
    private Bitmap getQcodeBitmap(String string) {
        try {
            final String encoding = getEncoding(string);
            // Hints stay null when every char fits in 0xFF, so ZXing uses its default character
            // set.
            Map<EncodeHintType, Object> hints = null;
            if (encoding != null) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            BitMatrix result = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, 350, 350, hints);
            int width = result.getWidth();
            int height = result.getHeight();
            // Row-major layout: pixel (x, y) sits at y * width + x. With width 350, pixel (2, 1)
            // is index 352.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "UTF-8" at the first char above 0xFF and null otherwise. For example, "A1" gives
     * null and a Chinese order number gives UTF-8. An empty string also gives null.
     */
    private static String getEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to an empty id when none is stored.
        userId = (String) SPUtils.get(RemoteOrderListActivity.this, "userId", "");
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads no matter what the request or result code is, including a cancelled return.
        getList();
    }

    /**
     * Always asks for page 1 with size 1000, so the whole list is loaded in one page. The four tab
     * filters statuses 0, 1, 3 and 4, and the five tab filters 2, 5 and 6, the same set the
     * adapter treats as finished. Any other tab, including the default one, sends no
     * orderStatusList and so gets every status. Status values go out as strings.
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 1000);
            if (activityServiceOrderTopRg.getCheckedRadioButtonId() == R.id.activity_service_order_four_rb) {
                jsonArray.put("0");
                jsonArray.put("1");
                jsonArray.put("3");
                jsonArray.put("4");
                jsonObject.put("orderStatusList", jsonArray);
            } else if (activityServiceOrderTopRg.getCheckedRadioButtonId() == R.id.activity_service_order_five_rb) {
                jsonArray.put("2");
                jsonArray.put("5");
                jsonArray.put("6");
                jsonObject.put("orderStatusList", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored authorization value is sent as a header, falling back to an empty string.
        String atc = (String) SPUtils.get(RemoteOrderListActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/longRangeServiceOrder/select")
                .params(jsonObject)
                .addHeader(atc)
                .tag("post")
                .showLog(true)
                .bodyType(3, RemoteOrderJsonBean.class)
                .build();
        client.post(new OnResultListener<RemoteOrderJsonBean>() {
            @Override
            public void onSuccess(RemoteOrderJsonBean response) {
                super.onSuccess(response);
                // The response can arrive after the bound views were cleared, so the layout is
                // checked before the spinner is stopped.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only code 200 replaces the list. Any other code shows the server message and
                // keeps the old rows.
                if (response.getCode() == 200) {
                    adapter.setNewData(response.getResult().getList());
                } else {
                    ToastUtils.showMessage(context, response.getMessage());
                }
            }

            @Override
            public void onErrorMsg(String errorMsg) {
                super.onErrorMsg(errorMsg);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The checked id argument is ignored, because getList reads the checked button from the group
     * itself.
     */
    private class checkChange implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            getList();
        }
    }

    private class refresh implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Sets the spinner explicitly so both the callbacks in getList can turn it off again.
            swipeRefreshLayout.setRefreshing(true);
            getList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // client stays null if getList never ran, and then there is nothing to cancel.
        if (client != null) {
            client.cancel("post");
        }
    }

}
