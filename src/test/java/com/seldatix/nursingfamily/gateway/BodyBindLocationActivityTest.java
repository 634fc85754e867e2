/*
 * Checks the body sensor's location screen against the rule's server. A location typed into the
 * input dialog is shown on the screen. A fresh screen loads it back from the server. Confirming
 * the dialog again without typing clears it. After that, a third screen opens the dialog with its
 * prompt title, which shows that no location is stored.
 */
package com.seldatix.nursingfamily.gateway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.nursingfamily.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BodyBindLocationActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"BS60002\"]}], \"devices\": [{\"id\": \"602\", \"deviceNo\": \"BS60002\", \"deviceType\": \"6\"}]}");

    /** The location screen as the body sensor's panel opens it. */
    private static Activity location() {
        // These are the extras the body panel passes; id 602 and type 6 match the seeded device.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BodyBindLocationActivity.class)
                .putExtra("deviceId", "602").putExtra("deviceType", "6");
        return Robolectric.buildActivity(BodyBindLocationActivity.class, open).setup().get();
    }

    /**
     * Text of the location field; it is empty once the location has been cleared.
     */
    private static String shown(Activity screen) {
        return ((TextView) screen.findViewById(R.id.humidity_location_tv)).getText().toString();
    }

    /** Where the sensor stands is set, read back from the server when the screen opens again, then cleared. */
    @Test
    public void sensorLocationIsSetKeptAndCleared() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Activity screen = location();
        // The condition holds at once; the call gives the screen's opening request a chance to
        // finish before the click.
        ServerRule.awaitMain(() -> true);
        screen.findViewById(R.id.humidity_location_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_common_input_et)).setText("卫生间");
        dialog.findViewById(R.id.dialog_common_positive_btn).performClick();
        // Waits until the screen shows the location that was saved.
        ServerRule.awaitMain(() -> "卫生间".equals(shown(screen)));

        Activity again = location();
        ServerRule.awaitMain(() -> "卫生间".equals(shown(again)));
        again.findViewById(R.id.humidity_location_ll).performClick();
        // Confirms the dialog without typing anything, which leaves the stored location empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive_btn).performClick();
        ServerRule.awaitMain(() -> shown(again).isEmpty());

        Activity third = location();
        ServerRule.awaitMain(() -> true);
        third.findViewById(R.id.humidity_location_ll).performClick();
        // On the third screen, the dialog's title is the prompt to enter where the device is
        // bound.
        assertEquals("请输入设备绑定的位置",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_title_tv)).getText().toString());
    }
}
