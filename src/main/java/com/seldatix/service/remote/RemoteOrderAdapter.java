/*
 * Fills one row of the remote order list from a ListBean: order number, type label, optional
 * specialist name, creation time and a status text. The order type, status, payment, comment and
 * complaint flags decide which action buttons the row shows. Each tap is left to the hosting
 * activity through the child click ids registered at the end. The activity's
 * OnItemChildClickListener tells the buttons apart by view id.
 */
package com.seldatix.service.remote;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldatix.nursingfamily.R;

import java.util.List;

public class RemoteOrderAdapter extends BaseQuickAdapter<RemoteOrderJsonBean.ResultBean.ListBean, BaseViewHolder> {
    public RemoteOrderAdapter(List<RemoteOrderJsonBean.ResultBean.ListBean> data) {
        super(R.layout.item_remote_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteOrderJsonBean.ResultBean.ListBean item) {
        helper.setText(R.id.item_order_order_number_tv, "订单号码：" + item.getOrderNo());
        // Type 0 and type 1 each get their own label, and every other type falls through to the
        // third label.
        helper.setText(R.id.item_order_order_name_tv, "" + (item.getOrderType() == 0 ? "咨询订单" : item.getOrderType() == 1 ? "远程看护订单" : "远程监护订单"));
        // A null specialist name hides the whole line rather than showing an empty value.
        if (item.getSpecialistName() != null) {
            helper.getView(R.id.item_order_people_name_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_order_people_name_tv, "下单医生：" + item.getSpecialistName());
        } else helper.getView(R.id.item_order_people_name_tv).setVisibility(View.GONE);
        helper.setText(R.id.item_order_order_time_tv, "下单时间：" + item.getCreatedTime());
        // Rows are recycled, so every action button is hidden first and then shown again only by
        // the checks below. Without this reset, buttons from a previously bound order would stay
        // visible.
        helper.getView(R.id.item_order_zixun_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_tonghua_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_cancel_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_zixun_show_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_complete_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_complaint_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_again_evaluation_tv).setVisibility(View.GONE);
        helper.getView(R.id.item_order_qcode_tv).setVisibility(View.GONE);


        // An unpaid order shows item_order_cancel_tv, which the activity uses to open the payment
        // screen.
        if (item.getIsPayed() == 0) {
            helper.setVisible(R.id.item_order_cancel_tv, true);
        }
        String status1;
        // Type 2 always shows the QR code button. Only statuses 0, 3, 4, 5 and 6 get text here, so
        // 1, 2 or any other value leaves the status blank.
        if (item.getOrderType() == 2) {
            helper.setVisible(R.id.item_order_qcode_tv, true);
            switch (item.getOrderStatus()) {
                case 0:
                    status1 = "已下单";
                    break;
                case 3:
                    status1 = "订单待确认";
                    break;
                case 4:
                    status1 = "生效中";
                    break;
                case 5:
                    status1 = "订单已过期";
                    break;
                case 6:
                    status1 = "订单次数已完成";
                    break;
                default:
                    status1 = "";
                    break;

            }
        } else {

            // For types 0 and 1 the status also picks a button. For example, status 0 shows the
            // consultation button for type 0 and the call button for type 1.
            switch (item.getOrderStatus()) {
                case 0:
                    if (item.getOrderType() == 0) {
                        helper.setVisible(R.id.item_order_zixun_tv, true);
                    } else {
                        helper.setVisible(R.id.item_order_tonghua_tv, true);
                    }
                    status1 = "已下单";
                    break;
                case 1:
                    helper.setVisible(R.id.item_order_zixun_show_tv, true);
                    status1 = "咨询待回复";
                    break;
                case 2:
                    helper.setVisible(R.id.item_order_zixun_show_tv, true);
                    status1 = "咨询已回复";
                    break;
                case 3:
                    status1 = "远程视频订单待确认";
                    break;
                case 4:
                    helper.setVisible(R.id.item_order_tonghua_tv, true);
                    status1 = "远程视频订单时效中";
                    break;
                case 5:
                    helper.setVisible(R.id.item_order_again_complete_tv, true);
                    // Status 5 hides the payment entry again, even when isPayed is 0 turned it on
                    // above.
                    helper.getView(R.id.item_order_cancel_tv).setVisibility(View.GONE);
                    status1 = "远程视频订单已过期";
                    break;
                case 6:
                    status1 = "远程视频订单已完成";
                    break;

                default:
                    status1 = "";
                    break;
            }
        }
        // Statuses 2, 5 and 6 count as finished for every type. Evaluation appears only while
        // isComments is 0, and complaint only while complaintStatus is 0.
        if (item.getOrderStatus() == 2 || item.getOrderStatus() == 5 || item.getOrderStatus() == 6) {
            if (item.getIsComments() == 0) {
                helper.setVisible(R.id.item_order_again_evaluation_tv, true);
            }
            if (item.getComplaintStatus() == 0) {
                helper.setVisible(R.id.item_order_again_complaint_tv, true);
            }
        }
        helper.setText(R.id.item_order_order_status_tv, "" + status1);
        // Only ids registered here reach the activity's child click listener.
        helper.addOnClickListener(R.id.item_order_zixun_tv);
        helper.addOnClickListener(R.id.item_order_tonghua_tv);
        helper.addOnClickListener(R.id.item_order_qcode_tv);
        helper.addOnClickListener(R.id.item_order_cancel_tv);
        helper.addOnClickListener(R.id.item_order_again_evaluation_tv);
        helper.addOnClickListener(R.id.item_order_again_complaint_tv);
        helper.addOnClickListener(R.id.item_order_zixun_show_tv);

    }
}
