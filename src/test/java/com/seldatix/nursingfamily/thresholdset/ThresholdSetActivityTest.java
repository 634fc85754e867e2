/*
 * Checks the threshold screen of mattress 101 against the stub server. The activity is opened with
 * the deviceId extra and the test waits until the load fills the fields. It writes all four fields
 * in a fixed order and presses confirm. A save must finish the activity and store the values,
 * while an inconsistent entry must be refused before anything reaches the server.
 */
package com.seldatix.nursingfamily.thresholdset;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThresholdSetActivityTest {

    /**
     * Device 101 has no thresholds of its own, so the screen shows the defaultConfigs values:
     * heart 50 to 100 and breath 10 to 24.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\"}], \"defaultConfigs\": [{\"groupId\": \"1000\", \"breathMaxTimes\": 24,"
            + " \"breathMinTimes\": 10, \"heartbeatMaximum\": 100, \"heartbeatMinimum\": 50}]}");

    /**
     * Heart minimum, heart maximum, breath minimum, breath maximum; shown() and type() both use
     * this order.
     */
    private static final int[] FIELDS = {R.id.heart_threshold_min_et, R.id.heart_threshold_max_et,
            R.id.breath_threshold_min_et, R.id.breath_threshold_max_et};

    /** Opened as the mattress settings hub opens it (its deviceId), once the fields show the thresholds in force. */
    private ThresholdSetActivity open() throws InterruptedException {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        ThresholdSetActivity activity = Robolectric.buildActivity(ThresholdSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThresholdSetActivity.class).putExtra("deviceId", "101")).setup().get();
        // The filled heart-maximum field is taken as the sign that the thresholds have loaded.
        ServerRule.awaitMain(() -> ((EditText) activity.findViewById(R.id.heart_threshold_max_et)).length() > 0);
        return activity;
    }

    private static String[] shown(ThresholdSetActivity activity) {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) values[i] = ((EditText) activity.findViewById(FIELDS[i])).getText().toString();
        return values;
    }

    /**
     * Sets the fields from values in FIELDS order, so at least four values are needed, and then
     * submits.
     */
    private static void type(ThresholdSetActivity activity, String... values) {
        for (int i = 0; i < FIELDS.length; i++) ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        activity.findViewById(R.id.threshold_confirm).performClick();
    }

    @Test
    public void savedThresholdsAreShownAgain() throws Exception {
        ThresholdSetActivity first = open();
        // The defaults in FIELDS order: heart 50 and 100, breath 10 and 24.
        assertEquals("50 100 10 24", String.join(" ", shown(first)));  // the defaults while none is set
        type(first, "55", "110", "12", "22");
        ServerRule.awaitMain(first::isFinishing);
        // A save finishes the activity with result code 19 and the toast "threshold set
        // successfully".
        assertEquals(19, shadowOf(first).getResultCode());
        assertEquals("阈值设置成功", ShadowToast.getTextOfLatestToast());
        // The heart maximum, 110, is stored on the device record as maxHeartbeatThreshold.
        assertEquals("110", rule.server().stored("devices", "id", "101").get("maxHeartbeatThreshold").getAsString());

        // A second activity loads again from the server and now shows the saved values, not the
        // defaults.
        assertEquals("55 110 12 22", String.join(" ", shown(open())));
    }

    @Test
    public void lowerHeartLimitAboveTheUpperIsRefusedBeforeSaving() throws Exception {
        ThresholdSetActivity activity = open();
        // The heart minimum 120 is above the maximum 110.
        type(activity, "120", "110", "12", "22");
        ServerRule.awaitMain(() -> ShadowToast.getLatestToast() != null);
        // Refused with "heart rate lower limit can't exceed the upper limit"; the screen stays
        // open.
        assertEquals("心率下限不能大于心率上限", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was stored: the device record still has no maxHeartbeatThreshold.
        assertFalse(rule.server().stored("devices", "id", "101").has("maxHeartbeatThreshold"));
    }
}
