/*
 * Lists groups from the queryListWithPage endpoint and opens a detail screen for the chosen one.
 * initData and every return from hidden fetch the first 100 entries, and pressing done or enter in
 * the search box sends the same request with a groupName filter. Both requests read the stored
 * authorization token first. Each successful response with a non-null result builds a fresh
 * adapter, whose more clicks start IntroduceDetailActivity with the entry id.
 */
package com.seldatix.nursingfamily.service.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.introduce.IntroduceDetailActivity;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceFragment extends BaseMvpFragment<IntroduceModel, IntroduceView, IntroducePresenter>
        implements IntroduceView {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Replaced by each result; the adapter holds this same list.
     */
    private List<IntroduceJsonBean.ResultBean.ListBean> datalist;

    /**
     * Rebuilt for every request; only the latest client is kept.
     */
    private HttpClient client;
    private String authorization;
    private IntroduceAdapter adapter;


    /**
     * 获取当前Fragment的实例
     */
    public static IntroduceFragment newInstance() {
        Bundle bundle = new Bundle();
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public IntroduceModel createModel() {
        return new IntroduceModelImp();
    }

    @Override
    public IntroducePresenter createPresenter() {
        return new IntroducePresenter();
    }

    @Override
    public IntroduceView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initSubView(android.view.View view) {
        //由于是Fragment 默认为：Fragment(this,view) 这种情况，则需要在这里进行view绑定
        unbinder = ButterKnife.bind(this, view);
        // The layout manager must be set before any adapter arrives, or the list lays out nothing.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        controlView();

    }

    private void controlView() {



        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key and IME_ACTION_DONE covers the soft keyboard's
                // done button. Spaces at either end of the query are trimmed before sending.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {

                    searchIntroduce(searchEt.getText().toString().trim());
                    return true;

                }
                // Every other action is also reported as handled, without starting a search.
                return true;
            }
        });

    }

    private void searchIntroduce(String groupName) {

        // Read again on each search so a newly stored token is used.
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("groupName", groupName);
            // Always page 1 with at most 100 entries, so entries beyond the first 100 are never
            // listed.
            params.put("pageNum", 1);
            params.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint, tag and response type as getIntroduceList; only the groupName field
        // differs.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/group/queryListWithPage")
                .params(params)
                .addHeader(authorization)
                .tag("queryListWithPage")
                .bodyType(3, IntroduceJsonBean.class)
                .build();
        client.post(new OnResultListener<IntroduceJsonBean>() {
            @Override
            public void onSuccess(IntroduceJsonBean data) {
                // A null result leaves the current list as it is.
                if (data.getResult() != null) {
                    showlistData(data.getResult());
                }
            }
        });

    }


    @Override
    public void eventBus(MessageEvent messageEvent) {
        super.eventBus(messageEvent);
    }

    @Override
    public void initData() {
        // First load; later loads come from onHiddenChanged.
        getIntroduceList();
    }

    private void getIntroduceList() {
        authorization = (String) SPUtils.get(getActivity(), "authorization", "");
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", 1);
            params.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/group/queryListWithPage")
                .params(params)
                .addHeader(authorization)
                .tag("queryListWithPage")
                .bodyType(3, IntroduceJsonBean.class)
                .build();
        client.post(new OnResultListener<IntroduceJsonBean>() {
            @Override
            public void onSuccess(IntroduceJsonBean data) {
                if (data.getResult() != null) {
                    showlistData(data.getResult());
                }
            }

        });

    }

    private void showlistData(IntroduceJsonBean.ResultBean result) {
        // The list is taken as it is; the adapter treats null as zero rows.
        datalist = result.getList();

        // A new adapter per response replaces the old one along with its click listener.
        adapter = new IntroduceAdapter(getActivity(), datalist);
        recyclerView.setAdapter(adapter);

        // The listener is read at click time, so setting it after setAdapter still takes effect.
        adapter.setClickMoreListener(new IntroduceAdapter.clickMoreListener() {
            @Override
            public void clickItem(String id) {
                Intent toIntroduceIntent = new Intent(getActivity(), IntroduceDetailActivity.class);
                // The detail screen receives the entry id under the key id.
                toIntroduceIntent.putExtra("id", id);
                startActivity(toIntroduceIntent);
            }
        });

    }


    @Override
    public void showMessage(String message) {
        try {
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // ServiceFragment's hide and show switching triggers this. Each return to visible reloads
        // the full list, which drops any search filter.
        if (hidden == false) {
            getIntroduceList();
        }

    }
}
