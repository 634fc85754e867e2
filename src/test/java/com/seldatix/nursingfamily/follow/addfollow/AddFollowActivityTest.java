/*
 * Exercises binding a monitor by its number on AddFollowActivity against the seeded server, where
 * the device exists but is not yet on the user's list. A wrong number must leave the screen open
 * with an error toast. The right one must close the screen with result code 70 and make the server
 * list the device. boundDevices asks the server directly, outside the app, to confirm the binding.
 */
package com.seldatix.nursingfamily.follow.addfollow;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddFollowActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}],"
            + " \"devices\": [{\"id\": \"302\", \"deviceNo\": \"TB30000002\", \"deviceType\": \"0\"}]}");

    /** The server's answer to the list of the user's devices. */
    private static String boundDevices() throws IOException {
        // setDoOutput switches HttpURLConnection to POST, and closing the output stream unwritten
        // sends an empty body. The token is the same one the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/personData/queryBoundDeviceList").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("authorization", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "authorization", ""));
        c.getOutputStream().close();
        // Only the result member is returned, as JSON text, so a plain contains check can find a
        // device number in it.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
    }

    /** A number too short for a monitor is refused; the monitor's own number binds it to the account. */
    @Test
    public void monitorIsBoundByItsNumber() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity add = Robolectric.buildActivity(AddFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFollowActivity.class)).setup().get();
        EditText number = add.findViewById(R.id.add_device_number_et);
        // Six characters against the seeded ten-character number, which the screen must refuse.
        number.setText("TB3000");
        add.findViewById(R.id.add_device_confirm).performClick();
        // A condition that is already true ends the wait at its first check; the refusal toast
        // must be posted by then.
        ServerRule.awaitMain(() -> true);
        assertEquals("设备编号错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        number.setText("TB30000002");
        add.findViewById(R.id.add_device_confirm).performClick();
        ServerRule.awaitMain(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(70, shadowOf(add).getResultCode());
        assertTrue(boundDevices().contains("TB30000002"));
    }
}
