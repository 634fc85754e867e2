/*
 * Screen that only supplies its layout, activity_help_eat_home, to CommonActivity.
 */
package com.seldatix.service.home;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;

public class ChooseTypeActivity extends CommonActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_help_eat_home;
    }
}
