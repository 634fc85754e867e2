/*
 * Shows the goods of a fetched order detail as rows of item_emit_order_child, the same layout
 * EmitOrderGoodAdapter fills, so both lists render items alike. Each row gets the name, "x" plus
 * the quantity, "￥" plus the price, and a picture loaded from getImgsCode.
 */
package com.seldatix.service.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.OrderDetailJsonBean;

import java.util.List;

public class DetailOrderGoodAdapter extends BaseQuickAdapter<OrderDetailJsonBean.ResultBean.ItemListBean,BaseViewHolder> {

    /**
     * Kept only to give Glide a context for image loads. When it is an Activity or Fragment, Glide
     * ties its requests to that screen's lifecycle.
     */
    private Context context;
    public DetailOrderGoodAdapter(Context context,List<OrderDetailJsonBean.ResultBean.ItemListBean> data) {
        super(R.layout.item_emit_order_child, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderDetailJsonBean.ResultBean.ItemListBean item) {

        helper.setText(R.id.item_emit_good_name_tv,item.getName());
        helper.setText(R.id.item_emit_good_number_tv,"x"+item.getNumber());
        helper.setText(R.id.item_emit_good_price_tv,"￥"+item.getPrice());

        ImageView imageView = (ImageView) helper.getView(R.id.item_emit_good_iv);
        Glide.with(context).load(item.getImgsCode()).into(imageView);
    }
}
