/*
 * Robolectric test of HumidistatDetailActivity against the stub server, seeded with one user bound
 * to one type-15 device with a stored location. It opens the screen with the device's extras and
 * waits for the location to load. It then checks that removal is refused while a location is set,
 * clears the location through its confirm dialog, and removes the device. Finally it asks the stub
 * server directly whether the binding is gone.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.IconTextClickLayout;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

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

@RunWith(RobolectricTestRunner.class)
public class HumidistatDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"HM15001\"]}], \"devices\": [{\"id\": \"1501\", \"deviceNo\": \"HM15001\", \"deviceType\": \"15\","
            + " \"location\": \"卧室\"}]}");

    /** The server's answer to the list of the user's devices. */
    private static String boundDevices() throws IOException {
        // HttpURLConnection honours the http.proxyHost and http.proxyPort properties that
        // ServerRule sets, so this fixed address reaches the stub server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:7009/dmc/personData/queryBoundDeviceList").openConnection();
        c.setDoOutput(true);
        // This reuses the token the test stored, so the list returned is that user's.
        c.setRequestProperty("authorization", (String) SPUtils.get(RuntimeEnvironment.getApplication(), "authorization", ""));
        // With setDoOutput set, closing the output stream without writing sends a POST with an
        // empty body.
        c.getOutputStream().close();
        // Only the "result" member comes back, as JSON text, which the check at the end searches
        // with contains.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("result").toString();
    }

    /** A sensor that stands somewhere is not removed; once its location is cleared it is. */
    @Test
    public void sensorIsRemovedOnceItsLocationIsCleared() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        // The version extras are the four-letter string "null", not a null reference.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HumidistatDetailActivity.class)
                .putExtra("deviceId", "1501").putExtra("deviceNo", "HM15001").putExtra("deviceType", "15")
                .putExtra("updateFlag", "null").putExtra("versionSetId", "null").putExtra("deviceVersion", "null")
                .putExtra("nowVersion", "null");
        Activity screen = Robolectric.buildActivity(HumidistatDetailActivity.class, open).setup().get();
        View unplace = screen.findViewById(R.id.humidistat_detail_two_it);
        IconTextClickLayout place = screen.findViewById(R.id.humidistat_detail_one_it);
        // The location row shows the stored location only after the server's answer has run on the
        // main looper.
        ServerRule.awaitMain(() -> "卧室".equals(place.getRightText()));

        // While the location is set, tapping remove only shows a toast; no dialog opens.
        screen.findViewById(R.id.humidistat_detail_four_it).performClick();
        assertEquals("请先解绑设备位置", ShadowToast.getTextOfLatestToast());
        unplace.performClick();
        // This confirms clearing the location in the common dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        // The clear row hides itself once the server has accepted the change.
        ServerRule.awaitMain(() -> unplace.getVisibility() == View.GONE);

        screen.findViewById(R.id.humidistat_detail_four_it).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        ServerRule.awaitMain(screen::isFinishing);
        // The screen leaves a deleteDeviceFlag of true in SPUtils as it finishes.
        assertEquals(true, SPUtils.get(screen, "deleteDeviceFlag", false));
        assertFalse(boundDevices().contains("HM15001"));
    }
}
