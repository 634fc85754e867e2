/*
 * Lets the user pick a merchant from a left-hand list, set order quantities for that merchant's
 * goods in a right-hand list, and then pass the chosen items to EmitOrderActivity. initData reads
 * saved ids and the persisted quantity map, then starts getStoreList. Its callback selects one
 * merchant and calls getGoodList. That result goes through showRightGood, which merges saved
 * quantities into the goods before showNumPrice totals them. goodNumMap, keyed by good id, is
 * shared state that outlives a merchant switch: saveMap writes it to SPUtils under "goodNum" on
 * every switch and in onDestroy, and initData reads it back.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.adapter.FoodModBean;
import com.seldatix.service.adapter.StoreFoodAdapter;
import com.seldatix.service.adapter.StoreLeftAdapter;
import com.seldatix.service.bean.GoodListJsonBean;
import com.seldatix.service.bean.StoreListJsonBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseStoreActivity extends CommonActivity {
    ToolBarLayout activityServiceToolbar;
    RecyclerView storeLv;
    RecyclerView storeGv;
    TextView totalPriceTv;
    TextView totalNumberTv;

    private StoreLeftAdapter leftAdapter;
    private List<StoreListJsonBean.ResultBean.ListBean> leftList;
    private StoreFoodAdapter foodAdapter;

    private HttpClient client;
    private String serverGroupId;
    private String secondLevelId;

    /**
     * Order total rounded to two decimals by showNumPrice; onViewClicked passes it on as
     * totalPrice, so it reflects only the goods list last shown.
     */
    private double totalPrice;

    /**
     * Quantity per good id, kept across merchant switches so counts reappear when a merchant is
     * selected again; initData replaces this instance with the persisted map.
     */
    private Map<String, Integer> goodNumMap = new HashMap<>();
    /**
     * Goods of the currently selected merchant, in adapter order; child-click positions index into
     * it, so it must be the same list handed to foodAdapter.
     */
    private List<GoodListJsonBean.ResultBean.ListBean> goodList = new ArrayList<>();

    /**
     * storeId and storeName follow the current selection and go to the order screen; getmerchantId
     * holds the merchantId intent extra, or stays empty when there is none.
     */
    private String storeId = "", storeName = "", getmerchantId = "";

    /**
     * Wires the toolbar back action and both RecyclerViews with adapters over empty lists; the
     * network callbacks fill the adapters later.
     */
    @Override
    public void initSubView(View view) {
        super.initSubView(view);

        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                // Back explicitly returns to ChooseCatalogActivity and finishes this screen with a
                // slide-in animation, the same as onBackPressed.
                Intent intent = new Intent(ChooseStoreActivity.this, ChooseCatalogActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.fade_out);
            }
        });

        //右边商品布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        storeGv.setLayoutManager(layoutManager);

        //左边商家布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        storeLv.setLayoutManager(linearLayoutManager);

        //初始化右边适配器
        foodAdapter = new StoreFoodAdapter(this, new ArrayList<>());
        storeGv.setAdapter(foodAdapter);

        //初始化左边适配器
        leftAdapter = new StoreLeftAdapter(new ArrayList<>());
        storeLv.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // leftList stays null until getStoreList succeeds, so clicks before that are
                // ignored.
                if (leftList == null || position >= leftList.size()) {
                    return;
                }
                // Merchants whose isBusiness is 0 cannot be selected.
                if (((StoreListJsonBean.ResultBean.ListBean) adapter.getItem(position)).getIsBusiness() == 0) {
                    return;
                }
                checkLeftList(position);
                // Persists the quantities before the goods list is replaced, so counts chosen at
                // the previous merchant survive the switch.
                saveMap();
                storeId = leftList.get(position).getId();
                storeName = leftList.get(position).getMerchantName();
                // Loads the new merchant's goods asynchronously; goodList keeps the old merchant's
                // items until the response arrives.
                getGoodList(leftList.get(position).getId());
            }
        });

        //右边子项监听点击事件
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //减添订购数量
                    case R.id.item_store_food_number_minus_iv:
                        // Minus and plus change the good's payNumber by one, while the card icon
                        // sets it to 1 regardless of its previous value.
                        goodList.get(position).setPayNumber(goodList.get(position).getPayNumber() - 1);
                        break;
                    case R.id.item_store_food_number_add_iv:
                        goodList.get(position).setPayNumber(goodList.get(position).getPayNumber() + 1);
                        break;

                    case R.id.item_store_right_card_iv:
                        goodList.get(position).setPayNumber(1);
                        break;
                }
                // Mirrors the new count into goodNumMap by good id, so it is saved and restored
                // when this merchant is shown again.
                goodNumMap.put(goodList.get(position).getId(), goodList.get(position).getPayNumber());
                showNumPrice();
                foodAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Recomputes item count and total price over the whole goodList; for example, 2 items at 12.5
     * plus 1 at 3 gives a count of 3 and a price of 28.00.
     */
    private void showNumPrice() {
        BigDecimal total = new BigDecimal(0);
        int allNumber = 0;
        for (int i = 0; i < goodList.size(); i++) {
            //得到总数量
            allNumber += goodList.get(i).getPayNumber();

            // Sums in BigDecimal, adding each good's count multiplied by its unit price.
            total = total.add(new BigDecimal(goodList.get(i).getPayNumber()).multiply(new BigDecimal(goodList.get(i).getUnitPrice())));
        }
        // The count badge is made INVISIBLE, keeping its layout space, when nothing is ordered.
        if (allNumber > 0) {
            totalNumberTv.setVisibility(View.VISIBLE);
        } else {
            totalNumberTv.setVisibility(View.INVISIBLE);
        }
        // The "#.00" pattern drops the leading zero, so 0.5 shows as .50 and zero shows as .00.
        DecimalFormat df = new DecimalFormat("#.00");
        String price = df.format(total);

        totalNumberTv.setText(allNumber + "");
        // Kept separately, rounded half-even to two places, so it can be passed to the order
        // screen as a double.
        totalPrice = total.setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        totalPriceTv.setText("￥ " + price);
    }

    /**
     * 设置左边选中
     */
    private void checkLeftList(int pos) {
        // Exactly one item ends up selected; all others are cleared before the adapter redraws.
        for (int i = 0; i < leftList.size(); i++) {
            if (i == pos) {
                leftList.get(i).setSelected(true);
            } else {
                leftList.get(i).setSelected(false);
            }
        }
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the group and second-level ids and the optional merchantId preselection, starts the
     * merchant request, and then restores goodNumMap.
     */
    @Override
    public void initData() {
        super.initData();
        // With the empty defaults, requests go out with empty ids when nothing was saved.
        serverGroupId = (String) SPUtils.get(this, "serverGroupId", "");
        secondLevelId = (String) SPUtils.get(this, "secondLevelId", "");
        String getmerchantId1 = getIntent().getStringExtra("merchantId");
        if (getmerchantId1 != null) {
            getmerchantId = getmerchantId1;
        }

        String serviceTitle = (String) SPUtils.get(this, "ServiceTitle", "");

        activityServiceToolbar.setTitle(serviceTitle);

        // The merchant request is started before the saved quantities below are read;
        // showRightGood later merges those quantities into the goods.
        getStoreList();

        String goodNumStr = (String) SPUtils.get(this, "goodNum", "");
        goodNumMap = new HashMap<>();
        try {
            // The saved value is a JSON array of objects mapping good id to count, as saveMap
            // writes it, for example [{"g1":2}]. An empty or malformed string throws JSONException
            // and leaves the map empty.
            JSONArray jsonArrayGoodNumList = new JSONArray(goodNumStr);
            for (int i = 0; i < jsonArrayGoodNumList.length(); i++) {
                JSONObject mapJson = jsonArrayGoodNumList.getJSONObject(i);
                JSONArray keysArray = mapJson.names();
                if (keysArray != null) {
                    for (int j = 0; j < keysArray.length(); j++) {
                        String key = keysArray.getString(j);
                        int number = mapJson.getInt(key);
                        goodNumMap.put(key, number);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests up to 1000 business merchants for the group and second level in a single page, then
     * selects one and loads its goods.
     */
    private void getStoreList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", serverGroupId);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 1000);
            jsonObject.put("isBusiness", 1);
            jsonObject.put("secondLevelId", secondLevelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        // Each request overwrites client; onDestroy cancels the pending one by its "post" tag.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/merchant/select")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, StoreListJsonBean.class)
                .build();
        client.post(new OnResultListener<StoreListJsonBean>() {
            @Override
            public void onSuccess(StoreListJsonBean storeListJsonBean) {
                super.onSuccess(storeListJsonBean);
                // A non-200 code or a missing result clears both lists and shows the server
                // message.
                if (storeListJsonBean.getCode() != 200 || storeListJsonBean.getResult() == null) {
                    foodAdapter.setNewData(new ArrayList<>());
                    leftAdapter.setNewData(new ArrayList<>());
                    ToastUtils.showMessage(ChooseStoreActivity.this, storeListJsonBean.getMessage() + "");
                    return;
                }
                if (storeListJsonBean.getResult().getList() == null || storeListJsonBean.getResult().getList().size() <= 0) {
                    foodAdapter.setNewData(new ArrayList<>());
                    leftAdapter.setNewData(new ArrayList<>());
                    return;
                }
                leftList = storeListJsonBean.getResult().getList();
                leftAdapter.setNewData(leftList);
                // With a merchantId extra, that merchant is selected if it is in the list;
                // otherwise the first merchant with isBusiness 1 is chosen. If nothing matches, no
                // merchant is selected and no goods are loaded.
                if (!StringUtils.isEmpty(getmerchantId)) {
                    for (int i = 0; i < leftList.size(); i++) {
                        if (getmerchantId.equals(leftList.get(i).getId())) {
                            leftList.get(i).setSelected(true);
                            storeId = leftList.get(i).getId();
                            storeName = leftList.get(i).getMerchantName();
                            getGoodList(leftList.get(i).getId());
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < leftList.size(); i++) {
                        if (leftList.get(i).getIsBusiness() == 1) {
                            leftList.get(i).setSelected(true);
                            storeId = leftList.get(i).getId();
                            storeName = leftList.get(i).getMerchantName();
                            getGoodList(leftList.get(i).getId());
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches up to 999 goods of the given merchant with isPutaway 0 and the second-level id; a
     * successful result goes through showRightGood.
     */
    private void getGoodList(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", id);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 999);
            jsonObject.put("isPutaway", 0);
            jsonObject.put("secondLevellId", secondLevelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/merchandis/select")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("post")
                .showLog(true)
                .bodyType(3, GoodListJsonBean.class)
                .build();
        client.post(new OnResultListener<GoodListJsonBean>() {
            @Override
            public void onSuccess(GoodListJsonBean goodListJsonBean) {
                super.onSuccess(goodListJsonBean);
                // Error and empty responses also reset goodList, so child clicks never index the
                // previous merchant's goods.
                if (goodListJsonBean.getCode() != 200) {
                    goodList = new ArrayList<>();
                    foodAdapter.setNewData(new ArrayList<>());
                    ToastUtils.showMessage(ChooseStoreActivity.this, goodListJsonBean.getMessage() + "");
                    return;
                }
                if (goodListJsonBean.getResult() == null || goodListJsonBean.getResult().getList() == null) {
                    goodList = new ArrayList<>();
                    foodAdapter.setNewData(new ArrayList<>());
                    return;
                }
                showRightGood(goodListJsonBean.getResult().getList());
            }
        });
    }


    /**
     * Writes only positive counts as a single JSON object wrapped in a one-element array,
     * replacing the whole saved value; for example, {g1=2, g2=0} becomes [{"g1":2}].
     */
    private void saveMap() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        Set<Map.Entry<String, Integer>> entrySet = goodNumMap.entrySet();
        for (Map.Entry<String, Integer> temp : entrySet) {
            if (temp.getValue() > 0) {
                try {
                    jsonObject.put(temp.getKey(), temp.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        jsonArray.put(jsonObject);
        SPUtils.put(this, "goodNum", jsonArray.toString());
    }

    /**
     * Copies positive saved counts onto goods with matching ids, shows the list and recomputes the
     * totals; goods without a saved entry keep the payNumber they arrived with.
     */
    private void showRightGood(List<GoodListJsonBean.ResultBean.ListBean> list) {
        Set<Map.Entry<String, Integer>> entrySet = goodNumMap.entrySet();
        for (Map.Entry<String, Integer> temp : entrySet) {
            if (temp.getValue() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (temp.getKey().equals(list.get(i).getId())) {
                        list.get(i).setPayNumber(temp.getValue());
                    }
                }
            }
        }
        this.goodList = list;
        foodAdapter.setNewData(list);
        showNumPrice();
    }

    /**
     * Collects goods with a positive count into FoodModBeans, serialises them with Gson and opens
     * EmitOrderActivity; with none selected it shows a prompt and stays on this screen.
     */
    public void onViewClicked() {
        List<FoodModBean> modBeans = new ArrayList<>();
        for (int i = 0; i < goodList.size(); i++) {
            if (goodList.get(i).getPayNumber() > 0) {
                FoodModBean foodModBean = new FoodModBean(goodList.get(i).getId(), goodList.get(i).getImgsCode(),
                        goodList.get(i).getMerchandiseName(), goodList.get(i).getUnitPrice(), goodList.get(i).getPayNumber());
                modBeans.add(foodModBean);
            }
        }
        Gson gson = new Gson();
        String gsonStr = gson.toJson(modBeans);
        if (modBeans.size() == 0) {
            ToastUtils.showMessage(this, "请添加服务");
            return;
        }
        Intent intent = new Intent(this, EmitOrderActivity.class);
        // Only the current merchant's goods are sent, even though goodNumMap may hold counts for
        // other merchants.
        intent.putExtra("merchantId", storeId);
        intent.putExtra("merchantName", storeName);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("serviceId", secondLevelId);
        intent.putExtra("gsonStr", gsonStr);
        startActivity(intent);
        finish();
    }

    /**
     * Runs the default back handling, then reopens ChooseCatalogActivity explicitly, the same as
     * the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ChooseCatalogActivity.class));
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.fade_out);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_choose_store;
    }


    /**
     * Persists quantities on every exit, including after an order is submitted, and cancels any
     * pending request by its tag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveMap();
        if (client != null) {
            client.cancel("post");
        }
    }

}
