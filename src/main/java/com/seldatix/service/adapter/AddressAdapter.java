/*
 * Fills each item_server_address row of a list from one saved address: BaseQuickAdapter calls
 * convert once per shown position with the ResultBean at that position of the list given to the
 * constructor.
 */
package com.seldatix.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.LocationListJsonBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<LocationListJsonBean.ResultBean,BaseViewHolder>{

    public AddressAdapter(List<LocationListJsonBean.ResultBean> data) {
        super(R.layout.item_server_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationListJsonBean.ResultBean item) {

        // Label 0 shows 家 and 1 shows 公司; every other value, including any unexpected code, falls
        // through to 社区.
        if (item.getLabel()==0){
            helper.setText(R.id.item_server_tips_tv,"家");
        }else if(item.getLabel()==1){
            helper.setText(R.id.item_server_tips_tv,"公司");
        }else{
            helper.setText(R.id.item_server_tips_tv,"社区");
        }

        // Only the text after the first semicolon is shown, so "X;Room 5" becomes "Room 5". With
        // no semicolon the whole string is shown, and a trailing semicolon leaves an empty line.
        int index = item.getDetailedAddress().indexOf(";");
        if (index==-1){
            helper.setText(R.id.item_server_address_tv,""+item.getDetailedAddress());
        }else{
            helper.setText(R.id.item_server_address_tv,""+item.getDetailedAddress().substring(index+1,item.getDetailedAddress().length()));
        }

        helper.setText(R.id.item_location_name_tv,""+item.getContacts());
        // Gender 0 shows 男士, and any other value shows 女士.
        helper.setText(R.id.item_location_sex_tv,item.getGender()==0?"男士":"女士");
        helper.setText(R.id.item_location_phone_tv,""+item.getPhone());
    }
}
