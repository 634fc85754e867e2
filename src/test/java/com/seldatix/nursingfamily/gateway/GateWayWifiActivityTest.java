/*
 * Sends the home Wi-Fi to a just-added gateway through a local DeviceSetupSocket. The rule's relay
 * is pointed at the socket's port. The screen is opened with the gateway number, and once its
 * alert dialog appears, the shared sendHomeWifi step from AddDeviceActivityTest completes the
 * exchange, using the gateway's own network and setup address.
 */
package com.seldatix.nursingfamily.gateway;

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
public class GateWayWifiActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"GW40001\"]}], \"devices\": [{\"id\": \"401\", \"deviceNo\": \"GW40001\", \"deviceType\": \"4\","
            + " \"deviceVersion\": \"3.0.1\", \"selfSsid\": \"CSUN-GW-0001\"}]}");

    /** A gateway just added (AddGateWayActivity passes its number) gets the home Wi-Fi through its setup socket. */
    @Test
    public void gatewayGetsTheHomeWifi() throws Exception {
        // try-with-resources closes the socket whether the test passes or fails.
        try (DeviceSetupSocket gateway = DeviceSetupSocket.start()) {
            // Set before the screen opens, so the setup traffic goes to this socket's port.
            rule.relay().setup(gateway.port());
            SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
            // Fine location is granted before the screen is built, so the screen has the
            // permission from the start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GateWayWifiActivity.class).putExtra("deviceNo", "GW40001");
            GateWayWifiActivity activity = Robolectric.buildActivity(GateWayWifiActivity.class, intent).setup().get();
            // Advances the main looper's clock by one second, so work posted with a delay on
            // opening gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ServerRule.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The network name matches the seeded selfSsid of this gateway.
            AddDeviceActivityTest.sendHomeWifi(rule, activity, gateway, "CSUN-GW-0001", "192.168.4.1:8080");
        }
    }
}
