/*
 * Renders goods in item_store_right_food rows, each with a picture, a name, a price, and either a
 * cart icon or a quantity stepper. The adapter only displays getPayNumber and forwards taps. The
 * shown count changes only after the bean's pay number is changed and the row is bound again.
 */
package com.seldatix.service.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.GoodListJsonBean;

import java.util.List;

public class StoreFoodAdapter extends BaseQuickAdapter<GoodListJsonBean.ResultBean.ListBean, BaseViewHolder> {

    private Context context;

    public StoreFoodAdapter(Context context, List<GoodListJsonBean.ResultBean.ListBean> data) {
        super(R.layout.item_store_right_food, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListJsonBean.ResultBean.ListBean item) {


        // Both branches set both visibilities because row views are recycled. A nonzero count
        // hides the cart icon and shows the stepper with the count, for example 3 shows "3". Zero
        // does the reverse, which keeps any stale count text hidden.
        if (item.getPayNumber() != 0) {
            helper.setVisible(R.id.item_store_right_card_iv, false);
            helper.setVisible(R.id.item_store_right_card_add_lv, true);
            helper.setText(R.id.item_store_food_number_tv, "" + item.getPayNumber());
        } else {
            helper.setVisible(R.id.item_store_right_card_iv, true);
            helper.setVisible(R.id.item_store_right_card_add_lv, false);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.item_store_food_left_iv);
        Glide.with(context).load(item.getImgsCode()).into(imageView);
        helper.setText(R.id.item_store_food_name_tv,"" + item.getMerchandiseName());
        helper.setText(R.id.item_store_food_price_tv,"￥" + item.getUnitPrice());

        // Registering these three ids makes BaseQuickAdapter pass their clicks, with this row's
        // position, to its item-child click listener. No count logic runs in this adapter.
        helper.addOnClickListener(R.id.item_store_right_card_iv);
        helper.addOnClickListener(R.id.item_store_food_number_minus_iv);
        helper.addOnClickListener(R.id.item_store_food_number_add_iv);
    }
}
