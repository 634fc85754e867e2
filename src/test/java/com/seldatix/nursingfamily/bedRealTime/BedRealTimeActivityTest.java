/*
 * Opens BedRealTimeActivity from the mattress panel of a logged-in home screen and checks how each
 * reading is shown against the device's thresholds. The rule's server holds two users with one
 * mattress each, so the phone number passed to HealthFragmentTest.home chooses the device and its
 * thresholds.
 */
package com.seldatix.nursingfamily.bedRealTime;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health.HealthFragmentTest;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BedRealTimeActivityTest {

    /**
     * Device 101 has heartbeat 120, over its maximum of 100, and breath 16, within 10 to 24;
     * device 102 has heartbeat 70 and empty threshold strings.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}, {\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190002\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"status\": \"online\", \"inBed\": \"1\", \"action\": \"0\", \"breath\": \"16\", \"heartbeat\": \"120\","
            + " \"minHeartbeatThreshold\": \"50\", \"maxHeartbeatThreshold\": \"100\", \"minBreathThreshold\": \"10\","
            + " \"maxBreathThreshold\": \"24\"}, {\"id\": \"102\", \"deviceNo\": \"CS20190002\", \"deviceType\": \"9\","
            + " \"status\": \"online\", \"inBed\": \"1\", \"action\": \"0\", \"breath\": \"16\", \"heartbeat\": \"70\","
            + " \"minHeartbeatThreshold\": \"\", \"maxHeartbeatThreshold\": \"\", \"minBreathThreshold\": \"\","
            + " \"maxBreathThreshold\": \"\"}]}");

    /** The real-time screen as the mattress panel's real-time item opens it. */
    private static BedRealTimeActivity open(Activity home) {
        // The click only records an intent; Robolectric does not launch it, so the test builds the
        // activity from that intent.
        home.findViewById(R.id.mattress_real_time_ll).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BedRealTimeActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume with the extras the panel put in the intent.
        return Robolectric.buildActivity(BedRealTimeActivity.class, started).setup().get();
    }

    /** The mattress panel's real-time item shows the mattress's reading, the heart rate above its threshold as an alert. */
    @Test
    public void readingIsShownAgainstTheThresholds() throws Exception {
        BedRealTimeActivity activity = open(HealthFragmentTest.home(rule, "13800000001"));

        TextView heart = activity.findViewById(R.id.real_time_heart_status_iv);
        TextView breath = activity.findViewById(R.id.real_time_breath_status_iv);
        // The heart text reaches 120 only once the reading has been fetched, so the colours are
        // checked after that.
        ServerRule.awaitMain(() -> "120".equals(heart.getText().toString()));
        assertEquals("在床", ((TextView) activity.findViewById(R.id.real_time_in_bed_status_tv)).getText().toString());
        // 120 is above the maximum of 100, so the heart rate is shown in red.
        assertEquals(ContextCompat.getColor(activity, R.color.red), heart.getCurrentTextColor());
        assertEquals("16", breath.getText().toString());
        // 16 lies between 10 and 24, so breathing keeps the ok colour.
        assertEquals(ContextCompat.getColor(activity, R.color.real_time_ok_color), breath.getCurrentTextColor());
        // With the seeded action "0" the turn status must read 报警.
        assertEquals("报警", ((TextView) activity.findViewById(R.id.real_time_turn_status_iv)).getText().toString());
    }

    /** A mattress whose thresholds are empty raises no alert: its readings are shown as normal. */
    @Test
    public void emptyThresholdsRaiseNoAlert() throws Exception {
        BedRealTimeActivity activity = open(HealthFragmentTest.home(rule, "13800000002"));

        TextView heart = activity.findViewById(R.id.real_time_heart_status_iv);
        // Waiting for 70 shows the reading arrived despite the empty thresholds.
        ServerRule.awaitMain(() -> "70".equals(heart.getText().toString()));
        // With no limits set, 70 is shown in the ok colour rather than red.
        assertEquals(ContextCompat.getColor(activity, R.color.real_time_ok_color), heart.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.real_time_ok_color),
                ((TextView) activity.findViewById(R.id.real_time_breath_status_iv)).getCurrentTextColor());
    }
}
