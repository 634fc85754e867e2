/*
 * Robolectric tests of the mattress panel on the home screen, which is built through
 * HealthFragmentTest.home and driven through its drawer picker. The stub data holds two type-9
 * mattresses (one with an elder and its own thresholds, one with neither), a type-1 watch, and a
 * set of default thresholds. Two of the tests start a local mosquitto broker and join the app's
 * broker address to it through the SOCKS relay. They then publish readings from a Paho client
 * acting as the mattress. heartRatesShown records every text the heart view takes, so even a
 * reading shown only briefly is caught.
 */
package com.seldatix.nursingfamily.health_mattress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health.HealthFragmentTest;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthMattressFragmentTest {

    /**
     * CS20190002 has no oldmanId and no thresholds of its own, so the panel falls back to the
     * defaultConfigs values, 55-95 and 12-20.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\", \"CS20190002\", \"W86011\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"status\": \"online\", \"inBed\": \"1\", \"action\": \"1\", \"breath\": \"15\", \"heartbeat\": \"60\","
            + " \"oldmanId\": 501, \"oldmanName\": \"王建国\", \"minHeartbeatThreshold\": \"50\", \"maxHeartbeatThreshold\": \"100\","
            + " \"minBreathThreshold\": \"10\", \"maxBreathThreshold\": \"24\"},"
            + " {\"id\": \"102\", \"deviceNo\": \"CS20190002\", \"deviceType\": \"9\","
            + " \"status\": \"online\", \"inBed\": \"1\", \"action\": \"1\", \"breath\": \"14\", \"heartbeat\": \"58\"},"
            + " {\"id\": \"201\", \"deviceNo\": \"W86011\", \"deviceType\": \"1\"}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"},"
            + " {\"key\": \"xx_watch\", \"value\": \"智能手表\", \"code\": \"1\"}],"
            + " \"defaultConfigs\": [{\"groupId\": \"1000\", \"heartbeatMinimum\": 55, \"heartbeatMaximum\": 95,"
            + " \"breathMinTimes\": 12, \"breathMaxTimes\": 20}]}");

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // When the view is absent, for example before the panel is inflated, this yields "" so
        // that loaded stays false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    /** Whether the panel shows the server's answers on its elder and thresholds. */
    private static boolean loaded(Activity home) {
        // Both must hold: the threshold text is filled, and the elder text is no longer the
        // placeholder "--".
        return !text(home, R.id.mattress_threshold_tv).isEmpty() && !"--".equals(text(home, R.id.mattress_old_tv));
    }

    /** Every heart rate the panel's view shows from now on. */
    private static List<String> heartRatesShown(Activity home) {
        // The watcher fires only when the main looper runs, that is inside awaitMain or idle on
        // the test thread, so the list is never written concurrently.
        List<String> shown = new ArrayList<>();
        ((TextView) home.findViewById(R.id.mattress_heart_tv)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each change appends the whole new text of the view.
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    private static void publish(MqttClient mattress, String deviceNo, String heartbeat, String breath) throws MqttException {
        // The reading uses the same live fields as the stub's device records.
        String reading = "{\"status\": \"online\", \"inBed\": \"1\", \"action\": \"1\", \"breath\": \"" + breath
                + "\", \"heartbeat\": \"" + heartbeat + "\"}";
        // The topic is "FRONT_CLIENT_" plus the device number, sent at QoS 1 and retained. The
        // broker keeps the last retained reading per topic and sends it to a later subscriber, so
        // a reading published before the app subscribes still arrives.
        mattress.publish("FRONT_CLIENT_" + deviceNo, reading.getBytes(StandardCharsets.UTF_8), 1, true);
    }

    /**
     * The panel shows the mattress's elder and its thresholds; a mattress with neither shows that no elder is bound and
     * the default thresholds.
     */
    @Test
    public void panelShowsTheElderAndThresholds() throws Exception {
        // The home screen opens on the first mattress, CS20190001, as the next assertions show.
        Activity home = HealthFragmentTest.home(rule, "13800000001");
        ServerRule.awaitMain(() -> loaded(home));
        assertEquals("设备编号: CS20190001", text(home, R.id.mattress_code_tv));
        assertEquals("老人: 王建国", text(home, R.id.mattress_old_tv));
        // These bounds come from the device's own thresholds (50-100 and 10-24), not from the
        // defaults.
        assertEquals("心率范围: 50-100    呼吸范围: 10-24", text(home, R.id.mattress_threshold_tv));

        HealthFragmentTest.pick(home, "智能床垫", "CS20190002");
        // The code check is needed because loaded is already true from the first mattress; on its
        // own it would pass before the switch.
        ServerRule.awaitMain(() -> text(home, R.id.mattress_code_tv).endsWith("CS20190002") && loaded(home));
        assertEquals("该设备未绑定老人", text(home, R.id.mattress_old_tv));
        assertEquals("心率范围: 55-95    呼吸范围: 12-20", text(home, R.id.mattress_threshold_tv));
    }

    /**
     * The broker's port is set by startBroker and read by mattress(), and it is fresh for each
     * test.
     */
    private int port;

    /** Starts a broker on a free port of this machine, which the relay stands in for the app's broker address. */
    private Process startBroker() throws Exception {
        // Binding to port 0 and closing the socket at once yields a port number that was free a
        // moment ago.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        // The broker listens on loopback only and allows anonymous clients, so both the Paho
        // client and the app connect without credentials.
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        // This needs a mosquitto executable on the PATH; the broker's output is discarded.
        Process broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The app dials its fixed broker address; the relay sends those connections to this port
        // instead.
        rule.relay().broker(port);
        return broker;
    }

    /** The mattress, connected to the broker. */
    private MqttClient mattress() throws Exception {
        // MemoryPersistence keeps the client's in-flight state in memory, so it writes no files.
        MqttClient mattress = new MqttClient("tcp://127.0.0.1:" + port, "mattress-CS20190001", new MemoryPersistence());
        // The broker may not be listening yet. The loop tries up to 51 times, 100 ms apart (about
        // 5 s), and rethrows the failure of the last try.
        for (int i = 0; !mattress.isConnected(); i++) {
            try {
                mattress.connect();
            } catch (MqttException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
        return mattress;
    }

    /**
     * The mattress panel of the main frame shows the readings that the chosen mattress publishes to the broker, and
     * not another mattress's, before and after another mattress is chosen in the drawer.
     */
    @Test
    public void readingPublishedByTheMattressIsShown() throws Exception {
        Process broker = startBroker();
        try {
            MqttClient mattress = mattress();
            Activity home = HealthFragmentTest.home(rule, "13800000001");
            // The first 60 comes from the server's device record, before any MQTT reading.
            ServerRule.awaitMain(() -> "60".equals(text(home, R.id.mattress_heart_tv)));

            // The watcher is attached after the initial value, so shown holds only the changes
            // that follow.
            List<String> shown = heartRatesShown(home);
            // The other mattress's reading goes first; the assertion below shows that 99 never
            // appeared, not even briefly.
            publish(mattress, "CS20190002", "99", "20");
            publish(mattress, "CS20190001", "72", "18");
            ServerRule.awaitMain(() -> "72".equals(text(home, R.id.mattress_heart_tv)));
            assertEquals("18", text(home, R.id.mattress_breath_tv));
            assertFalse(shown.contains("99"));
            // The relay logged the app's connection to its fixed broker address on MQTT's port
            // 1883.
            assertTrue(rule.relay().relayed().contains("203.0.113.10:1883"));

            HealthFragmentTest.pick(home, "智能床垫", "CS20190002");
            ServerRule.awaitMain(() -> text(home, R.id.mattress_code_tv).endsWith("CS20190002"));
            // A fresh list, so it holds only what is shown after the switch to CS20190002.
            List<String> shownForB = heartRatesShown(home);
            // B's reading arrives once B is subscribed at the broker, and A was unsubscribed before, on one connection
            publish(mattress, "CS20190002", "80", "16");
            // Waiting for 80 proves that B is subscribed before A's 50 is sent.
            ServerRule.awaitMain(() -> shownForB.contains("80"));
            publish(mattress, "CS20190001", "50", "12");
            // 50 and 81 go out in that order on one connection, so if A were still subscribed, 50
            // would show before 81 does.
            publish(mattress, "CS20190002", "81", "16");
            mattress.disconnect();
            ServerRule.awaitMain(() -> shownForB.contains("81"));
            assertFalse(shownForB.contains("50"));
        } finally {
            // The broker process is stopped even when an assertion fails, so it does not outlive
            // the test.
            broker.destroy();
        }
    }

    /**
     * The mattress picked while the phone has no network (the watch's panel was shown before) shows its readings once
     * the network is back.
     */
    @Test
    public void readingIsShownOnceTheNetworkIsBack() throws Exception {
        Process broker = startBroker();
        try {
            MqttClient mattress = mattress();
            // Device 201 is the watch, so the home screen starts on the watch's panel.
            SPUtils.put(RuntimeEnvironment.getApplication(), "deviceId", "201");
            Activity home = HealthFragmentTest.home(rule, "13800000001");
            ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // With no active network the app sees the phone as offline while the mattress is
            // picked.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            HealthFragmentTest.pick(home, "智能床垫", "CS20190001");
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Restoring the NetworkInfo sends no broadcast by itself, so the test sends
            // CONNECTIVITY_ACTION explicitly.
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The reading goes out after the network is back; because it is retained, it still
            // arrives if the app subscribes later.
            publish(mattress, "CS20190001", "72", "18");
            ServerRule.awaitMain(() -> "72".equals(text(home, R.id.mattress_heart_tv)));
            mattress.disconnect();
        } finally {
            broker.destroy();
        }
    }
}
