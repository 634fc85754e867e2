/*
 * Shows the second-level service categories for the first-level service stored in SPUtils under
 * "ServiceId", laid out in a two-column grid. initData reads the id, title and remote flag, then
 * calls getServiceList, which posts the id as firstLevelId. That request hands its result list to
 * controlServerList, which appends an expert entry when the remote flag is set. Tapping a tile
 * stores its id under "secondLevelId", opens the next screen and finishes this one. onDestroy
 * cancels requests tagged "post".
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.service.adapter.ServiceSubProjectAdapter;
import com.seldatix.service.bean.ServiceChildJsonBean;
import com.seldatix.service.remote.ChoosePeopleActivity;
import com.seldatix.service.remote.RemoteChooseStoreActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseCatalogActivity extends CommonActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.activity_service_order_one_rb)
    TextView activityServiceOrderOneRb;
    @BindView(R.id.activity_service_sub_rv)
    RecyclerView recyclerView;

    private ServiceSubProjectAdapter adapter;
    private List<String> dataList;
    /**
     * Built in getServiceList, which initData always calls; onDestroy cancels through this field.
     */
    private HttpClient client;
    private String serviceId, serverGroupId;
    private boolean isRemote;

    @Override
    public int getContentViewId() {
        return R.layout.activity_help_eat_home;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        activityServiceToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
        // Two tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid starts empty and is filled only when the request succeeds.
        adapter = new ServiceSubProjectAdapter(new ArrayList<ServiceChildJsonBean.ResultBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceChildJsonBean.ResultBean item = (ServiceChildJsonBean.ResultBean) adapter.getItem(position);
                // The "remote" id marks the appended expert entry, which stores "0" as
                // secondLevelId and opens ChoosePeopleActivity.
                if (item.getId().equals("remote")) {
                    Intent intent = new Intent(ChooseCatalogActivity.this, ChoosePeopleActivity.class);
                    SPUtils.put(ChooseCatalogActivity.this, "secondLevelId", "0");
                    startActivity(intent);
                    finish();
                } else {
                    // Items with the remote-monitoring name go to RemoteChooseStoreActivity and
                    // all others to ChooseStoreActivity. Both paths first store the item's id
                    // under "secondLevelId" in SPUtils.
                    if (item.getSecondLevelName().equals("远程监测")) {
                        Intent intent = new Intent(ChooseCatalogActivity.this, RemoteChooseStoreActivity.class);
                        SPUtils.put(ChooseCatalogActivity.this, "secondLevelId", item.getId());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(ChooseCatalogActivity.this, ChooseStoreActivity.class);
                        SPUtils.put(ChooseCatalogActivity.this, "secondLevelId", item.getId());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to "" when nothing is stored, and that value is what getServiceList sends.
        serviceId = (String) SPUtils.get(ChooseCatalogActivity.this, "ServiceId", "");
        Log.e("serviceId", "== " + serviceId);
        String serviceTitle = (String) SPUtils.get(ChooseCatalogActivity.this, "ServiceTitle", "");
        activityServiceToolbar.setTitle(serviceTitle);
        serverGroupId = (String) SPUtils.get(this, "serverGroupId", "");
        // The stored flag comes back as an Object and is cast to Boolean; it is false when absent.
        isRemote = (Boolean) SPUtils.get(ChooseCatalogActivity.this, "isRemote", false);
        getServiceList();
    }

    private void getServiceList() {
        String authorization = (String) SPUtils.get(ChooseCatalogActivity.this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstLevelId", "" + serviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.1:7009/")
                .url("omc/serviceLevel/select")
                .addHeader(authorization)
                .params(jsonObject)
                .showLog(true)
                .tag("post")
                .bodyType(3, ServiceChildJsonBean.class)
                .build();
        // Only success is handled here, so a failed request leaves the grid empty.
        client.post(new OnResultListener<ServiceChildJsonBean>() {
            @Override
            public void onSuccess(ServiceChildJsonBean o) {
                super.onSuccess(o);
                controlServerList(o.getResult());
            }
        });
    }

    /**
     * Appends the expert entry to the list received from the server, so that list must accept
     * additions. For example, three categories plus the remote flag give four tiles, with the
     * expert entry last.
     */
    private void controlServerList(List<ServiceChildJsonBean.ResultBean> resultBeans) {
        Log.e("controlServerList", "controlServerList : " + resultBeans.size());
        List<String> dataList = new ArrayList<>();
        if (isRemote) {
            // extra entry that opens the expert list
            ServiceChildJsonBean.ResultBean childJsonBean = new ServiceChildJsonBean.ResultBean();
            childJsonBean.setId("remote");
            childJsonBean.setSecondLevelName("专家库");
            resultBeans.add(childJsonBean);
        }
        // Replaces everything the adapter held.
        adapter.setNewData(resultBeans);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same "post" tag the request was built with.
        client.cancel("post");
    }
}
