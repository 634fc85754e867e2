/*
 * Runs the Wi-Fi setting screen for a seeded mattress device against a local setup socket. It
 * reuses AddDeviceActivityTest.sendHomeWifi to carry the home Wi-Fi through that socket. The
 * socket is opened in try-with-resources, so it is closed even when a step throws.
 */
package com.seldatix.nursingfamily.wifisetting;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.seldatix.nursingfamily.adddevice.AddDeviceActivityTest;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.DeviceSetupSocket;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\", \"selfSsid\": \"CSUN-SLEEP-0001\"}]}");

    /** The mattress settings hub's "Wi-Fi" item sends the home Wi-Fi again through the mattress's setup socket. */
    @Test
    public void mattressGetsTheHomeWifiAgain() throws Exception {
        try (DeviceSetupSocket mattress = DeviceSetupSocket.start()) {
            // The rule's relay is pointed at the socket's port before the screen is built, so the
            // screen's setup traffic reaches this socket.
            rule.relay().setup(mattress.port());
            SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
            // Fine location is granted before the activity is built, so the permission is already
            // held when it starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSettingActivity.class).putExtra("deviceId", "101");
            WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class, intent).setup().get();
            // Two seconds of main-looper time let the screen's delayed posts run; the wait then
            // expects an alert dialog to have appeared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ServerRule.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Passes the seeded selfSsid and an endpoint to the shared helper, which performs the
            // rest of the exchange and its checks.
            AddDeviceActivityTest.sendHomeWifi(rule, activity, mattress, "CSUN-SLEEP-0001", "192.168.43.1:8080");
        }
    }
}
