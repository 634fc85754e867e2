/*
 * Exercises device adding in AddDeviceActivity against the rule's server and a local
 * DeviceSetupSocket. A refused number must leave the user with no bound device. An accepted one
 * binds the device and then walks the Wi-Fi handover in sendHomeWifi, which is public and static
 * so other screens' tests can reuse it. sendHomeWifi fakes each system step in order: picker
 * launch, joined network, scan results and picker result. Each is in place before the screen reads
 * it.
 */
package com.seldatix.nursingfamily.adddevice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import stubserver.DeviceSetupSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    /**
     * User 2 starts with no devices; device CS20190002 carries the selfSsid that the join dialog
     * must name.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"2\", \"mobileNo\": \"13800000002\", \"password\": \"123456\"}],"
            + " \"devices\": [{\"id\": \"102\", \"deviceNo\": \"CS20190002\", \"deviceType\": \"9\", \"deviceVersion\": \"1.0.3\","
            + " \"selfSsid\": \"CSUN-SLEEP-0002\"}]}");

    /** Opened as DeviceSelectActivity opens it (no extras), after a login; the user allows location. */
    private AddDeviceActivity open() {
        // Stored as a login leaves it, before the activity is built, so its requests carry a token
        // the server accepts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000002"));
        // Granted up front so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start and resume so its views can be clicked
        // at once.
        return Robolectric.buildActivity(AddDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)).setup().get();
    }

    private static void add(AddDeviceActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.add_device_number_et)).setText(number);
        // The confirm click sends the typed number; the answer comes later, so callers wait for
        // its effect.
        activity.findViewById(R.id.add_device_confirm).performClick();
    }

    @Test
    public void unknownNumberIsRefusedWithTheServersMessage() throws Exception {
        // A number the server has no device for.
        add(open(), "CS20199999");
        ServerRule.awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        // The refusal must bind nothing to the user.
        assertTrue(rule.server().bound("13800000002").isEmpty());
    }

    @Test
    public void boundMattressGetsTheHomeWifiThroughItsSetupSocket() throws Exception {
        // try-with-resources closes the device socket even when an assertion fails.
        try (DeviceSetupSocket mattress = DeviceSetupSocket.start()) {
            // Points the rule's relay at the socket's port so traffic the relay carries reaches
            // this socket.
            rule.relay().setup(mattress.port());
            AddDeviceActivity activity = open();
            add(activity, "CS20190002");
            // Waiting for the join dialog also gives the bind request time to finish; the next
            // line checks the server's record.
            ServerRule.awaitMain(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(Collections.singletonList("CS20190002"), rule.server().bound("13800000002"));
            sendHomeWifi(rule, activity, mattress, "CSUN-SLEEP-0002", "192.168.43.1:8080");
        }
    }

    /**
     * The Wi-Fi steps the three setup screens share, from the dialog that names the device's access point: the user
     * joins it in the system's picker, picks the home network the phone sees and types its password; the screen
     * ends with "设置成功…" and result 70, and the device's setup socket (reached at address) got both.
     */
    public static void sendHomeWifi(ServerRule rule, Activity screen, DeviceSetupSocket device, String deviceSsid,
                                    String address) throws InterruptedException {
        // The dialog must name the device's access point before its confirm button sends the user
        // to the system picker.
        AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(join).getMessage().toString().contains(deviceSsid));
        join.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the picker launch is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, picker.intent.getAction());

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // Android reports a joined SSID wrapped in double quotes, so the fake does the same.
        shadowOf(joined).setSSID("\"" + deviceSsid + "\"");
        shadowOf(wifi).setConnectionInfo(joined);
        // One visible network: Home-5G, WPA2, signal -45 dBm on 2412 MHz; it becomes row 0 of the
        // network list.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -45, 2412)));
        // Announces the scan so any receiver waiting for results reads them; the looper is then
        // run to deliver it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Returning RESULT_OK from the picker lets the screen check the joined network and show
        // the networks it found.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, null);

        ListView networks = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_device_wifi_one_rv);
        // The adapter builds row 0 and its clickable layout is tapped, as when a user taps
        // Home-5G.
        networks.getAdapter().getView(0, null, networks).findViewById(R.id.item_device_wifi_rl).performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) password.findViewById(R.id.dialog_device_wifi_two_et)).setText("home-pass-1");
        password.findViewById(R.id.dialog_device_wifi_two_enter_btn).performClick();

        // The screen finishes once the credentials are sent; only then are the result code and
        // toast checked.
        ServerRule.awaitMain(screen::isFinishing);
        assertEquals(70, shadowOf(screen).getResultCode());
        assertEquals("设置成功,请断开wifi", ShadowToast.getTextOfLatestToast());
        // The socket may still be receiving after the screen finishes, so the test waits for the
        // first message.
        ServerRule.awaitMain(() -> !device.received().isEmpty());
        JsonObject sent = JsonParser.parseString(device.received().get(0)).getAsJsonObject();
        assertEquals("Home-5G", sent.get("wifi_ssid").getAsString());
        assertEquals("home-pass-1", sent.get("wifi_pwd").getAsString());
        // The device gets the SSID and password the user chose, tagged with msgType appMsg.
        assertEquals("appMsg", sent.get("msgType").getAsString());
        // The relay must have carried traffic to the given address.
        assertTrue(rule.relay().relayed().contains(address));
    }
}
