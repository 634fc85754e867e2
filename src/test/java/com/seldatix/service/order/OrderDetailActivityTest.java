/*
 * Opens the third listed order, which awaits the merchant, and checks that its detail offers
 * payment. After cancelling through a confirm dialog, the status changes, the pay and cancel
 * buttons are hidden, and complaint is still offered.
 */
package com.seldatix.service.order;

import android.app.Activity;
import android.view.View;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** The detail of an order offers what its state allows; once cancelled, paying and cancelling are no longer offered. */
    @Test
    public void cancelledOrderNoLongerOffersPayOrCancel() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_three_ll);
        Activity orders = ServiceScreens.next(home);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 3);
        // Row 2 is the unpaid order awaiting the merchant's confirmation.
        row(orders, R.id.activity_service_order_rv, 2).performClick();
        Activity detail = ServiceScreens.next(orders);
        // The status is polled because the detail loads after the screen opens.
        ServerRule.awaitMain(() -> "商家待确认".equals(text(detail, R.id.order_detail_order_status_tv)));
        assertEquals("幸福里长者食堂", text(detail, R.id.emit_order_store_name_tv));
        // This screen formats the total with a space after the currency sign; the payment screen
        // does not.
        assertEquals("￥ 60.0", text(detail, R.id.emit_order_total_price_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_pay_tv).getVisibility());

        tap(detail, R.id.order_detail_cancel_order_tv);
        ServiceScreens.confirm();
        // The status text changes only after the cancel is processed, so the buttons are read
        // after it.
        ServerRule.awaitMain(() -> "订单已取消".equals(text(detail, R.id.order_detail_order_status_tv)));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_pay_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_cancel_order_tv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_complaint_tv).getVisibility());
    }
}
