/*
 * Opens the home screen for an account whose only device is an online gateway, then checks the
 * gateway panel. It checks the state text, the device number, and the list screen the right tile
 * opens. The panel's views exist only after the home screen has loaded the devices. So the test
 * waits for them to appear, lets delayed work run, and then waits for the state text.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthGateWayFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"GW40001\"]}], \"devices\": [{\"id\": \"401\", \"deviceNo\": \"GW40001\", \"deviceType\": \"4\","
            + " \"status\": \"online\"}]}");

    /** The gateway's panel shows whether it is online, and its tiles open the lists of its sensors. */
    @Test
    public void panelShowsTheGatewayOnlineAndOpensItsSensorLists() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // findViewById returns null until the gateway panel has been added.
        ServerRule.awaitMain(() -> home.findViewById(R.id.fragment_gateway_state_tv) != null);
        // Idles 100 ms of main-looper time, so delayed updates to the panel can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView state = home.findViewById(R.id.fragment_gateway_state_tv);
        // The seeded status online is expected to appear as the online label.
        ServerRule.awaitMain(() -> "在线".equals(state.getText().toString()));
        assertEquals("设备编号: GW40001", ((TextView) home.findViewById(R.id.fragment_gateway_code_tv)).getText().toString());

        home.findViewById(R.id.fragment_gateway_right_ll).performClick();
        // The tile starts the list screen directly, so no wait is needed before reading the
        // intent.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(GateWayListShowActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("401", list.getStringExtra("gatewayId"));
        // The right tile asks for the humbody list, while GateWayBindActivityTest opens the same
        // screen with humidistat.
        assertEquals("humbody", list.getStringExtra("jump"));
    }
}
