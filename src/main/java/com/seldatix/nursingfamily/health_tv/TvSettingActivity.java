/*
 * Settings screen built from the activity_tv_setting layout. Its toolbar and checkbox fields are
 * filled by TvSettingActivity_ViewBinding, and only the toolbar's back action is wired, which
 * closes the screen.
 */
package com.seldatix.nursingfamily.health_tv;

import android.view.View;
import android.widget.CheckBox;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class TvSettingActivity extends CommonActivity {


    /**
     * Package-private rather than private, so the generated binding class in the same package can
     * assign it.
     */
    ToolBarLayout toolbar;
    CheckBox openCb;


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
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tv_setting;
    }

}
