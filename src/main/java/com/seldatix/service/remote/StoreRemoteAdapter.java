/*
 * Binds each goods record into the item_store_right_food row: Glide loads the image from
 * getImgsCode, then the merchandise name and the unit price with a ¥ prefix are set.
 */
package com.seldatix.service.remote;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.GoodListJsonBean;

import java.util.List;

/**
 * Remote monitoring packages. Uses the goods row of the store screen, whose count stepper stays
 * hidden: item_store_right_card_iv orders the package.
 */
public class StoreRemoteAdapter extends BaseQuickAdapter<GoodListJsonBean.ResultBean.ListBean, BaseViewHolder> {

    private Context context;

    public StoreRemoteAdapter(Context context, List<GoodListJsonBean.ResultBean.ListBean> data) {
        super(R.layout.item_store_right_food, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListJsonBean.ResultBean.ListBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_store_food_left_iv);
        Glide.with(context).load(item.getImgsCode()).into(imageView);
        // A null name or price shows as the text "null", because the value is concatenated rather
        // than passed directly.
        helper.setText(R.id.item_store_food_name_tv, "" + item.getMerchandiseName());
        helper.setText(R.id.item_store_food_price_tv, "￥" + item.getUnitPrice());
        // Only the order button is registered; the other views of the shared row get no click
        // listener from this adapter.
        helper.addOnClickListener(R.id.item_store_right_card_iv);
    }
}
