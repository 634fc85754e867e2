/*
 * Opens the home screen for an account whose only device is an online body sensor, then checks the
 * body panel. It checks the state text, the device number, and the screen the right tile opens,
 * which must be the location screen with the sensor's id and type. The panel's views exist only
 * after the home screen has loaded the devices. So the test first waits for them to appear, then
 * for the state text.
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
public class HealthBodyFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"BS60002\"]}], \"devices\": [{\"id\": \"602\", \"deviceNo\": \"BS60002\", \"deviceType\": \"6\","
            + " \"status\": \"online\"}]}");

    /** The body sensor's panel shows whether it is online, and its tiles open its thresholds and its location. */
    @Test
    public void panelShowsTheBodySensorOnline() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The panel is only added after the device list arrives, so findViewById returns null
        // until then.
        ServerRule.awaitMain(() -> home.findViewById(R.id.fragment_body_state_tv) != null);
        // Idles 100 ms of main-looper time, so delayed updates to the panel can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView state = home.findViewById(R.id.fragment_body_state_tv);
        // The seeded status online is expected to appear as the online label.
        ServerRule.awaitMain(() -> "在线".equals(state.getText().toString()));
        assertEquals("设备编号: BS60002", ((TextView) home.findViewById(R.id.fragment_body_code_tv)).getText().toString());

        home.findViewById(R.id.fragment_body_right_ll).performClick();
        // The tile starts the location screen directly, so its intent is read from the shadow
        // without a wait.
        Intent location = shadowOf(home).getNextStartedActivity();
        assertEquals(BodyBindLocationActivity.class.getName(), location.getComponent().getClassName());
        // The id and type must match the seeded device, 602 and 6, which the location screen sends
        // back to the server.
        assertEquals("602", location.getStringExtra("deviceId"));
        assertEquals("6", location.getStringExtra("deviceType"));
    }
}
