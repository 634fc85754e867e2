/*
 * Checks that an elder's temperature history follows a chosen range. The screen first loads the
 * current month; the test then sets the start and end through the date-time picker dialog and
 * confirms the range. Three readings are seeded for the elder and device, and only the middle one
 * falls inside the chosen range. The pick helper drives the picker the way a user would.
 */
package com.seldatix.nursingfamily.follow.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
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
public class FollowHistoryActivityTest {

    /**
     * The first reading is in the month before the range and the third is on a day after its end,
     * so the query must return only the 37.6 reading.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"TB30001\"]}], \"devices\": [{\"id\": \"301\", \"deviceNo\": \"TB30001\", \"deviceType\": \"0\"}],"
            + " \"elders\": [{\"oldmanId\": 501, \"oldName\": \"王建国\", \"userId\": \"1\"}], \"followData\": ["
            + "{\"kind\": \"Temperature\", \"oldmanId\": 501, \"deviceId\": 301, \"createdTime\": \"2019-11-20 08:00:00\", \"temperature\": 36.5},"
            + "{\"kind\": \"Temperature\", \"oldmanId\": 501, \"deviceId\": 301, \"createdTime\": \"2019-12-02 09:00:00\", \"temperature\": 37.6},"
            + "{\"kind\": \"Temperature\", \"oldmanId\": 501, \"deviceId\": 301, \"createdTime\": \"2019-12-05 10:00:00\", \"temperature\": 36.8}]}");

    /** Picks a time on the picker that this button opens. */
    private static void pick(Activity screen, int button, int year, int month, int day) {
        // Each click opens a new dialog, so the latest dialog belongs to this button.
        screen.findViewById(button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.date_picker_year_np)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.date_picker_month_np)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.date_picker_day_np)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.date_picker_hour_np)).setValue(0);
        ((NumberPicker) picker.findViewById(R.id.date_picker_minute_np)).setValue(0);
        picker.findViewById(R.id.date_picker_confirm_btn).performClick();
    }

    /** The elder's temperatures in the chosen range are listed, with the high one marked. */
    @Test
    public void measurementsOfTheChosenDatesAreListed() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "authorization", "Bearer " + rule.server().token("13800000001"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FollowHistoryActivity.class)
                .putExtra("oldId", "501").putExtra("oldName", "王建国").putExtra("deviceId", "301");
        Activity screen = Robolectric.buildActivity(FollowHistoryActivity.class, open).setup().get();
        RecyclerView temperatures = screen.findViewById(R.id.follow_history_temp_rv);
        ServerRule.awaitMain(() -> temperatures.getAdapter() != null);  // this month's, none

        pick(screen, R.id.follow_history_start_time_tv, 2019, 12, 1);
        ServerRule.awaitMain(() -> true);
        pick(screen, R.id.follow_history_end_time_tv, 2019, 12, 3);
        ServerRule.awaitMain(() -> true);
        // The month picker is 1-based, since 12 is shown as 12, and the zeroed hour and minute
        // appear as 00:00.
        assertEquals("2019-12-01 00:00", ((TextView) screen.findViewById(R.id.follow_history_start_time_tv)).getText().toString());
        screen.findViewById(R.id.follow_history_time_enter_btn).performClick();
        // The adapter count alone does not mean rows exist; the child count makes sure the row is
        // laid out before getChildAt reads it.
        ServerRule.awaitMain(() -> temperatures.getAdapter().getItemCount() == 1 && temperatures.getChildCount() == 1);
        TextView data = temperatures.getChildAt(0).findViewById(R.id.item_follow_history_common_data_tv);
        TextView status = temperatures.getChildAt(0).findViewById(R.id.item_follow_history_common_status_tv);
        // The value is shown with a unit suffix, and 37.6 must get the abnormal-temperature status
        // text.
        assertEquals("37.6/℃", data.getText().toString());
        assertEquals("体温异常", status.getText().toString());
    }
}
