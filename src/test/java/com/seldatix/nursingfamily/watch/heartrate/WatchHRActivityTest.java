/*
 * Drives the watch heart-rate screen against a fake server seeded with the shared watch data. One
 * test opens the screen from the home watch entry, waits for the centre label, then checks the
 * max/min labels and the chart. The other starts the screen from the intent the home screen
 * records, asks for the previous day and destroys the screen at once. Pending calls are then
 * settled and their callbacks run on the destroyed screen, and the test passes if none of them
 * throws.
 */
package com.seldatix.nursingfamily.watch.heartrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import lecho.lib.hellocharts.view.LineChartView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.data;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.home;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.open;
import static com.seldatix.nursingfamily.health_watch.HealthWatchFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchHRActivityTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own rule and server
     * seeded from data().
     */
    @Rule
    public ServerRule rule = new ServerRule(data());

    @Test
    public void todaysHeartRatesAreSummedUpAndDrawn() throws Exception {
        Activity hr = open(home(rule), R.id.home_watch_hr_ll);
        // The values arrive from the server asynchronously, so the labels are asserted only after
        // the centre label has changed to 80bmp.
        ServerRule.awaitMain(() -> "80bmp".equals(text(hr, R.id.watch_heart_center_time_tv)));
        assertEquals("最大心率\n90bmp", text(hr, R.id.watch_heart_main_center_one_tv));
        assertEquals("最小心率\n70bmp", text(hr, R.id.watch_heart_main_center_two_tv));
        LineChartView chart = hr.findViewById(R.id.watch_heart_bottom_ccv);
        // Only the first chart line is checked, and it must hold exactly two points for today's
        // readings in the seed data.
        assertEquals(2, chart.getLineChartData().getLines().get(0).getValues().size());
    }

    /** Back from the screen while the day before is on its way: the late answer finds the screen gone and leaves it. */
    @Test
    public void leavingWhileADayLoads() throws Exception {
        Activity home = home(rule);
        // home() can return before the watch entry is laid out, so the test polls until the view
        // exists before clicking it.
        ServerRule.awaitMain(() -> home.findViewById(R.id.home_watch_hr_ll) != null);
        home.findViewById(R.id.home_watch_hr_ll).performClick();
        Intent[] next = new Intent[1];
        // Robolectric records started activities instead of launching them. The one-element array
        // carries the intent out of the lambda, and polling continues until an intent with a
        // component has been recorded.
        ServerRule.awaitMain(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // Building from the recorded intent gives the screen the same extras the home screen sent.
        // setup() runs it through create, start and resume.
        ActivityController<WatchHRActivity> hr = Robolectric.buildActivity(WatchHRActivity.class, next[0]).setup();
        ServerRule.awaitMain(() -> "80bmp".equals(text(hr.get(), R.id.watch_heart_center_time_tv)));
        // Asks for the previous day, which starts a server call whose answer is still outstanding
        // when the screen is torn down on the next line.
        hr.get().findViewById(R.id.watch_heart_today_left_iv).performClick();
        hr.pause().stop().destroy();
        // Lets the outstanding server calls finish so their answers are queued after destroy.
        ServerRule.settleAppCalls();
        // Runs the queued callbacks on the main looper against the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
