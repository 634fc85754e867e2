/*
 * Shows each elder from SearchOlderHomeIdJsonBean as one item_old_all_manager row holding only the
 * elder's name.
 */
package com.seldatix.service.remote;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;

import java.util.List;

public class ChooseOlderAdapter extends BaseQuickAdapter<SearchOlderHomeIdJsonBean.ResultBean, BaseViewHolder> {

    public ChooseOlderAdapter(List<SearchOlderHomeIdJsonBean.ResultBean> data) {
        super(R.layout.item_old_all_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOlderHomeIdJsonBean.ResultBean item) {
        // Only the name is bound; the ids used on selection are read from the activity's list.
        helper.setText(R.id.item_old_name_tv, item.getOldName());

    }

}
