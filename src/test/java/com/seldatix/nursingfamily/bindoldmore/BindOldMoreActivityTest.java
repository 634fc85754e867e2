/*
 * Binds an elder to a mattress that has none, through BindOldMoreActivity opened with extras as
 * the mattress settings hub passes them. After the pick and the dialog's confirm, the test checks
 * the toast, the result handed back and the server's device record.
 */
package com.seldatix.nursingfamily.bindoldmore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.seldatix.nursingfamily.deviceselect.DeviceSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindOldMoreActivityTest {

    /**
     * Device 101 has no oldmanId, so binding needs no unbind step; the user has elders 501 and
     * 502.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\"}], \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": \"\", \"userId\": \"1\"},"
            + " {\"oldmanId\": 502, \"oldName\": \"张秀兰\", \"homeId\": \"\", \"userId\": \"1\"}]}");

    /** From the mattress settings hub (a device with no elder yet): the picked elder is bound and handed back. */
    @Test
    public void pickedElderIsBoundToTheDevice() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        // The literal string "null" is passed for oldId and oldName, meaning the device has no
        // elder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindOldMoreActivity.class)
                .putExtra("deviceId", "101").putExtra("oldId", "null").putExtra("oldName", "null");
        BindOldMoreActivity activity = Robolectric.buildActivity(BindOldMoreActivity.class, intent).setup().get();
        RecyclerView elders = activity.findViewById(R.id.older_rv);
        // The elders arrive by request; waiting for two rows makes sure row 1 exists before it is
        // clicked.
        ServerRule.awaitMain(() -> elders.getAdapter().getItemCount() == 2);

        row(elders, 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bind_enter_btn).performClick();
        // The toast shows the bind request was answered.
        ServerRule.awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals("绑定老人成功", ShadowToast.getTextOfLatestToast());
        // Moves the main looper's clock 2 seconds forward so work posted with a delay after the
        // toast runs before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // 18 is the result code the screen returns after binding.
        assertEquals(18, shadowOf(activity).getResultCode());
        assertEquals("502", shadowOf(activity).getResultIntent().getStringExtra("curOldId"));
        assertEquals("张秀兰", rule.server().stored("devices", "id", "101").get("oldmanName").getAsString());
    }
}
