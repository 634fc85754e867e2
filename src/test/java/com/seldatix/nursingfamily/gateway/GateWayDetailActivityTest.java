/*
 * Exercises the gateway settings screen against the rule's server in three separate tests: setting
 * and clearing the install location, asking for a firmware upgrade, and removing the gateway from
 * the account. Each test gets a token from the @Before method and opens the screen with the extras
 * the device list passes. It then confirms the common dialog and checks both the screen and the
 * server's list of bound devices. The seed offers version set 73, version 3.1.0 for type 4, while
 * the gateway reports 3.0.1, so an upgrade is on offer.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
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
public class GateWayDetailActivityTest {

    /**
     * Device 401 is at 3.0.1, and version set 73 offers 3.1.0 for the same type 4. The detail
     * extras below repeat these values.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"GW40001\"]}], \"devices\": [{\"id\": \"401\", \"deviceNo\": \"GW40001\", \"deviceType\": \"4\","
            + " \"deviceVersion\": \"3.0.1\"}], \"versionSets\": [{\"id\": \"73\", \"deviceType\": \"4\", \"version\": \"3.1.0\"}]}");

    /**
     * Runs before each test, so every screen finds a token for the seeded user in SPUtils.
     */
    @Before
    public void logIn() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
    }

    /** The gateway's settings as the device list opens them (a newer version is offered). */
    private static Activity detail() {
        // The extras name the gateway and both versions, and versionSetId matches the seeded set
        // 73.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GateWayDetailActivity.class)
                .putExtra("deviceId", "401").putExtra("deviceNo", "GW40001").putExtra("updateFlag", "1")
                .putExtra("versionSetId", "73").putExtra("deviceVersion", "3.1.0").putExtra("nowVersion", "3.0.1");
        return Robolectric.buildActivity(GateWayDetailActivity.class, open).setup().get();
    }

    /**
     * IconTextClickLayout exposes getRightText, which the tests use to read each item's value.
     */
    private static IconTextClickLayout item(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The server's answer to the list of the user's devices. */
    private static String boundDevices() throws IOException {
        // Sends an empty POST body with the stored authorization header and returns the result
        // member as compact JSON text. That form is what the contains checks match.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/personData/queryBoundDeviceList").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("authorization", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "authorization", ""));
        c.getOutputStream().close();
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
    }

    @Test
    public void installLocationIsSetKeptAndCleared() throws Exception {
        Activity screen = detail();
        // The first item opens the input dialog for the install location.
        item(screen, R.id.gateway_detail_one_it).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_common_input_et)).setText("客厅");
        dialog.findViewById(R.id.dialog_common_positive_btn).performClick();
        ServerRule.awaitMain(() -> "客厅".equals(item(screen, R.id.gateway_detail_one_it).getRightText()));

        Activity again = detail();
        // A fresh screen has to load the saved location back from the server.
        ServerRule.awaitMain(() -> "客厅".equals(item(again, R.id.gateway_detail_one_it).getRightText()));
        item(again, R.id.gateway_detail_two_it).performClick();
        // Confirming the second item's dialog clears the location. After that, the item is hidden
        // and the first item's text is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        ServerRule.awaitMain(() -> item(again, R.id.gateway_detail_two_it).getVisibility() == View.GONE);
        assertEquals("", item(again, R.id.gateway_detail_one_it).getRightText());
        // The server no longer holds the location either.
        assertFalse(boundDevices().contains("客厅"));
    }

    @Test
    public void firmwareUpgradeIsAskedFor() throws Exception {
        Activity screen = detail();
        // Before the upgrade, the version item shows the gateway's current version from the
        // nowVersion extra.
        assertEquals("3.0.1", item(screen, R.id.gateway_detail_five_it).getRightText());
        item(screen, R.id.gateway_detail_five_it).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        // After confirming, the item shows the offered version, and the server records it on the
        // device.
        ServerRule.awaitMain(() -> "3.1.0".equals(item(screen, R.id.gateway_detail_five_it).getRightText()));
        assertTrue(boundDevices().contains("\"deviceVersion\":\"3.1.0\""));
    }

    @Test
    public void gatewayIsRemovedFromTheAccount() throws Exception {
        Activity screen = detail();
        // The sixth item removes the gateway, and the screen finishes once the server has
        // answered.
        item(screen, R.id.gateway_detail_six_it).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        ServerRule.awaitMain(screen::isFinishing);
        assertEquals("设备移除成功", ShadowToast.getTextOfLatestToast());
        // SPUtils.get falls back to false when the key is absent, so reading true shows the flag
        // was written.
        assertEquals(true, SPUtils.get(screen, "deleteDeviceFlag", false));
        assertFalse(boundDevices().contains("GW40001"));
    }
}
