/*
 * Pays the unpaid seeded order from the order list. Submitting without a payment method is refused
 * by a toast; choosing online payment finishes the screen and marks the stored order paid.
 */
package com.seldatix.service.pay;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** An unpaid order is paid once a way to pay is chosen. */
    @Test
    public void unpaidOrderIsPaid() throws Exception {
        Activity home = ServiceScreens.serviceTab(R.id.fragment_service_server_tv);
        tap(home, R.id.service_home_btm_three_ll);
        Activity orders = ServiceScreens.next(home);
        ServerRule.awaitMain(() -> rows(orders, R.id.activity_service_order_rv) == 3);
        // Row 2 is the unpaid order; its action button opens the payment screen priced at 60.0.
        row(orders, R.id.activity_service_order_rv, 2).findViewById(R.id.item_order_again_btn_tv).performClick();
        Activity pay = ServiceScreens.next(orders);
        assertEquals("￥60.0", text(pay, R.id.pay_total_price_tv));
        assertEquals("幸福里长者食堂", text(pay, R.id.pay_total_name_tv));
        tap(pay, R.id.pay_order_submit_btn);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        tap(pay, R.id.pay_way_online_rb);
        tap(pay, R.id.pay_order_submit_btn);
        // The payment screen closes once payment has gone through, so the store is read after it
        // finishes.
        ServerRule.awaitMain(pay::isFinishing);
        // Every stored order is checked, not only the one paid here, so this holds only if all of
        // them end with isPayed 1.
        for (JsonElement order : rule.server().services("orders")) {
            assertEquals(1, order.getAsJsonObject().get("isPayed").getAsInt());
        }
    }
}
