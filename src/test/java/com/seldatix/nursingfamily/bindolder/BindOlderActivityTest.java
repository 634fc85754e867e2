/*
 * Rebinds a mattress from one elder to another through BindOlderActivity. The device starts bound
 * to elder 501, and the user has elders 501 and 502. Picking the second row must first unbind 501
 * through a second step of the same dialog, then bind 502.
 */
package com.seldatix.nursingfamily.bindolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

import static com.seldatix.nursingfamily.deviceselect.DeviceSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindOlderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\", \"oldmanId\": 501, \"oldmanName\": \"王建国\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": \"\", \"userId\": \"1\"},"
            + " {\"oldmanId\": 502, \"oldName\": \"张秀兰\", \"homeId\": \"\", \"userId\": \"1\"}]}");

    /** From the mattress panel's bind icon: picking another elder unbinds the device's elder and binds the new one. */
    @Test
    public void anotherElderTakesTheDeviceOver() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        // Device id 101 is the device the server links to elder 501.
        BindOlderActivity activity = Robolectric.buildActivity(BindOlderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindOlderActivity.class).putExtra("deviceId", "101")).setup().get();
        RecyclerView elders = activity.findViewById(R.id.older_rv);
        // The list is filled by a request, so the test waits until both elders are listed.
        ServerRule.awaitMain(() -> elders.getAdapter().getItemCount() == 2);

        // Row 1 is 张秀兰, elder 502, the one not yet bound.
        row(elders, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bind_enter_btn).performClick();
        // Because the device already has an elder, confirming shows the unbind step naming 王建国
        // instead of finishing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.unbind_dialog_bt_ll).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.no_old_bind_tv)).getText().toString().contains("王建国"));
        dialog.findViewById(R.id.unbind_enter_btn).performClick();

        ServerRule.awaitMain(activity::isFinishing);
        // The new elder's id goes back to the caller as curOldId.
        assertEquals("502", shadowOf(activity).getResultIntent().getStringExtra("curOldId"));
        // The server's device record now names the new elder.
        assertEquals("张秀兰", rule.server().stored("devices", "id", "101").get("oldmanName").getAsString());
    }
}
