/*
 * Drives the service home screen. After the layout is bound, initData asks the server for the
 * user's communities, picks the one whose homeId matches the value saved under olderGroupIndex,
 * shows its group name and then loads that community's service catalog to record the ids of four
 * named services. Each onStart fetches two order-count summaries and writes their totals into
 * three counters. Every request reuses the client field, sends the authorization header stored in
 * SPUtils and is tagged post, which is the tag onDestroy cancels. A service entry opens only once
 * groupId is set and that service's id has arrived.
 */
package com.seldatix.service.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.seldatix.service.bean.OrderNumberJsonBean;
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;
import com.seldatix.service.bean.ServiceCatalogJsonBean;
import com.seldatix.service.order.EvaluationOrderListActivity;
import com.seldatix.service.order.MyOrderActivity;
import com.seldatix.service.remote.RemoteOrderListActivity;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class ServiceHomeActivity extends CommonActivity {

    @BindView(R.id.activity_service_toolbar)
    ToolBarLayout activityServiceToolbar;
    @BindView(R.id.home_address_tv)
    TextView addressTv;
    @BindView(R.id.total_number_tv)
    TextView oneNumberTv;
    @BindView(R.id.total_two_number_tv)
    TextView twoNumberTv;
    @BindView(R.id.total_three_number_tv)
    TextView threeNumberTv;


    /**
     * Starts empty, so every service-entry click shows the choose-community toast until
     * controlHomeList finds a matching community.
     */
    private String groupId = "";
    /**
     * Holds only the most recently built request client, because each request method replaces it
     * before posting.
     */
    private HttpClient client;
    /**
     * These four ids stay null until showCatalog finds a catalog entry with the exact matching
     * name. A null id makes the matching click show the not-provided toast instead of opening the
     * catalog.
     */
    private String eatServiceId;
    private String cleanServiceId;
    private String hospitalServiceId;
    private String remoteServiceId;
    private String currentAddress;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_home;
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
        // Opens ChooseLocationActivity in edit mode with request code 17, the same code the
        // community row uses, so both results are handled by one check in onActivityResult.
        activityServiceToolbar.setOnClickRightListener(new ToolBarLayout.onClickRightListener() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(ServiceHomeActivity.this, ChooseLocationActivity.class);
                intent.putExtra("jump", "edit");
                startActivityForResult(intent, 17);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Only the community lookup starts here. The counters are loaded in onStart instead, so
        // they refresh on every return to this screen.
        getOlderHomeId();
    }

    /**
     * 获取远程订单数量
     */
    private void getRemoteNumber() {
        // With no stored user id, the default empty string is sent, and the request still goes
        // out.
        String userId = (String) SPUtils.get(ServiceHomeActivity.this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String header = (String) SPUtils.get(ServiceHomeActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/selectlongRangeOrderNumbersByStatus")
                .addHeader(header)
                .showLog(true)
                .params(jsonObject)
                .tag("post")
                .bodyType(3, OrderNumberJsonBean.class)
                .build();
        // The listener only overrides onSuccess. On a failed request the counter keeps whatever
        // text it already shows.
        client.post(new OnResultListener<OrderNumberJsonBean>() {
            @Override
            public void onSuccess(OrderNumberJsonBean bean) {
                super.onSuccess(bean);
                // Any code other than 200 is ignored, so the remote counter is left unchanged.
                if (bean.getCode() == 200) {
                    showRemoteNumber(bean.getResult());
                }
            }
        });
    }

    /**
     * Adds up orderNumbers across every status entry. For example, entries of 2 and 3 show "5",
     * and an empty list shows "0".
     */
    private void showRemoteNumber(List<OrderNumberJsonBean.ResultBean> list) {
        int counts = 0;
        for (int i = 0; i < list.size(); i++) {
            counts = counts + list.get(i).getOrderNumbers();
        }
        twoNumberTv.setText(counts + "");
    }

    /**
     * 获取订单数量
     */
    private void getOrderNum() {
        String userId = (String) SPUtils.get(ServiceHomeActivity.this, "userId", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // This request sends the user id under userIdPut, while the remote-count request uses
            // userId.
            jsonObject.put("userIdPut", "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String header = (String) SPUtils.get(ServiceHomeActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/serviceOrder/selectOrderNumbersByStatus")
                .addHeader(header)
                .showLog(true)
                .params(jsonObject)
                .tag("post")
                .bodyType(3, OrderNumberJsonBean.class)
                .build();
        client.post(new OnResultListener<OrderNumberJsonBean>() {
            @Override
            public void onSuccess(OrderNumberJsonBean bean) {
                super.onSuccess(bean);
                // Only a 200 response updates the first and third counters; other codes leave both
                // as they were.
                if (bean.getCode() == 200) {
                    showNumber(bean.getResult());
                }
            }
        });
    }

    /**
     * The first counter gets the total across all statuses, and the third gets only the statuses
     * 4, 5 and 8. For example, (status 4, 2), (status 1, 3) and (status 8, 1) give 6 and 3.
     */
    private void showNumber(List<OrderNumberJsonBean.ResultBean> list) {
        int countsI = 0;
        int countsII = 0;
        for (int i = 0; i < list.size(); i++) {
            countsI = countsI + list.get(i).getOrderNumbers();
            // 状态 4、5、8 的订单另行合计
            if (list.get(i).getOrderStatus() == 4) {
                countsII = countsII + list.get(i).getOrderNumbers();
            } else if (list.get(i).getOrderStatus() == 5) {
                countsII = countsII + list.get(i).getOrderNumbers();
            } else if (list.get(i).getOrderStatus() == 8) {
                countsII = countsII + list.get(i).getOrderNumbers();
            }
        }
        oneNumberTv.setText(countsI + "");
        threeNumberTv.setText(countsII + "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18 for request 17 reloads the community. controlHomeList then sets
        // groupId again from the stored olderGroupIndex, replacing the extra whenever that index
        // is empty or matches.
        if (requestCode == 17 && resultCode == 18) {
            groupId = data.getStringExtra("groupId");
            getOlderHomeId();
        }
    }

    /**
     * 获取长者id和社区id
     */
    private void getOlderHomeId() {
        // The community lookup sends no body; the server identifies the user from the
        // authorization header alone.
        String header = (String) SPUtils.get(ServiceHomeActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/aersonageAppController/selectOldIdByApp")
                .addHeader(header)
                .tag("post")
                .showLog(true)
                .bodyType(3, SearchOlderHomeIdJsonBean.class)
                .build();
        client.post(new OnResultListener<SearchOlderHomeIdJsonBean>() {
            @Override
            public void onSuccess(SearchOlderHomeIdJsonBean bean) {
                super.onSuccess(bean);
                if (bean.getCode() == 200) {
                    // The result may be null, and controlHomeList returns early in that case.
                    controlHomeList(bean.getResult());
                }
            }
        });
    }


    private void controlHomeList(List<SearchOlderHomeIdJsonBean.ResultBean> list) {
        if (list == null) {
            return;
        }
        // The stored index is compared as a string against each homeId, so a homeId of 7 matches
        // only "7".
        String id = (String) SPUtils.get(ServiceHomeActivity.this, "olderGroupIndex", "");
        Log.e("fzq", " id = " + id);
        // With no stored index, the community is cleared and the address prompts for a choice; no
        // catalog is requested.
        if (StringUtils.isEmpty(id)) {
            groupId = "";
            addressTv.setText("请选择社区");
        } else {
            // The first matching entry wins. If nothing matches, groupId, the address text and the
            // service ids all keep their previous values, and no catalog request is made.
            for (int i = 0; i < list.size(); i++) {
                if (id.equals("" + list.get(i).getHomeId())) {
                    groupId = "" + list.get(i).getHomeId();
                    // The matched id is also written to SPUtils under serverGroupId.
                    SPUtils.put(ServiceHomeActivity.this, "serverGroupId", groupId);
                    String groupName = list.get(i).getGroupName() + "";
                    addressTv.setText(groupName + "");
                    // The catalog is requested only after groupId is set, because its request body
                    // carries that id.
                    getServiceList();
                    break;
                }
            }
        }
    }

    /**
     * 获取服务目录
     * 输入：
     * groupId：社区id
     */

    private void getServiceList() {
        String header = (String) SPUtils.get(ServiceHomeActivity.this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", "" + groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/service/listService")
                .addHeader(header)
                .params(jsonObject)
                .tag("post")
                .showLog(true)
                .bodyType(3, ServiceCatalogJsonBean.class)
                .build();
        client.post(new OnResultListener<ServiceCatalogJsonBean>() {
            @Override
            public void onSuccess(ServiceCatalogJsonBean bean) {
                super.onSuccess(bean);
                // A null result is skipped, so the service ids keep the values from any earlier
                // catalog.
                if (bean.getCode() == 200 && bean.getResult() != null) {
                    showCatalog(bean.getResult());
                }
            }
        });
    }


    /**
     * Names are matched exactly. If a name appears twice, the last entry's id wins, and names
     * outside the four are ignored. An id from an earlier community is not cleared when a new
     * catalog lacks that name.
     */
    private void showCatalog(List<ServiceCatalogJsonBean.ResultBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("助餐")) {
                eatServiceId = list.get(i).getId();
            } else if (list.get(i).getName().equals("助洁")) {
                cleanServiceId = list.get(i).getId();
            } else if (list.get(i).getName().equals("助医")) {
                hospitalServiceId = list.get(i).getId();
            } else if (list.get(i).getName().equals("远程看护")) {
                remoteServiceId = list.get(i).getId();
            }
        }
    }


    @OnClick({R.id.home_choose_location_ll, R.id.service_home_eat_ll, R.id.service_home_clean_ll,
            R.id.service_home_dug_ll, R.id.service_home_remote_ll, R.id.service_home_btm_one_ll,
            R.id.service_home_btm_two_ll, R.id.service_home_btm_four_ll, R.id.service_home_btm_three_ll,
            R.id.service_home_btm_all_ll
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_choose_location_ll:
                // The community row opens GroupChooseActivity with request code 17, so its result
                // goes through the same reload path as the toolbar button.
                startActivityForResult(new Intent(ServiceHomeActivity.this, GroupChooseActivity.class), 17);
                break;
            case R.id.service_home_eat_ll:
                // The community check runs first, so a missing community is reported even when the
                // service id is also missing.
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(ServiceHomeActivity.this, "请选择社区");
                    return;
                }
                if(eatServiceId!=null){
                    Log.e("eatServiceId",eatServiceId+"");
                    Intent intent1 = new Intent(ServiceHomeActivity.this, ChooseCatalogActivity.class);
                    // The chosen service travels through SPUtils under ServiceId, ServiceTitle and
                    // isRemote rather than as intent extras.
                    SPUtils.put(ServiceHomeActivity.this, "ServiceId", eatServiceId);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceTitle", "助餐");
                    SPUtils.put(ServiceHomeActivity.this, "isRemote", false);
                    startActivity(intent1);
                }else{
                    ToastUtils.showMessage(ServiceHomeActivity.this, "暂未提供该服务");
                }

                break;
            case R.id.service_home_clean_ll:
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(ServiceHomeActivity.this, "请选择社区");
                    return;
                }
                if(cleanServiceId!=null){
                    Intent intent2 = new Intent(ServiceHomeActivity.this, ChooseCatalogActivity.class);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceId", cleanServiceId);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceTitle", "助洁");
                    SPUtils.put(ServiceHomeActivity.this, "isRemote", false);
                    startActivity(intent2);
                }else{
                    ToastUtils.showMessage(ServiceHomeActivity.this, "暂未提供该服务");
                }

                break;
            case R.id.service_home_dug_ll:
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(ServiceHomeActivity.this, "请选择社区");
                    return;
                }
                if(hospitalServiceId!=null){
                    Intent intent3 = new Intent(ServiceHomeActivity.this, ChooseCatalogActivity.class);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceId", hospitalServiceId);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceTitle", "助医");
                    SPUtils.put(ServiceHomeActivity.this, "isRemote", false);
                    startActivity(intent3);
                }else{
                    ToastUtils.showMessage(ServiceHomeActivity.this, "暂未提供该服务");
                }

                break;
            case R.id.service_home_remote_ll:
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showMessage(ServiceHomeActivity.this, "请选择社区");
                    return;
                }
                if(remoteServiceId!=null){
                    Intent intent4 = new Intent(ServiceHomeActivity.this, ChooseCatalogActivity.class);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceId", remoteServiceId);
                    SPUtils.put(ServiceHomeActivity.this, "ServiceTitle", "远程看护");
                    // This is the only entry that stores isRemote as true.
                    SPUtils.put(ServiceHomeActivity.this, "isRemote", true);
                    startActivity(intent4);
                }else{
                    ToastUtils.showMessage(ServiceHomeActivity.this, "暂未提供该服务");
                }

                break;
            // The first and second bottom rows both open EvaluationOrderListActivity.
            case R.id.service_home_btm_one_ll://待评价
                Intent intent5 = new Intent(ServiceHomeActivity.this, EvaluationOrderListActivity.class);
                startActivity(intent5);
                break;
            case R.id.service_home_btm_two_ll:
                Intent intent6 = new Intent(ServiceHomeActivity.this, EvaluationOrderListActivity.class);
                startActivity(intent6);
                break;
            case R.id.service_home_btm_three_ll:
                Intent intent7 = new Intent(ServiceHomeActivity.this, MyOrderActivity.class);
                startActivity(intent7);
                break;
            case R.id.service_home_btm_four_ll://远程订单
                startActivity(new Intent(ServiceHomeActivity.this, RemoteOrderListActivity.class));
                break;
            case R.id.service_home_btm_all_ll:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on the first show and on every return, so the counters reflect orders changed
        // on the order screens. Each call replaces client in turn.
        getOrderNum();
        getRemoteNumber();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the tag post, the tag that every request in this class sets.
        if (client != null) {
            client.cancel("post");
        }
    }

}
