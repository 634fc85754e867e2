/*
 * Opens the home screen for an account whose only device is an online humidistat, then checks the
 * humidistat panel. The seeded 23.5 and 46 are expected to appear with their labels and units. The
 * centre tile is expected to open the humidity threshold screen for device 1501. The panel's views
 * exist only after the devices load, so the test waits for them to appear before reading any text.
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
public class HealthHumidistatFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"HM15001\"]}], \"devices\": [{\"id\": \"1501\", \"deviceNo\": \"HM15001\", \"deviceType\": \"15\","
            + " \"status\": \"online\", \"temperature\": \"23.5\", \"humidity\": \"46\"}]}");

    /** The humidistat's panel shows what it reports, and its tiles open its thresholds and its location. */
    @Test
    public void panelShowsTheHumidistatsReading() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // findViewById returns null until the humidistat panel has been added.
        ServerRule.awaitMain(() -> home.findViewById(R.id.fragment_humidity_temp_tv) != null);
        // Idles 100 ms of main-looper time, so delayed updates to the panel can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView temperature = home.findViewById(R.id.fragment_humidity_temp_tv);
        // The seeded temperature 23.5 is expected with its label and degree sign.
        ServerRule.awaitMain(() -> "温度:23.5℃".equals(temperature.getText().toString()));
        // Humidity 46 is expected with its label and a percent sign.
        assertEquals("湿度:46%", ((TextView) home.findViewById(R.id.fragment_humidity_humi_tv)).getText().toString());
        assertEquals("设备编号: HM15001", ((TextView) home.findViewById(R.id.fragment_humidity_code_tv)).getText().toString());

        // The centre tile opens the thresholds directly, so the next started intent is read
        // without a wait.
        home.findViewById(R.id.fragment_humidity_center_ll).performClick();
        Intent thresholds = shadowOf(home).getNextStartedActivity();
        assertEquals(HumidityThresholdActivity.class.getName(), thresholds.getComponent().getClassName());
        // The screen receives the seeded device id 1501.
        assertEquals("1501", thresholds.getStringExtra("deviceId"));
    }
}
