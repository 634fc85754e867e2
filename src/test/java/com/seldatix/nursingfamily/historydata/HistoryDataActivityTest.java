/*
 * Drives the history screen from the mattress panel against a fake server seeded with one user,
 * one mattress and three sleep records, and checks the four bar labels first for the weekly
 * comparison, then for the monthly one after the top-right toggle. The nights' dates are relative
 * to today, so the grouping works on any run day. The weekly expectations are literals. The
 * monthly ones are computed by months() from the same arrays that build the server's records, so
 * the seed and the expectation cannot drift apart.
 */
package com.seldatix.nursingfamily.historydata;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.health.HealthFragmentTest;
import com.seldatix.nursingfamily.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataActivityTest {

    /**
     * Read once when the class loads, so the seeded records and the month the test expects both
     * use the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** The mattress's nights: today, a week before, and the first of last month, with their minutes asleep and grades. */
    private static final LocalDate[] DATES = {TODAY, TODAY.minusDays(7), TODAY.minusMonths(1).withDayOfMonth(1)};
    /**
     * Parallel to DATES by index: night i sleeps SLEEP[i] minutes with grade GRADE[i].
     */
    private static final int[] SLEEP = {420, 400, 380}, GRADE = {80, 70, 60};

    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\"]}], \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"}],"
            + " \"sleepRecords\": [" + night(0) + ", " + night(1) + ", " + night(2) + "]}");

    /**
     * Builds one sleepRecords entry for night i, tied to the seeded device by its id; the
     * LocalDate is written in its ISO yyyy-MM-dd form.
     */
    private static String night(int i) {
        return "{\"deviceId\": \"101\", \"date\": \"" + DATES[i] + "\", \"countSleepTime\": " + SLEEP[i] + ", \"sleepgrade\": " + GRADE[i] + "}";
    }

    /** Last cycle's and this cycle's sleep time and grade, as the four bar labels show them. */
    private static List<String> bars(Activity activity) {
        return Arrays.asList(text(activity, R.id.history_bottom_one_tv), text(activity, R.id.history_bottom_two_tv),
                text(activity, R.id.history_bottom_three_tv), text(activity, R.id.history_bottom_four_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bar labels for the nights in the month "month" against those in the month before. */
    private static List<String> months(YearMonth month) {
        // Index 0 accumulates the previous cycle and index 1 the given month; nights counts
        // records per cycle for the grade average.
        int[] sleep = new int[2], grade = new int[2], nights = new int[2];
        for (int i = 0; i < DATES.length; i++) {
            // Any night outside the given month counts as the previous cycle. A week ago can fall
            // in either month: if today is the 20th it is this month, and if today is the 3rd it
            // is last month.
            int cycle = YearMonth.from(DATES[i]).equals(month) ? 1 : 0;
            sleep[cycle] += SLEEP[i];
            grade[cycle] += GRADE[i];
            nights[cycle]++;
        }
        // If today is the 20th, this month has 420+400=820 minutes, giving "13时40分", and grade
        // (80+70)/2 giving "75分"; last month has 380, giving "6时20分", and "60分". The averages use
        // integer division and truncate. Neither count can be zero, because TODAY is always in the
        // given month and the first of last month never is.
        return Arrays.asList(sleep[0] / 60 + "时" + sleep[0] % 60 + "分", sleep[1] / 60 + "时" + sleep[1] % 60 + "分",
                grade[0] / nights[0] + "分", grade[1] / nights[1] + "分");
    }

    /** The mattress panel's history compares this week with the last, then this month with the last. */
    @Test
    public void historyComparesWeeksAndMonths() throws Exception {
        // Reaches the logged-in home screen as the seeded user through HealthFragmentTest's
        // helper.
        Activity home = HealthFragmentTest.home(rule, "13800000001");
        home.findViewById(R.id.mattress_history_ll).performClick();
        // Under Robolectric the click only records the intent, so the history screen is built from
        // it here and keeps its extras.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryDataActivity.class.getName(), started.getComponent().getClassName());
        HistoryDataActivity history = Robolectric.buildActivity(HistoryDataActivity.class, started).setup().get();

        // Last week 400 minutes is 6时40分 and this week 420 is 7时0分, with grades 70 and 80. The
        // first of last month is at least 28 days back, so it falls outside both weeks.
        List<String> weeks = Arrays.asList("6时40分", "7时0分", "70分", "80分");
        // The labels fill in only after the server replies, so the test waits until they match.
        ServerRule.awaitMain(() -> weeks.equals(bars(history)));

        // Switches the comparison from weeks to months.
        history.findViewById(R.id.history_data_top_right_tv).performClick();
        ServerRule.awaitMain(() -> months(YearMonth.from(TODAY)).equals(bars(history)));
    }
}
