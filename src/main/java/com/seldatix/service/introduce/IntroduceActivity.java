/*
 * Shows a list of service groups fetched from the server, lets the user filter it by name, and
 * opens a group's detail screen on tap. initData loads the first 100 groups. Pressing done or
 * enter in the search box sends the same request with a groupName filter. Both requests hand a
 * non-null result to showlistData, which installs a fresh adapter and wires item taps to
 * IntroduceDetailActivity. The three view fields must be bound in initSubView before any of this
 * runs, and the saved authorization value is read again for every request.
 */
package com.seldatix.service.introduce;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.introduce.IntroduceDetailActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.service.introduce.IntroduceAdapter;
import com.seldatix.nursingfamily.service.introduce.IntroduceJsonBean;
import com.seldatix.nursingfamily.service.introduce.IntroduceModel;
import com.seldatix.nursingfamily.service.introduce.IntroduceModelImp;
import com.seldatix.nursingfamily.service.introduce.IntroducePresenter;
import com.seldatix.nursingfamily.service.introduce.IntroduceView;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceActivity extends BaseMvpActivity<IntroduceModel, IntroduceView, IntroducePresenter> implements
        IntroduceView {

    /**
     * These three fields are package-visible so IntroduceActivity_ViewBinding can assign them;
     * they are null before ButterKnife.bind runs and after unbind.
     */
    RecyclerView recyclerView;
    EditText searchEt;
    ToolBarLayout toolBarLayout;
    /**
     * Replaced whole by each successful response; only the first page is ever held.
     */
    private List<IntroduceJsonBean.ResultBean.ListBean> datalist;
    private IntroduceAdapter adapter;
    /**
     * Overwritten by every search or list load, so it refers only to the latest request.
     */
    private HttpClient client;
    private String authorization;

    @Override
    public IntroduceModel createModel() {
        return new IntroduceModelImp();
    }

    @Override
    public IntroducePresenter createPresenter() {
        return new IntroducePresenter();
    }

    @Override
    public void initSubView(View view) {
        // Binding must come first, because the next lines dereference recyclerView, searchEt and
        // toolBarLayout, which stay null until this call.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        controlView();
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }
    private void controlView() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_NULL is what a hardware enter key reports, and IME_ACTION_DONE is the
                    // soft keyboard's done key; any other action starts no search.
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                        // The text is trimmed, so "  abc " searches for "abc", and an empty box
                        // still sends a request with an empty groupName.
                        searchIntroduce(searchEt.getText().toString().trim());
                    }
                // Returning true marks every editor action as handled, so the platform's default
                // handling of the action is skipped.
                return true;
            }
        });
    }
    /**
     * 服务单元搜索
     */
    private void searchIntroduce(String name) {
        authorization = (String) SPUtils.get(this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupName", name);
            jsonObject.put("pageNum", 1);
            // Always page 1 with 100 rows, so at most 100 matching groups are ever shown.
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint and tag as getIntroduceList; the only difference is the groupName field in
        // the body.
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/group/queryListWithPage")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("queryListWithPage")
                .bodyType(3, IntroduceJsonBean.class)
                .build();
        client.post(new OnResultListener<IntroduceJsonBean>() {
            @Override
            public void onSuccess(IntroduceJsonBean bean) {
                // A response without a result leaves the current adapter in place, so the previous
                // list stays visible.
                if (bean.getResult() != null) {
                    showlistData(bean.getResult());
                }
            }
        });
    }
    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void eventBus(MessageEvent event) {
        super.eventBus(event);
    }

    @Override
    public void initData() {
        // Loads the unfiltered list once when the screen's data is initialised.
        getIntroduceList();

    }

    /**
     * 获取单元列表
     */
    private void getIntroduceList() {
        authorization = (String) SPUtils.get(this, "authorization", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // No groupName is sent here, so the server returns the first page without a name
            // filter.
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("uac/group/queryListWithPage")
                .params(jsonObject)
                .addHeader(authorization)
                .tag("queryListWithPage")
                .bodyType(3, IntroduceJsonBean.class)
                .build();
        client.post(new OnResultListener<IntroduceJsonBean>() {
            @Override
            public void onSuccess(IntroduceJsonBean bean) {
                // As in searchIntroduce, a missing result leaves the screen unchanged.
                if (bean.getResult() != null) {
                    showlistData(bean.getResult());
                }
            }
        });
    }

    private void showlistData(IntroduceJsonBean.ResultBean bean) {
        datalist = bean.getList();
        // A new adapter is built for every response instead of updating the old one, so the click
        // listener below must be attached again each time.
        adapter = new IntroduceAdapter(IntroduceActivity.this, datalist);
        recyclerView.setAdapter(adapter);
        adapter.setClickMoreListener(new IntroduceAdapter.clickMoreListener() {
            @Override
            public void clickItem(String id) {
                Intent intent = new Intent(IntroduceActivity.this, IntroduceDetailActivity.class);
                // The id travels as a String extra under the key "id"; the detail screen has to
                // read that key with a String getter.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        // Any exception from showing the toast is printed and swallowed, so showMessage never
        // throws to the presenter.
        try {
            ToastUtils.showMessage(this, msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public IntroduceView createView() {
        // The activity itself serves as the view the presenter talks to.
        return this;
    }

    @Override
    public int getContentViewId() {
        // This layout must contain recycler_view, search_et and activity_introduce_toolbar, or
        // binding fails.
        return R.layout.fragment_introduce;
    }
}
