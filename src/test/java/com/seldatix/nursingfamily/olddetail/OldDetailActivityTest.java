/*
 * Robolectric tests of OldDetailActivity against the stub server, seeded with one user, one
 * mattress bound to elder 501, and a second elder 502 with no device. open builds the screen with
 * the extras the elders list passes. click taps a view, runs the main looper, and returns the
 * latest AlertDialog. The tests rename and then delete the free elder, check that the bound elder
 * cannot be deleted, and check how an ID number of the wrong length is shown.
 */
package com.seldatix.nursingfamily.olddetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldDetailActivityTest {

    /**
     * 501 is the oldmanId of device 101, so deleting it is refused; 502 is bound to nothing.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\","
            + " \"deviceVersion\": \"1.0.3\", \"oldmanId\": 501, \"oldmanName\": \"王建国\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"homeId\": \"\", \"userId\": \"1\"},"
            + " {\"oldmanId\": 502, \"oldName\": \"张秀兰\", \"homeId\": \"\", \"userId\": \"1\"}]}");

    /** Opened with the extras the elders list passes for a row (its sex comes as null, and these elders have no birthday). */
    private OldDetailActivity open(String oldId, String name) {
        // The ID number extra is null here.
        return open(oldId, name, null);
    }

    private OldDetailActivity open(String oldId, String name, String idCard) {
        // The token has to be stored before the activity is built, because its calls read it from
        // SPUtils.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldDetailActivity.class)
                .putExtra("curOldId", oldId).putExtra("curOldName", name).putExtra("idCard", idCard);
        return Robolectric.buildActivity(OldDetailActivity.class, intent).setup().get();
    }

    private static AlertDialog click(OldDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Pending main-looper tasks run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void renamedElderIsStoredThenDeleted() throws Exception {
        OldDetailActivity activity = open("502", "张秀兰");
        AlertDialog name = click(activity, R.id.old_detail_name_it);
        ((EditText) name.findViewById(R.id.dialog_username_et)).setText("张秀英");
        name.findViewById(R.id.dialog_username_enter_btn).performClick();
        IconTextClickLayout nameRow = activity.findViewById(R.id.old_detail_name_it);
        // The name row changes only after the server's answer has run on the main looper.
        ServerRule.awaitMain(() -> "张秀英".equals(nameRow.getRightText()));
        // stored looks up the stub's elders table by a field value; a non-null result means the
        // new name reached the server.
        assertNotNull(rule.server().stored("elders", "oldName", "张秀英"));

        click(activity, R.id.delete_old_bt).findViewById(R.id.delete_enter_btn).performClick();
        ServerRule.awaitMain(activity::isFinishing);
        // The screen finishes with exactly this result code.
        assertEquals(833, shadowOf(activity).getResultCode());
        assertEquals("删除老人成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the stub holds no elder with this id.
        assertNull(rule.server().stored("elders", "oldmanId", "502"));
    }

    @Test
    public void elderBoundToADeviceStays() throws Exception {
        OldDetailActivity activity = open("501", "王建国");
        click(activity, R.id.delete_old_bt).findViewById(R.id.delete_enter_btn).performClick();
        // The refusal shows only a toast and does not finish the screen, so the test waits for any
        // toast.
        ServerRule.awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该老人已经绑定设备，无法直接删除", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNotNull(rule.server().stored("elders", "oldmanId", "501"));
    }

    /** A stored ID number of the wrong length is shown as it is; sex and birthday are not read from it. */
    @Test
    public void malformedIdNumberIsShownAsItIs() {
        // The ID number is 13 digits long. The assertions run straight after setup with no wait,
        // because both values come from the extras.
        OldDetailActivity activity = open("502", "张秀兰", "1101011945031");
        assertEquals("1101011945031", ((IconTextClickLayout) activity.findViewById(R.id.old_detail_id_card_it)).getRightText());
        assertEquals(activity.getString(R.string.text_default),
                ((IconTextClickLayout) activity.findViewById(R.id.old_detail_birthday_it)).getRightText());
    }
}
