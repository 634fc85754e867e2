/*
 * Screen for the TV friends list, with a toolbar whose back action closes it and a RecyclerView
 * for the friends. initData starts loading the list through getFrendList.
 */
package com.seldatix.nursingfamily.health_tv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class TvFriendActivity extends CommonActivity {


    @Override
    public int getContentViewId() {
        return R.layout.activity_tv_friend;
    }

    @Override
    public void initSubView(View view) {
        super.initSubView(view);
        toolbar.setOnClickBackListener(new ToolBarLayout.onClickBackListener() {
            @Override
            public void clickBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        //TODO 讲获取到好友
        getFrendList();
    }

    private void getFrendList() {

    }

    /**
     * Bound by TvFriendActivity_ViewBinding, so activity_tv_friend must contain this id or binding
     * throws.
     */
    @BindView(R.id.tv_setting_toolbar)
    ToolBarLayout toolbar;
    @BindView(R.id.tv_friend_rv)
    RecyclerView friendRv;
}
