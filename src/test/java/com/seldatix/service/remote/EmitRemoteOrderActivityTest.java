/*
 * Books a phone consultation with a community expert against a fake server. The test walks from
 * the service home to the remote catalogue's expert row, then to the first expert's order screen.
 * Submitting with no elder chosen only shows a toast. After an elder is chosen, a submit while
 * offline is followed by one online. The screen finishes and starts payment with the expert's
 * price and the new order's id, and the server's stored order is checked field by field.
 */
package com.seldatix.service.remote;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;
import com.seldatix.service.pay.PayOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmitRemoteOrderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** An expert of the community is booked for a phone consultation for the elder, at the expert's price; a try while
     * the network is down leaves the order to be placed again. */
    @Test
    public void expertConsultationIsBookedForTheElder() throws Exception {
        Activity home = ServiceScreens.serviceHome();
        Activity catalog = ServiceScreens.tapUntilStarted(home, R.id.service_home_remote_ll);
        // Row 1 of the catalogue is the expert library, and row 0 is the monitoring package used
        // by the other order test.
        assertEquals("专家库", text(row(catalog, R.id.activity_service_sub_rv, 1), R.id.item_service_sub_tv));
        row(catalog, R.id.activity_service_sub_rv, 1).performClick();
        Activity experts = next(catalog);
        assertEquals("刘医生", text(row(experts, R.id.choose_store_gv, 0), R.id.item_store_people_name_tv));
        // The card icon of the first expert opens the order screen, preset to phone consultation.
        row(experts, R.id.choose_store_gv, 0).findViewById(R.id.item_store_right_card_iv).performClick();
        Activity emit = next(experts);
        assertEquals("电话咨询", text(emit, R.id.emit_order_one_type_tv));
        tap(emit, R.id.emit_order_btm_submit_btn);
        // Submitting with no elder chosen is refused with this toast.
        assertEquals("请选择老人", ShadowToast.getTextOfLatestToast());

        tap(emit, R.id.emit_remote_oldname_tv);
        Activity elders = next(emit);
        row(elders, R.id.older_rv, 0).performClick();
        back(emit, elders);
        assertEquals("王建国", text(emit, R.id.emit_remote_oldname_tv));
        // This submit runs with the network down, and the next line repeats it online.
        ServerRule.offline(() -> tap(emit, R.id.emit_order_btm_submit_btn));
        tap(emit, R.id.emit_order_btm_submit_btn);
        // Payment starts only after the screen finishes, so the finish is awaited before the
        // intent is read.
        ServerRule.awaitMain(emit::isFinishing);
        Intent pay = shadowOf(emit).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The price extra is 30.0, the expert's price, and the stored total below must match it.
        assertEquals(30.0, pay.getDoubleExtra("price", 0), 0);
        // Index 1 is the order placed here, after the first entry already in the list.
        JsonObject order = rule.server().services("remoteOrders").get(1).getAsJsonObject();
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("id"));
        // Order type 0 with the expert's id as a string and the elder's id as a number.
        assertEquals(0, order.get("orderType").getAsInt());
        assertEquals("601", order.get("specialistId").getAsString());
        assertEquals(501, order.get("olamanId").getAsInt());
        assertEquals(30.0, order.get("total").getAsDouble(), 0);
    }
}
