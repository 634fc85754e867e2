/*
 * Places a home-help order from the catalog and checks it on both sides. First, an address is
 * posted straight to the fake server. Then goods are added in the store grid, the address is
 * chosen on the order screen, and submitting must open PayOrderActivity. The payment intent's
 * extras are matched against the last order the server stored, covering total, item count, elder
 * and address.
 */
package com.seldatix.service.home;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;
import com.seldatix.service.ServiceScreens;
import com.seldatix.service.pay.PayOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmitOrderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** A service address the user saved earlier (saving one on the map is AddLocationActivityTest's). */
    private static void saveAddress(Activity activity) throws Exception {
        // Posts the address as JSON, with the session's authorization value read from SPUtils so
        // the server files it under the signed-in user; an empty string is sent if none is stored.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.1:7009/uac/address/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("authorization", (String) SPUtils.get(activity, "authorization", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"longitude\": 116.404, \"latitude\": 39.915, \"detailedAddress\": \"幸福路12号;3单元201\","
                    + " \"contacts\": \"王小明\", \"phone\": \"13800000001\", \"gender\": 0, \"label\": 0}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; the assertion stops the test if the
        // address was not accepted.
        assertEquals(200, c.getResponseCode());
    }

    /** An empty basket is refused; the goods picked are ordered for the chosen elder and address, with their total. */
    @Test
    public void homeHelpOrderIsStoredWithItsTotal() throws Exception {
        Activity home = ServiceScreens.serviceHome();
        saveAddress(home);
        Activity catalog = ServiceScreens.tapUntilStarted(home, R.id.service_home_eat_ll);
        row(catalog, R.id.activity_service_sub_rv, 0).performClick();
        Activity store = next(catalog);
        row(store, R.id.choose_store_gv, 1);
        // Submitting with nothing in the basket is refused with a toast.
        tap(store, R.id.store_submit_tv);
        assertEquals("请添加服务", ShadowToast.getTextOfLatestToast());

        // Adds the first item and raises its count once, then adds the second. That is three units
        // of two goods, which the summary prices at 52.50 and the order stores as two item lines.
        row(store, R.id.choose_store_gv, 0).findViewById(R.id.item_store_right_card_iv).performClick();
        row(store, R.id.choose_store_gv, 0).findViewById(R.id.item_store_food_number_add_iv).performClick();
        row(store, R.id.choose_store_gv, 1).findViewById(R.id.item_store_right_card_iv).performClick();
        assertEquals("￥ 52.50", text(store, R.id.item_store_total_price_tv));
        tap(store, R.id.store_submit_tv);
        Activity emit = next(store);
        // The order screen loads asynchronously; the hint asking for an address shows that none is
        // chosen yet.
        ServerRule.awaitMain(() -> "请选择服务地址".equals(text(emit, R.id.emit_choose_address_click_hold_tv)));
        tap(emit, R.id.emit_choose_address_click_hold_tv);
        Activity addresses = next(emit);
        // The address posted by saveAddress is the first row. Choosing it returns to the order
        // screen, where the chosen-address block becomes shown.
        row(addresses, R.id.choose_location_address_rv, 0).performClick();
        back(emit, addresses);
        ServerRule.awaitMain(() -> emit.findViewById(R.id.emit_choose_address_click_rl).isShown());
        tap(emit, R.id.emit_order_btm_submit_btn);

        // Submitting starts the payment screen and finishes the order screen, which is waited for
        // before the started intent is read.
        ServerRule.awaitMain(emit::isFinishing);
        Intent pay = org.robolectric.Shadows.shadowOf(emit).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(52.5, pay.getDoubleExtra("price", 0), 0);
        JsonArray orders = rule.server().services("orders");
        // The store also holds seeded orders, so the new order is taken as the last one stored.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(order.get("id").getAsString(), pay.getStringExtra("id"));
        assertEquals(52.5, order.get("total").getAsDouble(), 0);
        assertEquals(2, order.getAsJsonArray("itemList").size());
        // 501 is the elder id the home screen keeps under olderGroupOldId, as
        // ServiceHomeActivityTest checks.
        assertEquals("501", order.get("oldmanId").getAsString());
        assertEquals("幸福路12号;3单元201", order.get("detailedAddress").getAsString());
    }
}
