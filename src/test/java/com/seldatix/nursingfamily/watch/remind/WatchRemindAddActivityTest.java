/*
 * Checks the reminder list and the add/edit screen against a server seeded with one device and one
 * alarm clock repeating on two weekdays. Both tests store a bearer token and the device id in
 * SPUtils before the list activity is built, so they are in place when it starts. The list starts
 * the add screen for a result, but that screen is not opened for the test. The test therefore
 * builds it from the recorded intent, saves, and hands RESULT_OK back to the list, which then
 * shows the new state.
 */
package com.seldatix.nursingfamily.watch.remind;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchRemindAddActivityTest {

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"W86011\"]}], \"devices\": [{\"id\": \"201\", \"deviceNo\": \"W86011\", \"deviceType\": \"1\"}],"
            + " \"watchAlarmClocks\": [{\"id\": \"801\", \"deviceId\": \"201\", \"clockTime\": \"07:30\", \"clockType\": \"3\","
            + " \"repeatMon\": 1, \"repeatWed\": 1}]}");

    @Test
    public void repeatDaysOfAnEditedReminderAreTheCheckedDays() throws Exception {
        // The token is fetched from the rule's server for the seeded user and stored under
        // authorization with a Bearer prefix.
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "deviceId", "201");
        Activity list = Robolectric.buildActivity(WatchRemindActivity.class).setup().get();
        ServerRule.awaitMain(() -> list.findViewById(R.id.item_watch_remind_repeat_tv) != null);
        // repeatMon and repeatWed set to 1 become the two day names, Monday first, joined by a
        // space.
        assertEquals("周一 周三", ((TextView) list.findViewById(R.id.item_watch_remind_repeat_tv)).getText().toString());

        ((ViewGroup) list.findViewById(R.id.watch_list_rv)).getChildAt(0).performClick();
        // The row tap starts the add screen for a result; its recorded intent carries the clock to
        // edit, so it is reused to build that screen.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(WatchRemindAddActivity.class, edit.intent).setup().get();
        CheckBox mon = add.findViewById(R.id.watch_remind_add_mon_cb), wed = add.findViewById(R.id.watch_remind_add_wed_cb);
        // The edit screen checks the boxes from the clock's repeat flags.
        assertTrue(mon.isChecked() && wed.isChecked());
        // Worked case: Monday off, Thursday on, Wednesday kept, so the saved days become Wednesday
        // and Thursday.
        mon.setChecked(false);
        ((CheckBox) add.findViewById(R.id.watch_remind_add_thu_cb)).setChecked(true);
        add.findViewById(R.id.toolbar_right_tv).performClick();
        // Saving is awaited through isFinishing, and the result code must be RESULT_OK for the
        // list to react.
        ServerRule.awaitMain(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // receiveResult looks the request up by the intent the list started, so the recorded
        // edit.intent must be passed back, not a new one.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        ServerRule.awaitMain(() -> "周三 周四".equals(((TextView) list.findViewById(R.id.item_watch_remind_repeat_tv)).getText().toString()));
    }

    /**
     * Joins each laid-out row's time text with single spaces; an empty list gives an empty string.
     */
    private static String rows(Activity list) {
        ViewGroup rows = list.findViewById(R.id.watch_list_rv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.item_watch_remind_time_tv)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void addedReminderIsListedAndADeletedOneLeavesTheList() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "deviceId", "201");
        Activity list = Robolectric.buildActivity(WatchRemindActivity.class).setup().get();
        // At first only the seeded 07:30 clock is listed.
        ServerRule.awaitMain(() -> "07:30".equals(rows(list)));

        list.findViewById(R.id.toolbar_right_iv).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(WatchRemindAddActivity.class, create.intent).setup().get();
        TimePicker time = add.findViewById(R.id.watch_remind_add_tp);
        // A new clock at 8:15 with the every-day button checked; it is listed after 07:30.
        time.setHour(8);
        time.setMinute(15);
        ((RadioButton) add.findViewById(R.id.watch_remind_add_everyday_rb)).setChecked(true);
        add.findViewById(R.id.toolbar_right_tv).performClick();
        ServerRule.awaitMain(add::isFinishing);
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, new Intent());
        ServerRule.awaitMain(() -> "07:30 08:15".equals(rows(list)));
        // Row 1 is the new clock, so its repeat text is read there.
        assertEquals("每天", ((TextView) ((ViewGroup) list.findViewById(R.id.watch_list_rv)).getChildAt(1)
                .findViewById(R.id.item_watch_remind_repeat_tv)).getText().toString());

        ((ViewGroup) list.findViewById(R.id.watch_list_rv)).getChildAt(0).findViewById(R.id.item_watch_remind_delete_tv).performClick();
        ServerRule.awaitMain(() -> "08:15".equals(rows(list)));
    }
}
