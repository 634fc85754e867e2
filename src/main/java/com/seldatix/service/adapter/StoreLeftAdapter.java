/*
 * Fills a list of shops with one item_store_left row per StoreListJsonBean.ResultBean.ListBean.
 * Each row shows the merchant name and colours chosen from getIsBusiness and isSelected.
 */
package com.seldatix.service.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.StoreListJsonBean;

import java.util.List;

public class StoreLeftAdapter extends BaseQuickAdapter<StoreListJsonBean.ResultBean.ListBean,BaseViewHolder>{

    public StoreLeftAdapter(List<StoreListJsonBean.ResultBean.ListBean> data) {
        super(R.layout.item_store_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListJsonBean.ResultBean.ListBean item) {
        helper.setText(R.id.item_store_left_title_tv,""+item.getMerchantName());

        // A getIsBusiness of 0 takes priority over selection, so the row turns grey with no marker
        // even when isSelected is true. Otherwise a selected row gets a #008EAA marker and a white
        // background, and any other row gets #f4f4f4 with no marker. The flag is read only here,
        // so a change shows after the row is bound again.
        if (item.getIsBusiness() == 0){
            helper.setBackgroundColor(R.id.item_store_left_check_view, Color.TRANSPARENT);
            helper.setBackgroundColor(R.id.store_left_bg_ll, 0xff777777);

        } else if (item.isSelected()) {
            helper.setBackgroundColor(R.id.item_store_left_check_view, Color.parseColor("#008EAA"));
            helper.setBackgroundColor(R.id.store_left_bg_ll, 0xffffffff);
        } else {
            helper.setBackgroundColor(R.id.item_store_left_check_view, Color.TRANSPARENT);
            helper.setBackgroundColor(R.id.store_left_bg_ll, 0xfff4f4f4);
        }
    }
}
