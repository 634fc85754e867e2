/*
 * Runs each kind of measurement through the follow-up measuring screen, using HealthMonitor (a
 * stub Bluetooth monitor whose readings the test sets) and the seeded server. measureScreen
 * follows the app's own path to that screen: home's follow-up panel, the measure button, the elder
 * list, then FollowMeasureActivity built from the intent the elder list starts. Each test sets the
 * stub's values, starts one measurement and advances the paused main looper by that measurement's
 * duration. It then checks the figure shown, waits for the upload toast and reads the stored
 * record back from the server.
 */
package com.seldatix.nursingfamily.follow.messure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.follow.olderList.OlderChooseActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubdevices.HealthMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowMeasureActivityTest {

    /**
     * The monitor number matches the stub's, and elder 501 is the one whose data stored() queries.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"TB30001\"]}], \"devices\": [{\"id\": \"301\", \"deviceNo\": \"TB30001\", \"deviceType\": \"0\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"userId\": \"1\"}]}");

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh stub.
     */
    private final HealthMonitor monitor = new HealthMonitor("TB30001");
    /**
     * Kept so stored() can query the server with the same token the app uses.
     */
    private String token;

    @After
    public void switchOff() {
        // Switching the stub off and running the main looper dry lets pending callbacks finish
        // inside this test rather than the next one.
        monitor.switchOff();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run(long millis) {
        // Moves the main looper's clock forward and runs everything posted up to that time, so a
        // measurement that takes seconds completes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The measuring screen as the app reaches it: the follow-up panel connects, then measure, then the elder. */
    private Activity measureScreen() throws Exception {
        // The shadow adapter reports Bluetooth as enabled, so the app finds it switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        monitor.switchOn();
        token = rule.server().token("13800000001");
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + token);
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        ServerRule.awaitMain(() -> home.findViewById(R.id.follow_phone_tv) != null);
        // One simulated second for the panel to connect to the switched-on monitor.
        run(1000);
        Intent[] next = new Intent[1];
        // the panel takes the measure click once its elder list is in (the health tab's permission request aside)
        ServerRule.awaitMain(() -> {
            // The button is clicked on every check. Until the elder list is in, a click starts
            // nothing or starts another screen, whose intent is taken and ignored; intents without
            // a component are skipped too.
            home.findViewById(R.id.follow_main_measure_btn).performClick();
            next[0] = shadowOf(home).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && OlderChooseActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        Activity choose = Robolectric.buildActivity(OlderChooseActivity.class, next[0]).setup().get();
        RecyclerView elders = choose.findViewById(R.id.older_rv);
        ServerRule.awaitMain(() -> elders.getChildCount() > 0);
        // The first row, for the only seeded elder.
        elders.getChildAt(0).performClick();
        return Robolectric.buildActivity(FollowMeasureActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    /** The elder's measurements of this kind that the server stored. */
    private JsonArray stored(String kind) throws IOException {
        // kind is spliced into the endpoint name; for example, Temperature gives
        // queryDmcFollowDataTemperatureListWithPage.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/follow/queryDmcFollowData" + kind
                + "ListWithPage").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("authorization", "Bearer " + token);
        // The time window spans far past any seeded or measured time, so every record of elder 501
        // comes back.
        c.getOutputStream().write(("{\"oldmanId\": 501, \"startQueryTime\": \"2000-01-01 00:00:00\","
                + " \"endQueryTime\": \"2999-01-01 00:00:00\"}").getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // The records sit under result.list, and the tests read entry 0 as the one just uploaded.
        return answer.getAsJsonObject("result").getAsJsonArray("list");
    }

    private static void awaitUpload() throws InterruptedException {
        // The success toast is what the screen shows once the server accepts the upload.
        ServerRule.awaitMain(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The body temperature worked out from what the thermometer senses and the air around it. */
    @Test
    public void temperatureIsMeasuredShownAndUploaded() throws Exception {
        // The stub senses 33.1 with 26.5 around it. The screen must derive 36.7 from these and
        // upload exactly that value.
        monitor.sensedTemperature = 33.1;
        monitor.ambientTemperature = 26.5;
        Activity screen = measureScreen();
        screen.findViewById(R.id.follow_measure_temp_bottom_btn).performClick();
        // 1.5 simulated seconds are enough for the temperature reading to arrive.
        run(1500);
        assertEquals("36.7℃", text(screen, R.id.follow_measure_temp_center_tv));
        awaitUpload();
        assertEquals(36.7, stored("Temperature").get(0).getAsJsonObject().get("temperature").getAsDouble(), 0);
    }

    /** The pressures found in the cuff's pulsing while it inflates, near the wearer's. */
    @Test
    public void bloodPressureIsMeasuredShownAndUploaded() throws Exception {
        monitor.systolic = 120;
        monitor.diastolic = 78;
        Activity screen = measureScreen();
        // Each measurement has a tab, and its radio button switches the screen before the matching
        // start button is pressed.
        screen.findViewById(R.id.tmp_measure_top_bp_rb).performClick();
        screen.findViewById(R.id.follow_measure_bp_bottom_btn).performClick();
        // A full simulated minute for the cuff to inflate and finish.
        run(60000);
        int sbp = Integer.parseInt(text(screen, R.id.follow_measure_bp_center_one_tv));
        int dbp = Integer.parseInt(text(screen, R.id.follow_measure_bp_center_two_tv));
        awaitUpload();
        JsonObject bp = stored("Bpressure").get(0).getAsJsonObject();
        assertEquals(sbp, bp.get("sbp").getAsInt());
        assertEquals(dbp, bp.get("dbp").getAsInt());
        // The stored values must match the shown ones exactly. The shown ones may differ from the
        // stub's 120/78 by up to 8 each, and the message gives the pair on failure.
        assertTrue(sbp + "/" + dbp, Math.abs(sbp - 120) <= 8 && Math.abs(dbp - 78) <= 8);
    }

    /** Pulse and oxygen saturation from the red and infrared light, one measurement each. */
    @Test
    public void heartRateAndOxygenAreMeasuredShownAndUploaded() throws Exception {
        monitor.pulse = 75;
        monitor.spo2 = 96;
        Activity screen = measureScreen();
        screen.findViewById(R.id.tmp_measure_top_hr_rb).performClick();
        screen.findViewById(R.id.follow_measure_hr_bottom_btn).performClick();
        run(16000);
        ServerRule.awaitMain(() -> text(screen, R.id.follow_measure_hr_center_tv).equals("75BPM"));
        awaitUpload();
        assertEquals(75, stored("Heart").get(0).getAsJsonObject().get("heartRate").getAsInt());

        // Clears the heart-rate upload's toast, so the next awaitUpload waits for the oxygen
        // upload.
        ShadowToast.reset();
        screen.findViewById(R.id.tmp_measure_top_bo_rb).performClick();
        screen.findViewById(R.id.follow_measure_bo_bottom_btn).performClick();
        run(16000);
        ServerRule.awaitMain(() -> text(screen, R.id.follow_measure_bo_center_tv).equals("96%"));
        awaitUpload();
        assertEquals(96, stored("Boxygen").get(0).getAsJsonObject().get("boxygen").getAsInt());
    }

    /** 30 s of the heart's wave: its beat-to-beat intervals shown, the wave uploaded with them. */
    @Test
    public void ecgIsRecordedShownAndUploaded() throws Exception {
        // At 60 beats a minute every interval is 60000 / 60 = 1000 ms, so the minimum and maximum
        // both read 1000.
        monitor.pulse = 60;
        Activity screen = measureScreen();
        screen.findViewById(R.id.tmp_measure_top_ecg_rb).performClick();
        screen.findViewById(R.id.follow_measure_he_bottom_btn).performClick();
        // 31 simulated seconds cover the 30 s recording with one second to spare.
        run(31000);
        assertEquals("RR最小值：1000", text(screen, R.id.follow_measure_he_bottom_one_tv));
        assertEquals("RR最大值：1000", text(screen, R.id.follow_measure_he_bottom_three_tv));
        awaitUpload();
        JsonObject ecg = stored("Ecg").get(0).getAsJsonObject();
        assertEquals("1000", ecg.get("prMin").getAsString());
        assertEquals("1000", ecg.get("prMax").getAsString());
        // 15360 samples over 30 s is 512 a second, sent as one comma-separated string.
        assertEquals(15360, ecg.get("ecg").getAsString().split(",").length);
    }
}
