/*
 * Adds no behaviour of its own and only supplies the order detail map layout id to CommonActivity.
 */
package com.seldatix.service.order;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;

public class OrderMapActivity extends CommonActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail_map;
    }
}
