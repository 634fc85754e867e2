/*
 * Service home screen whose only behaviour is navigation. ServiceFragment_ViewBinding calls
 * onViewClicked for five tiles. That method maps the tapped view's id to a target activity and
 * starts it. The MVP hooks supply a CommonModelImp, a CommonPresenter and the fragment itself as
 * view. initData and showMessage are empty, so nothing is loaded or shown here.
 */
package com.seldatix.service.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.service.home.ServiceHomeActivity;
import com.seldatix.nursingfamily.mine.MyFriendActivity;
import com.seldatix.service.common.CommonModel;
import com.seldatix.service.common.CommonModelImp;
import com.seldatix.service.common.CommonPresenter;
import com.seldatix.service.common.CommonView;
import com.seldatix.service.introduce.IntroduceActivity;
import com.seldatix.service.remind.RemindActivity;

/**
 * 服务首页
 */
public class ServiceFragment extends BaseMvpFragment<CommonModel, CommonView, CommonPresenter> implements
        CommonView {

    /**
     * Always attaches a Bundle, which is empty, so getArguments is non-null for fragments made
     * this way.
     */
    public static ServiceFragment newInstance() {

        Bundle args = new Bundle();

        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommonModel createModel() {
        return new CommonModelImp();
    }

    @Override
    public CommonPresenter createPresenter() {
        return new CommonPresenter();
    }



    @Override
    public void initSubView(View view) {
        // Without this binding the tile click listeners are never attached and onViewClicked is
        // never reached.
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    public void initData() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public CommonView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_service_home;
    }

    public void onViewClicked(View view) {
        // Stays null for an id with no destination, such as fragment_service_maxmin_tv, and the
        // check below then skips startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fragment_service_drug_tv://给药提醒
                intent = new Intent(getActivity(), RemindActivity.class);
                break;
            case R.id.fragment_service_health_tv://健康知识库
                intent = new Intent(getActivity(), MyFriendActivity.class);
                break;
            case R.id.fragment_service_introduce_tv://服务单元
                intent = new Intent(getActivity(), IntroduceActivity.class);
                break;
            case R.id.fragment_service_server_tv://上门护理件
                intent = new Intent(getActivity(), ServiceHomeActivity.class);
                break;
            case R.id.fragment_service_maxmin_tv:
                break;
        }
        // Only a tile that chose a destination starts an activity.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
