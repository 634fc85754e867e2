/*
 * Hosts the three home tabs in one container and keeps the realtime data service running for the
 * activity's lifetime. The radio group's checked id maps to a tab index, and showTab hides every
 * other tab and shows the chosen one, creating it on first use. initData starts the service and
 * opens tab 0; onDestroy stops the service before the base teardown.
 */
package com.seldatix.nursingfamily.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.health.HealthFragment;
import com.seldatix.nursingfamily.health.MQTTService;
import com.seldatix.nursingfamily.mine.MineFragment;
import com.seldatix.service.main.ServiceFragment;

/**
 * 首页框架：健康、服务、我的三个标签，切换时显示/隐藏对应 Fragment（HealthFragment 在 onHiddenChanged 中刷新）
 */
public class HomeActivity extends CommonActivity {

    @BindView(R.id.home_rg)
    RadioGroup homeRg;

    /**
     * Index 0 is health, 1 service, 2 mine; an entry stays null until that tab is first shown or
     * found by its tag.
     */
    private final Fragment[] fragments = new Fragment[3];

    @Override
    public int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    public void initSubView(View contentView) {
        super.initSubView(contentView);
        homeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.home_health_rb) {
                    showTab(0);
                } else if (checkedId == R.id.home_service_rb) {
                    showTab(1);
                } else if (checkedId == R.id.home_mine_rb) {
                    showTab(2);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // 床垫实时数据经 MQTTService 推送
        startService(new Intent(this, MQTTService.class));
        showTab(0);
    }

    private void showTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated the fragment manager may already hold the tabs under
            // their tags, so they are picked up here instead of being added a second time.
            if (fragments[i] == null) {
                fragments[i] = fragmentManager.findFragmentByTag("home_tab_" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Example: the first open of tab 1 hides the health tab, creates a ServiceFragment and
        // adds it as home_tab_1; later opens of tab 1 only show it.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? HealthFragment.newInstance()
                    : index == 1 ? ServiceFragment.newInstance() : MineFragment.newInstance();
            transaction.add(R.id.home_fl, fragments[index], "home_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, MQTTService.class));
        super.onDestroy();
    }
}
