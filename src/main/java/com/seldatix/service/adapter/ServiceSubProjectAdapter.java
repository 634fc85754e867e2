/*
 * Shows each ServiceChildJsonBean.ResultBean as one item_service_subpj row holding only the text
 * of getSecondLevelName. BaseQuickAdapter supplies the view holder and calls convert once per
 * position.
 */
package com.seldatix.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.ServiceChildJsonBean;

import java.util.List;

public class ServiceSubProjectAdapter extends BaseQuickAdapter<ServiceChildJsonBean.ResultBean,BaseViewHolder>{

    public ServiceSubProjectAdapter(List<ServiceChildJsonBean.ResultBean> data) {
        super(R.layout.item_service_subpj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceChildJsonBean.ResultBean item) {
        helper.setText(R.id.item_service_sub_tv,item.getSecondLevelName());
    }
}
