/*
 * Tests the two actions of the monitor detail screen against the seeded server: asking for the
 * firmware upgrade offered by version set 74, and deleting the monitor from the account. Each test
 * logs in by token and opens the screen with the extras the device list would pass. It then
 * confirms the dialog, waits for the screen to finish and checks the server's device list
 * directly.
 */
package com.seldatix.nursingfamily.follow.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowDetailActivityTest {

    /**
     * The user owns one monitor at version 1.2, and a version set for the same device type offers
     * 1.3, so an upgrade is on offer.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"TB30001\"]}], \"devices\": [{\"id\": \"301\", \"deviceNo\": \"TB30001\", \"deviceType\": \"0\","
            + " \"deviceVersion\": \"1.2\"}], \"versionSets\": [{\"id\": \"74\", \"deviceType\": \"0\", \"version\": \"1.3\"}]}");

    /**
     * Runs before each test, so every request the screen makes carries the seeded user's token.
     */
    @Before
    public void logIn() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
    }

    /** The monitor's details as the device list opens them (a newer version is offered). */
    private static Activity detail() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FollowDetailActivity.class)
                .putExtra("deviceId", "301").putExtra("deviceNo", "TB30001").putExtra("updateFlag", "1")
                .putExtra("versionSetId", "74").putExtra("deviceVersion", "1.3").putExtra("nowVersion", "1.2");
        return Robolectric.buildActivity(FollowDetailActivity.class, open).setup().get();
    }

    /** The server's answer to the list of the user's devices. */
    private static String boundDevices() throws IOException {
        // A POST with an empty body, because setDoOutput switches the method and the output stream
        // is closed unwritten.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/personData/queryBoundDeviceList").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("authorization", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "authorization", ""));
        c.getOutputStream().close();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
    }

    @Test
    public void firmwareUpgradeIsAskedFor() throws Exception {
        Activity screen = detail();
        assertEquals("1.2", ((TextView) screen.findViewById(R.id.follow_detail_device_now_version_tv)).getText().toString());
        assertEquals("1.3", ((TextView) screen.findViewById(R.id.follow_detail_device_new_version_tv)).getText().toString());
        screen.findViewById(R.id.follow_device_update_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.awaitMain(screen::isFinishing);
        assertEquals("修改设备成功", ShadowToast.getTextOfLatestToast());
        // The server must now report the offered version for the device.
        assertTrue(boundDevices().contains("\"deviceVersion\":\"1.3\""));
    }

    @Test
    public void monitorIsDeletedFromTheAccount() throws Exception {
        Activity screen = detail();
        screen.findViewById(R.id.toolbar_right_iv).performClick();
        // The delete dialog uses its own layout, so its confirm button is found by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_enter_btn).performClick();
        ServerRule.awaitMain(screen::isFinishing);
        assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
        // The default false comes back when the key is absent, so this passes only if the screen
        // wrote true.
        assertEquals(true, SPUtils.get(screen, "deleteDeviceFlag", false));
        assertFalse(boundDevices().contains("TB30001"));
    }
}
