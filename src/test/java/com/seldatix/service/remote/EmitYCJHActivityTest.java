/*
 * Orders the remote-monitoring package against a fake server. The test walks from the service home
 * to the catalogue's first row, then to the package's order screen, which shows a total of ￥199.0.
 * After an elder and a service address are set, a submit while offline is followed by one online.
 * The screen finishes and starts payment, tagged with its origin and the new order's id, and the
 * server's stored order is checked.
 */
package com.seldatix.service.remote;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;
import com.seldatix.service.pay.PayOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmitYCJHActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** The remote monitoring package is ordered for the elder at the address given, at the package's price; a try while
     * the network is down leaves the order to be placed again. */
    @Test
    public void monitoringPackageIsOrdered() throws Exception {
        Activity home = ServiceScreens.serviceHome();
        Activity catalog = ServiceScreens.tapUntilStarted(home, R.id.service_home_remote_ll);
        // Row 0 of the catalogue is the monitoring entry, and row 1 is the expert library.
        assertEquals("远程监测", text(row(catalog, R.id.activity_service_sub_rv, 0), R.id.item_service_sub_tv));
        row(catalog, R.id.activity_service_sub_rv, 0).performClick();
        Activity packages = next(catalog);
        assertEquals("远程监测包月", text(row(packages, R.id.choose_store_gv, 0), R.id.item_store_food_name_tv));
        row(packages, R.id.choose_store_gv, 0).findViewById(R.id.item_store_right_card_iv).performClick();
        Activity emit = next(packages);
        // The total comes from the package's price and must equal the stored total asserted at the
        // end.
        assertEquals("￥199.0", text(emit, R.id.emit_order_total_price_tv));
        tap(emit, R.id.emit_remote_oldname_tv);
        Activity elders = next(emit);
        row(elders, R.id.older_rv, 0).performClick();
        back(emit, elders);
        ((EditText) emit.findViewById(R.id.emit_ycjh_address_et)).setText("幸福路12号3单元201");
        // This submit runs with the network down, and the next line repeats it online.
        ServerRule.offline(() -> tap(emit, R.id.emit_order_btm_submit_btn));
        tap(emit, R.id.emit_order_btm_submit_btn);

        // The screen finishes only after a successful submit, and payment is started before that.
        ServerRule.awaitMain(emit::isFinishing);
        Intent pay = shadowOf(emit).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The "from" extra marks which list the payment screen came from.
        assertEquals("remoteycjhList", pay.getStringExtra("from"));
        // Index 1 is the order placed here, after the first entry already in the list.
        JsonObject order = rule.server().services("remoteOrders").get(1).getAsJsonObject();
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("id"));
        // Order type 2, with the package's id stored as a string.
        assertEquals(2, order.get("orderType").getAsInt());
        assertEquals("404", order.get("merchandiseId").getAsString());
        assertEquals("幸福路12号3单元201", order.get("serviceAddress").getAsString());
        assertEquals(199.0, order.get("total").getAsDouble(), 0);
    }
}
