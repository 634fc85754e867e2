/*
 * Lets the user choose which elder's community group to act for. initData fetches the elder list,
 * and controlHomeList shows the entries whose homeId is neither 1000 nor 1001. Tapping an entry
 * saves its homeId, oldmanId and oldName to SPUtils under the olderGroup keys, which
 * EmitOrderActivity reads when building an order. It then returns result code 18 with the homeId
 * as groupId. The pending request is cancelled by its "post" tag in onDestroy.
 */
package com.seldatix.service.home;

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
import com.seldatix.service.adapter.OlderGroupChooseAdapter;
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class GroupChooseActivity extends CommonActivity {
    @BindView(R.id.older_manager_toolbar)
    ToolBarLayout olderManagerToolbar;
    @BindView(R.id.older_rv)
    RecyclerView olderRv;
    private OlderGroupChooseAdapter adapter;
    /**
     * Kept as a field so onDestroy can cancel the request it started.
     */
    private HttpClient client;


    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        olderManagerToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        olderRv.setLayoutManager(layoutManager);
        adapter = new OlderGroupChooseAdapter(new ArrayList<SearchOlderHomeIdJsonBean.ResultBean>());
        olderRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchOlderHomeIdJsonBean.ResultBean bean = (SearchOlderHomeIdJsonBean.ResultBean) adapter.getItem(position);
                // An entry with homeId 1000 is rejected with a prompt to pick another community;
                // any other entry is stored and returned.
                if (bean.getHomeId()==1000){
                    ToastUtils.showMessage(GroupChooseActivity.this,"请选择其他社区");
                }else {
                    Intent intent = new Intent();
                    // The ids are stored as strings ("" + number), which matches the String casts
                    // EmitOrderActivity applies when reading these keys.
                    intent.putExtra("groupId",""+bean.getHomeId());
                    SPUtils.put(GroupChooseActivity.this,"olderGroupIndex",""+bean.getHomeId());
                    SPUtils.put(GroupChooseActivity.this,"olderGroupOldId",""+bean.getOldmanId());
                    SPUtils.put(GroupChooseActivity.this,"olderGroupOldName",""+bean.getOldName());
                    // This is a custom result code 18, not RESULT_OK, so the caller has to test
                    // for 18.
                    setResult(18,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getOlderHomeId();

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_older_group;
    }

    private void getOlderHomeId() {
        String authorization = (String) SPUtils.get(GroupChooseActivity.this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/aersonageAppController/selectOldIdByApp")
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, SearchOlderHomeIdJsonBean.class)
                .build();
        client.post(new OnResultListener<SearchOlderHomeIdJsonBean>() {
            @Override
            public void onSuccess(SearchOlderHomeIdJsonBean data) {
                super.onSuccess(data);
                // A response with any code other than 200 leaves the list empty.
                if (data.getCode() == 200) {

                    controlHomeList(data.getResult());
                }
            }
        });
    }

    private void controlHomeList(List<SearchOlderHomeIdJsonBean.ResultBean> result) {
        // A null result leaves the list currently shown unchanged.
        if (result==null){
            return;
        }

        List<SearchOlderHomeIdJsonBean.ResultBean> list = new ArrayList<>();

        for (int i=0;i<result.size();i++){
            // For example, homeIds 1000, 1001 and 1002 in the result leave only 1002 on screen.
            if (result.get(i).getHomeId()!=1000&&result.get(i).getHomeId()!=1001){
                list.add(result.get(i));
            }
        }
        adapter.setNewData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Cancels requests carrying the "post" tag given when the client was built.
            client.cancel("post");
        }
    }
}
