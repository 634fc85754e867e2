/*
 * Hosts a tab screen whose radio group swaps two child fragments inside one container. Setup binds
 * the views, creates both children once, then checks the remind button, which fires the listener
 * and shows the remind fragment first. Each later check hides the visible child and shows or adds
 * the chosen one. The visible child is tracked in mCurrentFragment, so children keep their state
 * instead of being rebuilt.
 */
package com.seldatix.nursingfamily.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.BaseMvpFragment;
import com.seldatix.nursingfamily.service.introduce.IntroduceFragment;
import com.seldatix.nursingfamily.service.remind.RemindFragment;
import com.seldatix.nursingfamily.utils.MessageEvent;
import com.seldatix.nursingfamily.utils.ToastUtils;

public class ServiceFragment extends BaseMvpFragment<ServiceModel, ServiceView, ServicePresenter> implements ServiceView {


    @BindView(R.id.service_rg)
    RadioGroup serviceRg;
    /**
     * Both children are created once in controlView and reused on every switch.
     */
    private IntroduceFragment introduceFragment;
    private RemindFragment remindFragment;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    /**
     * The child now visible. It stays null until the first switch, which therefore has nothing to
     * hide.
     */
    private Fragment mCurrentFragment;


    /**
     * 获取当前Fragment的实例
     */
    public static ServiceFragment newInstance() {
        Bundle bundle = new Bundle();
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public ServiceModel createModel() {
        return new ServiceModelImp();
    }
    @Override
    public ServicePresenter createPresenter() {
        return new ServicePresenter();
    }

    @Override
    public ServiceView createView() {
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initSubView(android.view.View view) {
        //由于是Fragment 默认为：Fragment(this,view) 这种情况，则需要在这里进行view绑定
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because controlView reads serviceRg.
        controlView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void eventBus(MessageEvent messageEvent) {
        super.eventBus(messageEvent);
    }

    private void controlView() {
        // The child manager ties the switched fragments to this fragment's lifecycle, not the
        // activity's.
        fragmentManager = getChildFragmentManager();
        remindFragment=RemindFragment.newInstance();
        introduceFragment=IntroduceFragment.newInstance();
        serviceRg.setOnCheckedChangeListener(new onCheckChange());
        // The check comes after the listener is set so that the first switch happens now. Checking
        // first would leave the container empty.
        serviceRg.check(R.id.tablets_remind_rb);
    }

    @Override
    public void showMessage(String message) {
        // Any exception from the toast call is printed and swallowed, so showing a message never
        // crashes the screen.
        try {
            ToastUtils.showMessage(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class onCheckChange implements RadioGroup.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.introduce_home_retirement_rb:
                    Log.e("introduceFragment", "introduceFragment is show--->");
                    controlFragment(introduceFragment,"introduce");
                    break;
                case R.id.tablets_remind_rb:
                    Log.e("remindFragment", "remindFragment is show--->");
                    controlFragment(remindFragment,"remind");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Hides the current child and shows the target, adding the target under tag on its first use.
     * Selecting the child already shown returns early, before anything is committed.
     */
    private void controlFragment(Fragment fragment, String tag) {
        Log.e("chart", "-------->------>begin check");
        transaction = fragmentManager.beginTransaction();
        Log.e("fzq", "-------->------>330 check");
        if (mCurrentFragment != null) {
            if (fragment == mCurrentFragment) {
                return;
            }
            transaction.hide(mCurrentFragment);
        }
        // isAdded separates the first visit, which adds into service_fl, from later visits, which
        // only show.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.service_fl, fragment, tag);
        }
        transaction.commit();
        // Set after commit so the next call hides this fragment.
        mCurrentFragment = fragment;
    }
}
