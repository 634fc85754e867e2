/*
 * Lists the specialists of the service group saved as serverGroupId and lets the user order a
 * consultation or a video session. initData reads the group and title from SPUtils and fetches up
 * to 999 specialists in one page. The reply replaces goodList and the adapter data together, so
 * row positions index both. Tapping either icon opens EmitRemoteOrderActivity with that
 * specialist's id, price and type, then closes this screen. Both back paths start
 * ChooseCatalogActivity and finish this screen.
 */
package com.seldatix.service.remote;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.home.ChooseCatalogActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择远程服务的专家
 */
public class ChoosePeopleActivity extends CommonActivity {

    ToolBarLayout activityServiceToolbar;
    RecyclerView storeLv;
    private StorePeopleAdapter foodAdapter;
    /**
     * Must hold the same list the adapter shows, because child clicks look rows up here by adapter
     * position.
     */
    private List<RemotePeopleJsonBean.ResultBean.ListBean> goodList = new ArrayList<>();
    private HttpClient client;
    private String serverGroupId;
    private String storeId = "";
    private String storeName = "";

    @Override
    public void onBackPressed() {
        // After the default back handling, the catalog screen is started explicitly, with
        // slide-in-left and fade-out animations in place of the usual transition.
        super.onBackPressed();
        Intent intent = new Intent(this, ChooseCatalogActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    public void initSubView(View mRootView) {
        super.initSubView(mRootView);
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                Intent intent = new Intent(ChoosePeopleActivity.this, ChooseCatalogActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        storeLv.setLayoutManager(linearLayoutManager);
        // The adapter exists before any data arrives; showRightGood later swaps the list in
        // through setNewData.
        foodAdapter = new StorePeopleAdapter(this, new ArrayList<>());
        storeLv.setAdapter(foodAdapter);
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The icon id picks the order type: the first card icon means a consultation
                // (zixun), the second a video call.
                switch (view.getId()) {
                    // 咨询
                    case R.id.item_store_right_card_iv:
                        shopZixun(goodList.get(position));
                        break;
                    // 视频
                    case R.id.item_store_right_card_two_iv:
                        shopVideo(goodList.get(position));
                        break;
                }
            }
        });
    }

    /**
     * Video and consultation orders differ only in the type extra, "video" or "zixun", and in
     * which price is passed. Both finish this screen, so leaving the order screen does not come
     * back here.
     */
    private void shopVideo(RemotePeopleJsonBean.ResultBean.ListBean listBean) {
        Intent intent = new Intent(this, EmitRemoteOrderActivity.class);
        intent.putExtra("specialistId", listBean.getId());
        intent.putExtra("type", "video");
        intent.putExtra("price", listBean.getVideoPrice());
        startActivity(intent);
        finish();
    }

    private void shopZixun(RemotePeopleJsonBean.ResultBean.ListBean listBean) {
        Intent intent = new Intent(this, EmitRemoteOrderActivity.class);
        intent.putExtra("specialistId", listBean.getId());
        intent.putExtra("price", listBean.getConsultPrice());
        intent.putExtra("type", "zixun");
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        serverGroupId = (String) SPUtils.get(ChoosePeopleActivity.this, "serverGroupId", "");
        String serviceTitle = (String) SPUtils.get(ChoosePeopleActivity.this, "ServiceTitle", "");
        activityServiceToolbar.setTitle(serviceTitle);
        //获取专家列表
        getGoodList();
    }

    //获取该分组下的专家列表
    private void getGoodList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // pageNum 1 with pageSize 999 fetches the whole group in a single page, and no further
            // pages are requested.
            jsonObject.put("groupId", serverGroupId);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 999);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/specialist/select")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, RemotePeopleJsonBean.class)
                .build();
        client.post(new OnResultListener<RemotePeopleJsonBean>() {
            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
            }

            @Override
            public void onSuccess(RemotePeopleJsonBean mBean) {
                super.onSuccess(mBean);
                // On 200, a null result or null list leaves the current rows unchanged. Any other
                // code clears both goodList and the adapter and shows the server's message.
                if (mBean.getCode() == 200) {
                    if (mBean.getResult() == null) {

                    } else {
                        if (mBean.getResult().getList() == null) {

                        } else {
                            showRightGood(mBean.getResult().getList());
                        }
                    }
                } else {
                    goodList = new ArrayList<>();
                    foodAdapter.setNewData(new ArrayList<>());
                    ToastUtils.showMessage(ChoosePeopleActivity.this, "" + mBean.getMessage());
                }
            }
        });
    }

    //显示专家列表
    private void showRightGood(List<RemotePeopleJsonBean.ResultBean.ListBean> mGoodList) {
        // goodList and the adapter share one list, which keeps positions in the click handler
        // valid.
        goodList = mGoodList;
        foodAdapter.setNewData(goodList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Cancels the pending request by its "post" tag.
            client.cancel("post");
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_service_choose_people;
    }
}
