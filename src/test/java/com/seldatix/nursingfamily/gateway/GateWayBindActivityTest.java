/*
 * Binds one of the account's humidistats to a gateway and unbinds it again, watching the two lists
 * on the bind screen. The sensor list screen opens the bind screen for a result. The unbound list
 * starts with HM15001, and a click moves it to the bound list. When the result is handed back, the
 * sensor list shows the bound sensor. A click on the bound row then moves it back. The lists are
 * read through their laid-out children, so each count is awaited before a row is touched.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GateWayBindActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"GW40001\", \"HM15001\"]}], \"devices\": [{\"id\": \"401\", \"deviceNo\": \"GW40001\","
            + " \"deviceType\": \"4\"}, {\"id\": \"1501\", \"deviceNo\": \"HM15001\", \"deviceType\": \"15\", \"temperature\": \"23.5\","
            + " \"humidity\": \"46\"}]}");

    /**
     * Reads the given view in the first laid-out row; the list must have at least one child.
     */
    private static String firstNumber(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** A humidistat of the account is bound to the gateway, listed among its sensors, then unbound. */
    @Test
    public void sensorIsBoundToTheGatewayThenUnbound() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GateWayListShowActivity.class)
                .putExtra("gatewayId", "401").putExtra("jump", "humidistat");
        Activity sensors = Robolectric.buildActivity(GateWayListShowActivity.class, open).setup().get();
        sensors.findViewById(R.id.toolbar_right_iv).performClick();
        // The bind screen is started for a result, so its intent comes from the for-result record.
        // The same intent is handed back with the result below.
        Intent bindIntent = shadowOf(sensors).getNextStartedActivityForResult().intent;
        Activity bind = Robolectric.buildActivity(GateWayBindActivity.class, bindIntent).setup().get();
        RecyclerView unbound = bind.findViewById(R.id.gateway_unbind_list_rv);
        RecyclerView bound = bind.findViewById(R.id.gateway_bind_list_rv);
        // The account's other device is the gateway itself, and it is not listed, so exactly one
        // row is expected.
        ServerRule.awaitMain(() -> unbound.getChildCount() == 1);
        assertEquals("HM15001", firstNumber(unbound, R.id.item_gateway_left_tv));

        unbound.getChildAt(0).findViewById(R.id.item_gateway_right_btn).performClick();
        // Both counts are checked, so the move is seen to be complete on each side.
        ServerRule.awaitMain(() -> bound.getChildCount() == 1 && unbound.getChildCount() == 0);
        bind.finish();
        // Delivers a canceled result to the list screen, as the bind screen's return would. After
        // this the list is expected to show the bound sensor.
        shadowOf(sensors).receiveResult(bindIntent, Activity.RESULT_CANCELED, null);
        RecyclerView list = sensors.findViewById(R.id.gateway_listshow_rv);
        ServerRule.awaitMain(() -> list.getChildCount() == 1);
        assertEquals("设备编号: HM15001", firstNumber(list, R.id.item_gateway_list_one_tv));

        // The bound list's only row is now HM15001, and its button unbinds it.
        bound.getChildAt(0).findViewById(R.id.item_gateway_right_btn).performClick();
        ServerRule.awaitMain(() -> bound.getChildCount() == 0 && unbound.getChildCount() == 1);
    }
}
