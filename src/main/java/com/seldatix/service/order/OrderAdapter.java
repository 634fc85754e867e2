/*
 * Renders each order as an item_order_list row and decides which action buttons it shows. convert
 * first hides every button and then shows them again from isPayed, status, complaintStatus and the
 * service name. Because rows are recycled, this keeps buttons from an earlier order from staying
 * visible. The buttons are registered for child clicks so MyOrderActivity's child click handler
 * receives them.
 */
package com.seldatix.service.order;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;
import com.seldatix.service.bean.OrderListShowJsonBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListShowJsonBean.ResultBean.ListBean, BaseViewHolder> {

    public OrderAdapter(List<OrderListShowJsonBean.ResultBean.ListBean> data) {
        // The given list is the adapter's starting data; MyOrderActivity passes an empty one and
        // replaces it later.
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListShowJsonBean.ResultBean.ListBean item) {
        helper.setText(R.id.item_order_order_number_tv, "订单号码：" + item.getOrderNo());
        helper.setText(R.id.item_order_order_name_tv, item.getServiceFirstLevelName() + "," + item.getMerchantName());
        helper.setText(R.id.item_order_order_time_tv, "下单时间：" + item.getCreatedTime());
        // Hiding all six buttons first makes each row depend only on its own item.
        helper.getView(R.id.item_order_cancel_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_complete_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_complaint_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_evaluation_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_btn_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_qcode_tv).setVisibility(View.GONE);
        // Any unpaid order gets the pay button, except status 5, which hides it again below.
        if (item.getIsPayed() == 0) {
            helper.setVisible(R.id.item_order_again_btn_tv, true);
        }
        String txt = "";
        // The statuses match those listed in MyOrderActivity. A value outside 1 to 8 leaves the
        // status text empty and shows only the pay button when unpaid.
        switch (item.getStatus()) {
            case 1:
                txt = "待确认";
                helper.setVisible(R.id.item_order_cancel_tv, true);
                break;
            case 2:
                txt = "待接单";
                helper.setVisible(R.id.item_order_cancel_tv, true);
                // Statuses 2 and 6 show the QR button unless the service name equals "助餐". equals
                // is called on that name, so a null name throws here.
                if (!item.getServiceFirstLevelName().equals("助餐")) {
                    helper.setVisible(R.id.item_order_qcode_tv, true);
                }
                break;
            case 3:
                txt = "待服务";
                helper.setVisible(R.id.item_order_cancel_tv, true);
                break;
            case 4:
                txt = "已完成";
                helper.setVisible(R.id.item_order_again_evaluation_tv, true);
                // The complaint button appears for statuses 4, 5 and 8, and only when
                // complaintStatus is 0.
                if (item.getComplaintStatus() == 0) {
                    helper.setVisible(R.id.item_order_again_complaint_tv, true);
                }
                break;
            case 5:
                txt = "已取消";
                helper.getView(R.id.item_order_again_btn_tv).setVisibility(View.GONE);
                if (item.getComplaintStatus() == 0) {
                    helper.setVisible(R.id.item_order_again_complaint_tv, true);
                }
                break;
            case 6:
                txt = "待完成";
                helper.setVisible(R.id.item_order_cancel_tv, true);
                if (!item.getServiceFirstLevelName().equals("助餐")) {
                    helper.setVisible(R.id.item_order_qcode_tv, true);
                }
                break;
            case 7:
                txt = "服务完成";
                helper.setVisible(R.id.item_order_cancel_tv, true);
                // Status 7 is the only one that shows both cancel and complete.
                helper.setVisible(R.id.item_order_again_complete_tv, true);
                break;
            case 8:
                txt = "已评价";
                if (item.getComplaintStatus() == 0) {
                    helper.setVisible(R.id.item_order_again_complaint_tv, true);
                }
                break;
        }
        helper.setText(R.id.item_order_order_status_tv, txt + "");
        // Listeners are registered on every bind, including hidden buttons; a GONE button cannot
        // be tapped, so it sends no clicks.
        helper.addOnClickListener(R.id.item_order_again_btn_tv);
        helper.addOnClickListener(R.id.item_order_again_evaluation_tv);
        helper.addOnClickListener(R.id.item_order_again_complaint_tv);
        helper.addOnClickListener(R.id.item_order_cancel_tv);
        helper.addOnClickListener(R.id.item_order_again_complete_tv);
        helper.addOnClickListener(R.id.item_order_btm_ll);
        helper.addOnClickListener(R.id.item_order_qcode_tv);

    }
}
