/*
 * Product detail screen whose layout comes from getContentViewId; initData builds a banner
 * IndicatorView from this activity and styles it through chained setters.
 */
package com.seldatix.service.home;

import android.graphics.Color;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.base.CommonActivity;
import com.to.aboomy.pager2banner.IndicatorView;

public class CommodityDetailActivity extends CommonActivity {

    @Override
    public void initSubView(View view) {
        super.initSubView(view);

    }

    @Override
    public void initData() {
        super.initData();
        IndicatorView indicatorView = new IndicatorView(this);
        // Unselected dots use ratio 1 and gray, and the selected dot uses ratio 3 and white; both
        // use radius 2.
        indicatorView.setIndicatorStyle(4)
                .setIndicatorRatio(1f)
                .setIndicatorRadius(2f)
                .setIndicatorSelectedRatio(3f)
                .setIndicatorSelectedRadius(2f)
                .setIndicatorColor(Color.GRAY)
                .setIndicatorSelectorColor(Color.WHITE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_commodity_detail;
    }
}
