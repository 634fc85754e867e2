/*
 * Lists the goods chosen for an order about to be placed, one FoodModBean per
 * item_emit_order_child row. Unlike DetailOrderGoodAdapter, it takes the quantity from
 * getPayNumber, the amount from getMoney and the picture from getImgUrl.
 */
package com.seldatix.service.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;

import java.util.List;

public class EmitOrderGoodAdapter extends BaseQuickAdapter<FoodModBean,BaseViewHolder> {

    private Context context;
    public EmitOrderGoodAdapter(Context context,List<FoodModBean> data) {
        super(R.layout.item_emit_order_child, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, FoodModBean item) {

        helper.setText(R.id.item_emit_good_name_tv,item.getName());
        helper.setText(R.id.item_emit_good_number_tv,"x"+item.getPayNumber());
        helper.setText(R.id.item_emit_good_price_tv,"￥"+item.getMoney());

        ImageView imageView = (ImageView) helper.getView(R.id.item_emit_good_iv);
        // Glide's into cancels any earlier load on the same recycled ImageView, so a row does not
        // end up showing a previous item's picture.
        Glide.with(context).load(item.getImgUrl()).into(imageView);
    }
}
