/*
 * Shows the elders bound to the current account in a list and, when one is tapped, opens either
 * the follow-up measurement screen or the follow-up history screen for that elder. initData reads
 * the launching intent's "page", "deviceId" and "currentPower" extras into fields, then
 * getOlderList posts a request with the stored authorization header. On a "200" code,
 * showOlderList copies the returned elders into the oldBean field and hands that list to a new
 * adapter. A row click indexes that same field, and JumpCenter picks the target screen from
 * jumpFlag. Any other code or a transport error is shown as a toast.
 */
package com.seldatix.nursingfamily.follow.olderList;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpActivity;
import com.seldatix.nursingfamily.base.BasePresenter;
import com.seldatix.nursingfamily.base.Model;
import com.seldatix.nursingfamily.bindolder.OldAllJsonBean;
import com.seldatix.nursingfamily.follow.history.FollowHistoryActivity;
import com.seldatix.nursingfamily.follow.messure.FollowMeasureActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;
import com.seldatix.nursingfamily.olderManager.OldAllManagerAdapter;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.nursingfamily.utils.ToastUtils;
import com.galmelin.retrofitmanager.http.HttpClient;
import com.galmelin.retrofitmanager.http.OnResultListener;
import com.galmelin.retrofitmanager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OlderChooseActivity extends BaseMvpActivity {


    @BindView(R.id.older_rv)
    RecyclerView olderRv;
    @BindView(R.id.no_old_notice_tv)
    TextView noticeTv;
    @BindView(R.id.older_manager_toolbar)
    ToolBarLayout toolBarLayout;
    /**
     * Holds the rows shown by the adapter. It is replaced on every successful load, and click
     * positions index into it, so it must stay the same list the adapter was built with.
     */
    private List<OldAllJsonBean.OldBean> oldBean = new ArrayList<>();
    private OldAllManagerAdapter oldAllAdapter;
    private int jumpFlag;//1,跳转到测量界面；2，跳转到查询界面
    private String deviceId;
    private int currentPower;

    /**
     * The model, view and presenter factories all return null; this screen makes its request and
     * handles the response directly in the activity.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public com.seldatix.nursingfamily.base.View createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_older_manager;
    }

    @Override
    public void initSubView(View subView) {
        super.initSubView(subView);
        toolBarLayout.setTitle("选择老人");
        toolBarLayout.setRightIv(this, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        olderRv.addItemDecoration(divider);
        olderRv.setLayoutManager(layoutManager);
        toolBarLayout.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        String page = intent.getStringExtra("page");
        deviceId = getIntent().getStringExtra("deviceId");
        currentPower = getIntent().getIntExtra("currentPower", 0);
        // Any page value other than "measure" or "history", or no extra at all, leaves jumpFlag at
        // 0, and then JumpCenter starts nothing when a row is tapped.
        if (page != null) {
            if (page.equals("measure")) {
                jumpFlag = 1;
            } else if (page.equals("history")) {
                jumpFlag = 2;
            }
        }
        getOlderList();
    }

    /**
     * 获取用户名下老人的全部列表
     */
    private void getOlderList() {
        // The token saved under "authorization" is sent as the request header; if none is stored,
        // the empty default is sent instead.
        String authorization = (String) SPUtils.get(this, "authorization", "");
        HttpClient client = new HttpClient.Builder()
                .baseUrl("http://203.0.113.10:7009/")
                .url("omc/appOldmanManager/queryBoundOldmanList")
                .addHeader(authorization)
                .tag("GetOldListTAG")
                .bodyType(3, OldAllJsonBean.class)
                .build();
        client.post(new OnResultListener<OldAllJsonBean>() {
            @Override
            public void onSuccess(OldAllJsonBean result) {
                super.onSuccess(result);
                // Returns early when the response arrives after the activity is destroyed, so no
                // views or adapter are touched on a finished screen.
                if (isDestroyed()) return;
                if (result != null) {
                    // Only the string code "200" counts as success; a null or empty code, or any
                    // other value, falls through to showing the server's message.
                    if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                        List<OldAllJsonBean.OldBean> oldBean = result.getResult();
                        showOlderList(oldBean);
                    } else {
                        showMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                super.onErrorMsg(msg);
                showMessage(msg);
            }
        });
    }

    /**
     * 将老人列表显示在RecycleView中
     *
     * @param oldBean
     */
    private void showOlderList(List<OldAllJsonBean.OldBean> oldBean) {
        //备份老人信息
        this.oldBean = new ArrayList<>();
        // Builds a fresh list of new OldBean objects from five fields of each returned elder (id,
        // name, id card, head picture id, phone), and only this copy is given to the adapter.
        for (int i = 0; i < oldBean.size(); i++) {
            //获取老人信息
            this.oldBean.add(new OldAllJsonBean.OldBean(oldBean.get(i).getOldManId(), oldBean.get(i).getOldName(),
                    oldBean.get(i).getOldIdCard(), oldBean.get(i).getOldHeadPicId(), oldBean.get(i).getOldPhone()));
        }
        //创建适配器
        oldAllAdapter = new OldAllManagerAdapter(this, this.oldBean);
        //设置适配器
        olderRv.setAdapter(oldAllAdapter);
        //设置点击监听
        oldAllAdapter.setOnItemClickListener(new OldAllManagerAdapter.onClickItemListener() {
            @Override
            public void clickItem(int position) {
                // The position comes from the adapter built on this.oldBean, so it indexes the
                // same list; for example a tap on the third row passes this.oldBean.get(2).
                JumpCenter(OlderChooseActivity.this.oldBean.get(position));
            }
        });
    }

    /**
     * 分类跳转到相应界面
     */
    private void JumpCenter(OldAllJsonBean.OldBean oldBean) {
        String oldId = oldBean.getOldManId();
        String oldName = oldBean.getOldName();
        // jumpFlag 1 opens the measurement screen and also passes currentPower; jumpFlag 2 opens
        // history with oldId, oldName and deviceId only; any other value does nothing.
        if (jumpFlag == 1) {
            Intent intent = new Intent(this, FollowMeasureActivity.class);
            intent.putExtra("oldId", oldId);
            intent.putExtra("oldName", oldName);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("currentPower", currentPower);
            startActivity(intent);
        } else if (jumpFlag == 2) {
            Intent intent = new Intent(this, FollowHistoryActivity.class);
            intent.putExtra("oldId", oldId);
            intent.putExtra("oldName", oldName);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
        }
    }

    public void showMessage(String msg) {
        // Any exception thrown while showing the toast is printed and swallowed, so a failed toast
        // does not propagate out of the network callback that called it.
        try {
            ToastUtils.showMessage(this, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
