/*
 * Checks the body sensor's threshold screen against the rule's server. The screen shows the care
 * group's default times. It refuses a set whose first time is not below the second. It stores a
 * valid set, which a fresh screen then loads back. The seed gives defaults of 300, 600 and 900, so
 * the three fields open with those values.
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
public class BodyThresholdActivityTest {

    /**
     * Default attention, warning and unusual times for group 1000. The three fields are expected
     * to start with these.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"BS60002\"]}], \"devices\": [{\"id\": \"602\", \"deviceNo\": \"BS60002\", \"deviceType\": \"6\"}],"
            + " \"defaultConfigs\": [{\"groupId\": \"1000\", \"toiletAttentionTime\": 300, \"toiletWarningTime\": 600,"
            + " \"toiletUnusualTime\": 900}]}");

    /** The thresholds screen as the body sensor's panel opens it. */
    private static Activity thresholds() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BodyThresholdActivity.class)
                .putExtra("deviceId", "602").putExtra("deviceType", "6");
        return Robolectric.buildActivity(BodyThresholdActivity.class, open).setup().get();
    }

    /**
     * findViewById is generic, so the declared return type alone does the cast.
     */
    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The care group's defaults are shown; a warning time before the attention time is refused; set ones are kept. */
    @Test
    public void refusedThresholdsThenStoredOnes() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity screen = thresholds();
        // Waits until the loaded defaults reach the first field before checking the third.
        ServerRule.awaitMain(() -> "300".equals(field(screen, R.id.body_threshold_one_et).getText().toString()));
        assertEquals("900", field(screen, R.id.body_threshold_three_et).getText().toString());

        // A second value of 200 is below the first value, 300. The screen refuses this with a
        // toast and stays open.
        field(screen, R.id.body_threshold_two_et).setText("200");
        screen.findViewById(R.id.body_threshold_set_btn).performClick();
        ServerRule.awaitMain(() -> true);
        assertEquals("注意时间要小于警告时间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With the first field at 120, the times run 120, 200, 900 in rising order. So the set is
        // accepted and the screen finishes.
        field(screen, R.id.body_threshold_one_et).setText("120");
        screen.findViewById(R.id.body_threshold_set_btn).performClick();
        ServerRule.awaitMain(screen::isFinishing);

        Activity again = thresholds();
        ServerRule.awaitMain(() -> "120".equals(field(again, R.id.body_threshold_one_et).getText().toString()));
        // The values come back as stored: 200 typed earlier and 900 left from the defaults.
        assertEquals("200", field(again, R.id.body_threshold_two_et).getText().toString());
        assertEquals("900", field(again, R.id.body_threshold_three_et).getText().toString());
    }
}
