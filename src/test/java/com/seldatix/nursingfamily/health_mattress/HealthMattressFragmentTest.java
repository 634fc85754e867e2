package com.seldatix.nursingfamily.health_mattress;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.home.HomeActivity;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HealthMattressFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"status\": \"online\", \"inBed\": \"1\", \"action\": \"1\", \"breath\": \"15\", \"heartbeat\": \"60\"}]}");

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The mattress panel of the main frame shows the reading that the mattress publishes to the broker. */
    @Test
    public void readingPublishedByTheMattressIsShown() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        Process broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            MqttClient mattress = new MqttClient("tcp://127.0.0.1:" + port, "mattress-CS20190001", new MemoryPersistence());
            for (int i = 0; !mattress.isConnected(); i++) {
                try {
                    mattress.connect();
                } catch (MqttException e) {
                    if (i == 50) throw e;
                    Thread.sleep(100);
                }
            }
            rule.relay().broker(port);
            SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
            Activity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            ServerRule.awaitMain(() -> "60".equals(text(home, R.id.mattress_heart_tv)));

            String reading = "{\"status\": \"online\", \"inBed\": \"1\", \"action\": \"1\", \"breath\": \"18\", \"heartbeat\": \"72\"}";
            mattress.publish("FRONT_CLIENT_CS20190001", reading.getBytes(StandardCharsets.UTF_8), 1, true);
            mattress.disconnect();
            ServerRule.awaitMain(() -> "72".equals(text(home, R.id.mattress_heart_tv)));
            assertEquals("18", text(home, R.id.mattress_breath_tv));
            assertTrue(rule.relay().relayed().contains("203.0.113.10:1883"));
        } finally {
            broker.destroy();
        }
    }
}
