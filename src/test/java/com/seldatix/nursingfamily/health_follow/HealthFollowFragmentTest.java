/*
 * Checks that the follow-up panel on the main frame connects over Bluetooth to a health monitor
 * stub in range and shows the battery the stub reports. The user has one bound device of type 0
 * and one elder. The stub is switched on before the main frame starts. It is switched off after
 * every test, and the main looper is then idled so that callbacks posted by the switch-off run
 * within the test.
 */
package com.seldatix.nursingfamily.health_follow;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubdevices.HealthMonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthFollowFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"TB30001\"]}], \"devices\": [{\"id\": \"301\", \"deviceNo\": \"TB30001\", \"deviceType\": \"0\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"userId\": \"1\"}]}");

    /**
     * One stub per test instance, carrying the same number as the user's bound device.
     */
    private final HealthMonitor monitor = new HealthMonitor("TB30001");

    @After
    public void switchOff() {
        monitor.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as empty, so the assertion fails with a value instead of a
        // NullPointerException.
        return view == null ? "" : view.getText().toString();
    }

    /** With the monitor in range, the follow-up panel connects to it and shows its battery. */
    @Test
    public void panelConnectsToTheMonitorInRangeAndShowsItsBattery() throws Exception {
        // The default adapter is enabled before the main frame starts, so the panel finds
        // Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The battery is set before switching on, so 64 is what the stub reports from the start.
        monitor.battery = 64;
        monitor.switchOn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ServerRule.awaitMain(() -> home.findViewById(R.id.follow_phone_tv) != null);
        // One second of main-looper time gives the connection and the battery read room to finish
        // after the panel appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("已连接", text(home, R.id.follow_phone_tv));
        assertEquals("电量:64%", text(home, R.id.follow_ele_tv));
    }
}
