/*
 * Lets the user pick one elder and returns the choice to the calling screen. initData fetches the
 * elders linked to the account, sending the stored authorization token as a header. It keeps only
 * those whose homeId matches the saved olderGroupIndex. A tap puts olderId and olderName into the
 * result intent with code 18 and closes the screen. The request is tagged "post" so onDestroy can
 * cancel it.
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
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseOlderActivity extends CommonActivity {

    /**
     * Package-private so ChooseOlderActivity_ViewBinding, in the same package, can assign them.
     */
    ToolBarLayout olderManagerToolbar;
    RecyclerView olderRv;
    private HttpClient client;
    private ChooseOlderAdapter adapter;

    @Override
    public void initSubView(View mRootView) {
        super.initSubView(mRootView);
        olderManagerToolbar.setTitle("选择老人");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        olderRv.setLayoutManager(layoutManager);
        olderManagerToolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getOlderList();
    }

    //获取老人列表
    private void getOlderList() {
        String authorization = (String) SPUtils.get(this, "authorization", "");
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/aersonageAppController/selectOldIdByApp")
                .addHeader(authorization)
                .tag("post")
                .bodyType(3, SearchOlderHomeIdJsonBean.class)
                .build();
        client.post(new OnResultListener<SearchOlderHomeIdJsonBean>() {
            @Override
            public void onSuccess(SearchOlderHomeIdJsonBean mBean) {
                super.onSuccess(mBean);
                // Only a 200 code fills the list; any other code leaves the list without an
                // adapter and shows no message.
                if (mBean.getCode() == 200) {
                    showOlderList(mBean.getResult());
                }
            }
        });
    }

    private void showOlderList(List<SearchOlderHomeIdJsonBean.ResultBean> result) {
        String olderGroupIndex = (String) SPUtils.get(this, "olderGroupIndex", "");
        List<SearchOlderHomeIdJsonBean.ResultBean> lists = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            // homeId is compared as text, so homeId 12 matches a stored "12".
            if (("" + result.get(i).getHomeId()).equals(olderGroupIndex)) {
                lists.add(result.get(i));
            }
        }
        adapter = new ChooseOlderAdapter(lists);
        olderRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The id is sent as a String, so the receiver has to read olderId with
                // getStringExtra.
                intent.putExtra("olderId", "" + lists.get(position).getOldmanId());
                intent.putExtra("olderName", lists.get(position).getOldName());
                // Result code 18 signals the caller that a choice was made.
                setResult(18, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Cancels by the same "post" tag given to the builder, so a late reply is dropped once
            // the activity is gone.
            client.cancel("post");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_older_group;
    }
}
