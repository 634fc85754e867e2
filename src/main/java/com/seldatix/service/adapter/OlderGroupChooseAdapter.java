/*
 * Lists result entries from SearchOlderHomeIdJsonBean, one item_service_older_group row each. It
 * shows only getOldName and getGroupName, after the fixed prefixes 老人名称: and 社区名称:, and no other
 * field of the bean is displayed.
 */
package com.seldatix.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.SearchOlderHomeIdJsonBean;

import java.util.List;

public class OlderGroupChooseAdapter extends BaseQuickAdapter<SearchOlderHomeIdJsonBean.ResultBean,BaseViewHolder> {

    public OlderGroupChooseAdapter(List<SearchOlderHomeIdJsonBean.ResultBean> data) {
        super(R.layout.item_service_older_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOlderHomeIdJsonBean.ResultBean item) {

        helper.setText(R.id.item_service_older_name_tv,"老人名称:"+item.getOldName());
        helper.setText(R.id.item_service_older_group_tv,"社区名称:"+item.getGroupName());
    }
}
