/*
 * Checks that a time zone picked on the wheel is saved and then offered again. The zone screen is
 * opened from the loaded settings and shows the watch's zone once it loads. The wheel is moved as
 * if swiped, the choice is confirmed and the toolbar action saves it. A fresh settings screen then
 * passes the stored offset to the zone screen.
 */
package com.seldatix.nursingfamily.watch.menu;

import android.app.Activity;
import android.widget.NumberPicker;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.popup;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.watchMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchSetTimeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** The watch is on UTC+8 of the zones UTC0, UTC+8, UTC+9. */
    @Test
    public void zoneTurnedToOnTheWheelIsStoredAndOfferedAgain() throws Exception {
        Activity menu = watchMenu(rule);
        Activity zone = open(WatchSetActivityTest.settings(menu), R.id.watch_menu_setting_time_ll);
        // Awaited because the zone text is set only after the watch's settings load.
        ServerRule.awaitMain(() -> "UTC+8".equals(text(zone, R.id.watch_setting_time_time_tv)));

        click(zone, R.id.watch_setting_time_time_tv);
        NumberPicker wheel = popup().findViewById(R.id.watch_setting_time_wheel_np);
        // the wheel comes to rest one zone further on, as after a swipe
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, true));
        popup().findViewById(R.id.watch_setting_time_enter_tv).performClick();
        // Confirming the popup updates the shown zone before anything is saved.
        assertEquals("UTC+9", text(zone, R.id.watch_setting_time_time_tv));
        click(zone, R.id.toolbar_right_tv);
        ServerRule.awaitMain(zone::isFinishing);

        Activity again = WatchSetActivityTest.settings(menu);
        click(again, R.id.watch_menu_setting_time_ll);
        // The extra holds only the hour offset, so UTC+9 is passed as 9.
        assertEquals("9", shadowOf(again).getNextStartedActivity().getStringExtra("time"));
    }
}
