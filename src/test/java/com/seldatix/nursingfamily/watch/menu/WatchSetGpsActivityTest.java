/*
 * Checks that a changed GPS-off period is saved and then offered again. The test opens the period
 * screen from the loaded settings, picks 23:30 as the new start in the time picker and saves it
 * with the toolbar action. It then reopens the settings and reads the times that the period row
 * passes to the next screen.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.watchMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchSetGpsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** The watch skips GPS from 22:00 to 06:00; the period is moved to start at 23:30. */
    @Test
    public void changedGpsOffPeriodIsStoredAndOfferedAgain() throws Exception {
        Activity menu = watchMenu(rule);
        // settings waits until the watch's settings have loaded, so the period screen starts with
        // the stored times.
        Activity period = open(WatchSetActivityTest.settings(menu), R.id.watch_menu_setting_gps_notime_ll);
        assertEquals("22:00", text(period, R.id.watch_menu_setting_gpstime_start_tv));
        assertEquals("06:00", text(period, R.id.watch_menu_setting_gpstime_end_tv));

        click(period, R.id.watch_menu_setting_gpstime_start_ll);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.date_picker_hour_np)).setValue(23);
        ((NumberPicker) picker.findViewById(R.id.date_picker_minute_np)).setValue(30);
        picker.findViewById(R.id.date_picker_confirm_btn).performClick();
        // The start text changes on confirm alone, before anything is saved.
        assertEquals("23:30", text(period, R.id.watch_menu_setting_gpstime_start_tv));
        // The toolbar action saves the period and finishes the screen, which the test waits for.
        click(period, R.id.toolbar_right_tv);
        ServerRule.awaitMain(period::isFinishing);

        Activity again = WatchSetActivityTest.settings(menu);
        click(again, R.id.watch_menu_setting_gps_notime_ll);
        // The row passes the times as HHmm with no colon, so 23:30 is sent as 2330 and the
        // unchanged 06:00 as 0600.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals("2330", next.getStringExtra("starttime"));
        assertEquals("0600", next.getStringExtra("endtime"));
    }
}
