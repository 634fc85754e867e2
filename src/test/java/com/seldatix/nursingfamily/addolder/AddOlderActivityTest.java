/*
 * Fills AddOlderActivity's form through its row dialogs, opened as the elders list opens it. The
 * test checks both the screen and what the rule's server stores. click runs the main looper after
 * each tap so the next tap is taken. enter opens a row's dialog, types into one field and presses
 * the dialog's button; shown reads a row's right-hand text.
 */
package com.seldatix.nursingfamily.addolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddOlderActivityTest {

    /**
     * One user with no elders, so any stored elder comes from this test.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\"}]}");

    /** A click on the screen, then the main looper runs (ButterKnife takes one click at a time). */
    private static void click(AddOlderActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(AddOlderActivity activity, int row, int field, int enter, String text) {
        click(activity, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(enter).performClick();
    }

    private static String shown(AddOlderActivity activity, int row) {
        return ((IconTextClickLayout) activity.findViewById(row)).getRightText();
    }

    /**
     * Opened from the elders list ("more" 2): a man's ID card shows and stores 男 and his birthday; the elder is saved
     * only once he has a name.
     */
    @Test
    public void idCardGivesSexAndBirthdayAndTheNameIsRequired() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        AddOlderActivity activity = Robolectric.buildActivity(AddOlderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddOlderActivity.class).putExtra("more", "2")).setup().get();

        // The expected values are in the card number itself: 19450312 at digits 7 to 14 and an odd
        // 17th digit.
        enter(activity, R.id.old_id_card_it, R.id.dialog_id_card_et, R.id.dialog_id_card_enter_btn, "110101194503120011");
        assertEquals("男", shown(activity, R.id.old_sex_it));
        assertEquals("1945-03-12", shown(activity, R.id.old_birthday_it));

        // Confirming with no name must be refused by a toast, keep the screen open and store
        // nothing.
        click(activity, R.id.add_old_confirm);
        assertEquals("请填写老人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The card number is unique to this test, so looking it up tells whether an elder was
        // saved.
        assertNull(rule.server().stored("elders", "oldIdCard", "110101194503120011"));

        enter(activity, R.id.old_name_it, R.id.dialog_username_et, R.id.dialog_username_enter_btn, "李大山");
        click(activity, R.id.add_old_confirm);
        ServerRule.awaitMain(activity::isFinishing);
        // 0x342 is 834, the result code the screen returns after a save.
        assertEquals(0x342, shadowOf(activity).getResultCode());
        JsonObject elder = rule.server().stored("elders", "oldName", "李大山");
        // The screen shows 男 but the server stores sex as "0".
        assertEquals("0", elder.get("sex").getAsString());
        assertEquals("1945-03-12", elder.get("birthday").getAsString());
        assertEquals("110101194503120011", elder.get("oldIdCard").getAsString());
    }
}
