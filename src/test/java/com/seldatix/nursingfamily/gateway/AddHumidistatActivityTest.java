/*
 * Adds sensors through the add-device screen and the bind screen that follows it, then checks the
 * server's list of the user's devices. The same add screen serves for both kinds: it is opened
 * with type humidistat or newBody, the device number is typed and confirmed, and on success the
 * next screen takes a location. In the seed, HM15002 has type 15 and both BS numbers have type 6.
 * BS60003 is expected to be refused with a toast, while BS60004 is accepted. boundDevices reads
 * the result straight from the server, using the token stored in SPUtils.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddHumidistatActivityTest {

    /**
     * The user starts with no devices of their own, and the three devices here are not yet bound
     * to anyone.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + " \"devices\": [{\"id\": \"1502\", \"deviceNo\": \"HM15002\", \"deviceType\": \"15\"},"
            + " {\"id\": \"603\", \"deviceNo\": \"BS60003\", \"deviceType\": \"6\"}, {\"id\": \"604\", \"deviceNo\": \"BS60004\", \"deviceType\": \"6\"}]}");

    /** The server's answer to the list of the user's devices. */
    private static String boundDevices() throws IOException {
        // Sends the same request the device list sends: an empty POST body and the stored
        // authorization header. It returns the result member as compact Gson JSON text, so the
        // assertions below can match without spaces.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/personData/queryBoundDeviceList").openConnection();
        c.setDoOutput(true);
        // Uses the token the test stored under authorization, falling back to empty when none is
        // stored.
        c.setRequestProperty("authorization", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "authorization", ""));
        c.getOutputStream().close();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
    }

    /** Adds a sensor of this type (as the device type screens open it) by its number; returns the next screen. */
    private static Activity add(String type, String number) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddHumidistatActivity.class).putExtra("type", type);
        // setup takes the activity through create, start and resume, so its views exist before the
        // number is typed.
        Activity add = Robolectric.buildActivity(AddHumidistatActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.add_device_number_et)).setText(number);
        add.findViewById(R.id.add_device_confirm).performClick();
        return add;
    }

    /** Names where the sensor stands, on the screen that follows its adding. */
    private static void place(Activity add, String location) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Waits until the add screen starts its successor, then builds the bind screen from that
        // same intent.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(add).getNextStartedActivity()) != null);
        Activity bind = Robolectric.buildActivity(BindGateWayActivity.class, next[0]).setup().get();
        ((EditText) bind.findViewById(R.id.gateway_bind_sp_et)).setText(location);
        ServerRule.awaitMain(() -> {  // the screen finds the new sensor's id first
            // Clicks again on every poll until the screen finishes, since an early click does not
            // finish it.
            bind.findViewById(R.id.gateway_bind_btn).performClick();
            return bind.isFinishing();
        });
    }

    @Test
    public void humidistatAndBodySensorAreAddedAndPlaced() throws Exception {
        // Stores a bearer token for the seeded user where the screens read their authorization. It
        // has to be set before the first screen opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        place(add("humidistat", "HM15002"), "卧室");

        // BS60003 is refused: the toast is checked and no screen starts, so place is not called
        // for this number.
        Activity refused = add("newBody", "BS60003");
        assertEquals("设备编号错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        place(add("newBody", "BS60004"), "卫生间");

        String bound = boundDevices();
        // The message argument prints the whole list when the check fails. The substring requires
        // number, type and location to appear side by side, in that order.
        assertTrue(bound, bound.contains("\"deviceNo\":\"HM15002\",\"deviceType\":\"15\",\"location\":\"卧室\""));
        assertTrue(bound, bound.contains("\"deviceNo\":\"BS60004\",\"deviceType\":\"6\",\"location\":\"卫生间\""));
    }
}
