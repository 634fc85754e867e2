/*
 * Checks the humidity thresholds screen of a humidistat against the rule's server. The server is
 * seeded with one user, one type 15 device and a default config whose minimum is 10 and whose
 * interval is 300. The screen is opened twice with the same extras. The first time, the defaults
 * load, an interval that is not a multiple of 100 is refused, and then limits and an interval of
 * 600 are saved. The second time, the saved values must come back from the server in place of the
 * defaults.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HumidityThresholdActivityTest {

    /**
     * Device 1501 has no thresholds of its own in the seed, so the values shown on first opening
     * are the defaultConfigs entry's.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"HM15001\"]}], \"devices\": [{\"id\": \"1501\", \"deviceNo\": \"HM15001\", \"deviceType\": \"15\"}],"
            + " \"defaultConfigs\": [{\"groupId\": \"1000\", \"temperatureMinimum\": 10, \"temperatureMaximum\": 30,"
            + " \"temperatureMeasuringTimeInterval\": 300}]}");

    /** The thresholds screen as the humidistat's panel opens it. */
    private static Activity thresholds() {
        // Each call builds a fresh activity from the same two extras, so the second call loads its
        // values from the server again instead of reusing the first screen's fields.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HumidityThresholdActivity.class)
                .putExtra("deviceId", "1501").putExtra("deviceType", "15");
        return Robolectric.buildActivity(HumidityThresholdActivity.class, open).setup().get();
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The defaults are shown; an interval not in hundreds is refused; set limits and interval are kept. */
    @Test
    public void refusedIntervalThenStoredThresholds() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity screen = thresholds();
        // Waits for the interval field to show the default 300, then reads the minimum filled from
        // the same defaults.
        ServerRule.awaitMain(() -> "300".equals(field(screen, R.id.humidity_threshold_five_et).getText().toString()));
        assertEquals("10", field(screen, R.id.humidity_threshold_one_et).getText().toString());

        field(screen, R.id.humidity_threshold_two_et).setText("28");
        // 250 divided by 100 leaves 50, so this set click must be refused.
        field(screen, R.id.humidity_threshold_five_et).setText("250");
        screen.findViewById(R.id.humidity_threshold_set_btn).performClick();
        // The condition holds at once; the call is there only for what awaitMain does on the main
        // thread before the toast is read.
        ServerRule.awaitMain(() -> true);
        assertEquals("检测间隔时间必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        // A refused click must keep the screen open.
        assertFalse(screen.isFinishing());

        // 600 is 6 × 100, so this click passes the check, and the screen finishing is taken as the
        // save having gone through.
        field(screen, R.id.humidity_threshold_five_et).setText("600");
        screen.findViewById(R.id.humidity_threshold_set_btn).performClick();
        ServerRule.awaitMain(screen::isFinishing);

        // A new screen must read 600 and 28 back from the server, while the minimum that was never
        // edited stays 10.
        Activity again = thresholds();
        ServerRule.awaitMain(() -> "600".equals(field(again, R.id.humidity_threshold_five_et).getText().toString()));
        assertEquals("10", field(again, R.id.humidity_threshold_one_et).getText().toString());
        assertEquals("28", field(again, R.id.humidity_threshold_two_et).getText().toString());
    }
}
