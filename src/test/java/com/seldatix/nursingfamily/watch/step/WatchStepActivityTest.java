/*
 * Opens the step screen from the watch home and walks its three views. It checks today's steps and
 * distance, then steps back in the week view and the month view, reading steps together with
 * distance or calories each time. Every switch waits for the step count before reading the other
 * fields.
 */
package com.seldatix.nursingfamily.watch.step;

import android.app.Activity;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.click;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.home;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchStepActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    /** Today, the week of a week ago and the month before that, each with its own steps. */
    @Test
    public void stepsAreCountedByDayWeekAndMonth() throws Exception {
        Activity step = open(home(rule), R.id.home_watch_step_ll);
        ServerRule.awaitMain(() -> "350".equals(text(step, R.id.watch_step_main_today_step_tv)));
        // Distance is shown with two decimals and a km suffix.
        assertEquals("0.25km", text(step, R.id.watch_step_main_today_km_tv));

        click(step, R.id.watch_step_week_tv);
        // The week tab is chosen before the left arrow, so the arrow steps back one week rather
        // than one day; the month pass below follows the same order.
        click(step, R.id.watch_step_today_left_iv);
        ServerRule.awaitMain(() -> "2000".equals(text(step, R.id.watch_step_main_today_step_tv)));
        assertEquals("1.50km", text(step, R.id.watch_step_main_today_km_tv));

        click(step, R.id.watch_step_mon_tv);
        click(step, R.id.watch_step_today_left_iv);
        ServerRule.awaitMain(() -> "4000".equals(text(step, R.id.watch_step_main_today_step_tv)));
        // Calories are shown with one decimal and a cal suffix; 4000 steps show as 120.0cal.
        assertEquals("120.0cal", text(step, R.id.watch_step_main_today_calaor_tv));
    }
}
