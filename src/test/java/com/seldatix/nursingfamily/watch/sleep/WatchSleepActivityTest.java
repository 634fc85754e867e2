/*
 * Opens the sleep screen from the watch home and checks last night's figures from the seeded data.
 * Worked numbers: 2 h 30 min of deep sleep plus 4 h 0 min of the other part make the 6 h 30 min
 * total.
 */
package com.seldatix.nursingfamily.watch.sleep;

import android.app.Activity;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.home;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WatchSleepActivityTest {

    @Rule
    public ServerRule rule = new ServerRule(data());

    @Test
    public void lastNightsSleepIsShownWithItsDeepAndLightParts() throws Exception {
        Activity sleep = open(home(rule), R.id.home_watch_sleep_ll);
        // The other fields are filled by the same load, so only the total is waited for before
        // they are read.
        ServerRule.awaitMain(() -> "6小时30分".equals(text(sleep, R.id.watch_sleep_total_top_tv)));
        assertEquals("2时30分", text(sleep, R.id.watch_sleep_deep_time_tv));
        assertEquals("4时0分", text(sleep, R.id.watch_sleep_litter_time_tv));
        assertEquals("22小时", text(sleep, R.id.watch_sleep_start_time_tv));
    }
}
