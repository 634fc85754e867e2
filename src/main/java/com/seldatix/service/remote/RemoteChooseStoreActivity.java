/*
 * Lists the merchandise for the service category saved in SharedPreferences and opens
 * EmitYCJHActivity for the item whose card image is tapped. initSubView sets up the RecyclerView
 * with an empty adapter, and initData reads the category id and title and then fetches the list.
 * The fetched list is stored in goodList and handed to the adapter, so a tapped position indexes
 * the same data. Picking an item copies its id, price, name and image reference into the Intent
 * and closes this screen.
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
import com.seldatix.service.bean.GoodListJsonBean;
import com.seldatix.service.home.ChooseCatalogActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import butterknife.BindView;

public class RemoteChooseStoreActivity extends CommonActivity {

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.choose_store_gv)
    RecyclerView storeLv;

    /**
     * Adapter and goodList must hold the same list, because click positions from the adapter are
     * used to index goodList.
     */
    private StoreRemoteAdapter foodAdapter;
    private HttpClient client;
    private String secondLevelId;
    private GoodListJsonBean.ResultBean.ListBean goodBean = null;
    private List<GoodListJsonBean.ResultBean.ListBean> goodList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_choose_people;
    }

    /**
     * Back, from the key or the toolbar arrow, returns to ChooseCatalogActivity and closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(RemoteChooseStoreActivity.this, ChooseCatalogActivity.class);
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
                Intent intent = new Intent(RemoteChooseStoreActivity.this, ChooseCatalogActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);

            }
        });
        //商品列表
        LinearLayoutManager rightManager = new LinearLayoutManager(this);
        storeLv.setLayoutManager(rightManager);
        foodAdapter = new StoreRemoteAdapter(this, new ArrayList<>());
        storeLv.setAdapter(foodAdapter);
        // Only taps on the card image count; other child views of an item are ignored by the
        // switch.
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_store_right_card_iv:
                        goodBean = goodList.get(position);
                        onViewClicked();
                        break;
                }
            }
        });
    }

    /**
     * The category id and toolbar title come from SharedPreferences, not from the launching
     * Intent, and both default to an empty string.
     */
    @Override
    public void initData() {
        super.initData();
        secondLevelId = (String) SPUtils.get(this, "secondLevelId", "");
        String title = (String) SPUtils.get(this, "ServiceTitle", "");
        activityServiceToolbar.setTitle(title);
        getGoodList();
    }

    /**
     * Requests page 1 with a page size of 999, so the whole category arrives as one page and no
     * paging is done.
     */
    private void getGoodList() {
        //获取商品
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", 1);
            params.put("pageSize", 999);
            params.put("isPutaway", 0);
            params.put("secondLevellId", secondLevelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //特征码
        String authorizationValue = (String) SPUtils.get(RemoteChooseStoreActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/merchandis/select")
                .params(params)
                .addHeader(authorizationValue)
                .tag("post")
                .showLog(true)
                .bodyType(3, GoodListJsonBean.class)
                .build();
        client.post(new OnResultListener<GoodListJsonBean>() {
            @Override
            public void onSuccess(GoodListJsonBean bean) {
                super.onSuccess(bean);
                // A 200 reply with a null result or list leaves the current list as it is. A
                // non-200 reply empties both goodList and the adapter and shows the server
                // message.
                if (bean.getCode() == 200) {
                    if (bean.getResult() != null && bean.getResult().getList() != null) {
                        showRightGood(bean.getResult().getList());
                    }
                } else {
                    goodList = new ArrayList<>();
                    foodAdapter.setNewData(new ArrayList<>());
                    ToastUtils.showMessage(RemoteChooseStoreActivity.this, "" + bean.getMessage());
                }
            }
        });
    }

    //显示商品
    private void showRightGood(List<GoodListJsonBean.ResultBean.ListBean> list) {
        goodList = list;
        foodAdapter.setNewData(list);
    }

    /**
     * Does nothing until a card has been tapped. The extra keys id, price, name and imgcode are
     * the ones EmitYCJHActivity.initData reads.
     */
    private void onViewClicked() {
        if (goodBean != null) {
            Intent intent = new Intent(this, EmitYCJHActivity.class);
            intent.putExtra("id", goodBean.getId());
            intent.putExtra("price", goodBean.getUnitPrice());
            intent.putExtra("name", goodBean.getMerchandiseName());
            intent.putExtra("imgcode", goodBean.getImgsCode());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Cancels the list request by its "post" tag when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancel("post");
        }
    }

}
