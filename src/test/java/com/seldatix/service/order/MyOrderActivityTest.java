/*
 * Exercises the order list's tabs and row actions against three seeded orders: the closed tab
 * shows one, the open tab two. Cancelling the order awaiting confirmation and confirming the
 * served one each move an order out of the open tab, so the closed tab ends with three.
 */
package com.seldatix.service.order;

import android.app.Activity;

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
public class MyOrderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /**
     * Reads the status label of the row at the given position in the order list.
     */
    private static String status(Activity orders, int position) {
        return text(row(orders, R.id.activity_service_order_rv, position), R.id.item_order_order_status_tv);
    }

    /** The tabs show the open and the closed orders; an order waiting for the merchant is cancelled, a served one confirmed. */
    @Test
    public void tabsFilterAndOrdersAreCancelledAndConfirmed() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_three_ll);
        Activity orders = ServiceScreens.next(home);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 3);
        // five_rb filters the list to closed orders.
        tap(orders, R.id.activity_service_order_five_rb);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 1);
        assertEquals("已完成", status(orders, 0));

        // four_rb filters to open orders: one served, and one awaiting the merchant.
        tap(orders, R.id.activity_service_order_four_rb);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 2);
        assertEquals("服务完成", status(orders, 0));
        assertEquals("待确认", status(orders, 1));
        // Cancelling asks for confirmation; after confirm, the cancelled order leaves this tab,
        // taking it from 2 rows to 1.
        row(orders, R.id.activity_service_order_rv, 1).findViewById(R.id.item_order_cancel_tv).performClick();
        ServiceScreens.confirm();
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 1);
        assertEquals("服务完成", status(orders, 0));
        // Confirming completion moves the last open order out, from 1 row to 0.
        row(orders, R.id.activity_service_order_rv, 0).findViewById(R.id.item_order_again_complete_tv).performClick();
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 0);

        tap(orders, R.id.activity_service_order_five_rb);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 3);
        // The two orders just closed appear after the one already completed; row 0 is not checked.
        assertEquals("已完成", status(orders, 1));
        assertEquals("已取消", status(orders, 2));
    }
}
