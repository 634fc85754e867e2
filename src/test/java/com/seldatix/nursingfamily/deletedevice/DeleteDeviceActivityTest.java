/*
 * Deletes a mattress that is still bound to an elder, through DeleteDeviceActivity opened with the
 * extras the settings hub passes. Confirming the delete opens a dialog whose unbind step must name
 * the elder. Confirming that step must remove both the elder link and the user's binding.
 */
package com.seldatix.nursingfamily.deletedevice;

import android.app.AlertDialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteDeviceActivityTest {

    /**
     * Device 101 is bound to user 1 and to elder 501, so both links must be gone afterwards.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\", \"oldmanId\": 501, \"oldmanName\": \"王建国\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": \"\", \"userId\": \"1\"}]}");

    /** A mattress bound to an elder (as the settings hub passes it) is unbound from the elder, then removed. */
    @Test
    public void deviceBoundToAnElderIsUnboundThenDeleted() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        // A non-empty oldId and oldName describe the bound elder that the dialog must name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteDeviceActivity.class).putExtra("deviceId", "101")
                .putExtra("deviceNo", "CS20190001").putExtra("oldId", "501").putExtra("oldName", "王建国").putExtra("typeName", "智能床垫");
        DeleteDeviceActivity activity = Robolectric.buildActivity(DeleteDeviceActivity.class, intent).setup().get();

        activity.findViewById(R.id.delete_confirm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first confirm does not delete at once: the dialog's unbind section must become
        // visible and name 王建国.
        dialog.findViewById(R.id.delete_enter_btn).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.unbind_ll).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.delete_tv)).getText().toString().contains("王建国"));
        dialog.findViewById(R.id.unbind_enter_btn).performClick();

        ServerRule.awaitMain(activity::isFinishing);
        // 20 is the result code the screen returns after deleting, checked once it finishes.
        assertEquals(20, shadowOf(activity).getResultCode());
        assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
        // The user has no bound devices left.
        assertTrue(rule.server().bound("13800000001").isEmpty());
        // The device record lost its oldmanId, so the elder was unbound too.
        assertFalse(rule.server().stored("devices", "id", "101").has("oldmanId"));
    }
}
