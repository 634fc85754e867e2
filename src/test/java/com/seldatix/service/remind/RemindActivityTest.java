/*
 * Covers the medicine reminder list: an empty list shows a notice, and reminders are added with
 * times and repeat days. One is then retimed, one switched off and one deleted. The save helper
 * fills the add or edit screen, ticks repeat days through the popup, saves, and returns to the
 * list. The test checks both the list text and the server's "reminders" store.
 */
package com.seldatix.service.remind;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;
import com.seldatix.service.ServiceScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.seldatix.service.ServiceScreens.back;
import static com.seldatix.service.ServiceScreens.next;
import static com.seldatix.service.ServiceScreens.row;
import static com.seldatix.service.ServiceScreens.rows;
import static com.seldatix.service.ServiceScreens.tap;
import static com.seldatix.service.ServiceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    /**
     * Checkboxes of the repeat popup in order, so an index into this array is a day from 0 to 6.
     */
    private static final int[] DAYS = {R.id.popup_repeat_one_cb, R.id.popup_repeat_two_cb, R.id.popup_repeat_three_cb,
            R.id.popup_repeat_four_cb, R.id.popup_repeat_five_cb, R.id.popup_repeat_six_cb, R.id.popup_repeat_seven_cb};

    @Rule
    public ServerRule rule = new ServerRule(ServiceScreens.DATA);

    /** Sets the time and the repeat days (0 = Monday) on the add or edit screen and saves; back on the list. */
    private static void save(Activity reminds, Activity edit, int hour, int minute, int... days) throws Exception {
        ((TimePicker) edit.findViewById(R.id.add_remind_tp)).setHour(hour);
        ((TimePicker) edit.findViewById(R.id.add_remind_tp)).setMinute(minute);
        // With no days given the popup is left alone, so an edit keeps the days it already has.
        if (days.length > 0) {
            tap(edit, R.id.add_remind_repeat_type_it);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Each listed day's box is ticked; a day outside 0..6 throws
            // ArrayIndexOutOfBoundsException.
            for (int day : days) ((CheckBox) popup.findViewById(DAYS[day])).setChecked(true);
            popup.findViewById(R.id.confirm_bt).performClick();
        }
        // Saving finishes the screen; back(reminds, edit) resumes the list.
        tap(edit, R.id.toolbar_right_tv);
        back(reminds, edit);
    }

    /** Reminders are added (not without a repeat day), edited, switched off and deleted; an empty list says so. */
    @Test
    public void remindersAreAddedEditedSwitchedOffAndDeleted() throws Exception {
        Activity reminds = ServiceScreens.serviceTab(R.id.fragment_service_drug_tv);
        // A set adapter means the first load has finished, so the notice's visibility can then be
        // read.
        ServerRule.awaitMain(() -> ((RecyclerView) reminds.findViewById(R.id.remind_rv)).getAdapter() != null);
        assertEquals(View.VISIBLE, reminds.findViewById(R.id.remind_notice_tv).getVisibility());

        tap(reminds, R.id.remind_add_iv);
        Activity add = next(reminds);
        // Saving with no repeat day is refused with a toast.
        tap(add, R.id.toolbar_right_tv);
        assertEquals("请选择重复时间", ShadowToast.getTextOfLatestToast());
        // 08:00 on days 0 and 2 lists as two weekdays joined by a comma; 20:30 on all seven days
        // lists as every day.
        save(reminds, add, 8, 0, 0, 2);
        tap(reminds, R.id.remind_add_iv);
        save(reminds, next(reminds), 20, 30, 0, 1, 2, 3, 4, 5, 6);
        ServerRule.awaitMain(() -> rows(reminds, R.id.remind_rv) == 2);
        assertEquals(View.GONE, reminds.findViewById(R.id.remind_notice_tv).getVisibility());
        assertEquals("吃药提醒 , 周一,周三", text(row(reminds, R.id.remind_rv, 0), R.id.remind_name_tv));
        assertEquals("吃药提醒 , 每天", text(row(reminds, R.id.remind_rv, 1), R.id.remind_name_tv));

        // Editing row 0 changes only the time, to 09:15, and its repeat days stay.
        row(reminds, R.id.remind_rv, 0).findViewById(R.id.content_layout).performClick();
        save(reminds, next(reminds), 9, 15);
        ServerRule.awaitMain(() -> "09:15".equals(text(row(reminds, R.id.remind_rv, 0), R.id.remind_time_tv)));

        // Switching off the second reminder sets its stored open flag to 0.
        row(reminds, R.id.remind_rv, 1).findViewById(R.id.remind_switch_iv).performClick();
        ServerRule.awaitMain(() -> rule.server().services("reminders").get(1).getAsJsonObject().get("open").getAsInt() == 0);
        // Deleting the first reminder leaves the 20:30 one, stored as seven 1 flags, one per day,
        // joined by hyphens.
        row(reminds, R.id.remind_rv, 0).findViewById(R.id.remind_delete_iv).performClick();
        ServerRule.awaitMain(() -> rows(reminds, R.id.remind_rv) == 1);
        assertEquals("20:30", text(row(reminds, R.id.remind_rv, 0), R.id.remind_time_tv));
        JsonArray stored = rule.server().services("reminders");
        assertEquals(1, stored.size());
        assertEquals("1-1-1-1-1-1-1", stored.get(0).getAsJsonObject().get("repeat").getAsString());
    }
}
