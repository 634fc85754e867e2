/*
 * Checks the sleep report's figures against nights and stages seeded relative to the report's own
 * night. It selects a mattress on the home screen and follows its report link. It builds the
 * report activity from the started intent and waits until the score and stage texts have left
 * their "--" placeholder. The expected texts are averages and differences worked out from the
 * seeded records, so any change to the data changes them.
 */
package com.seldatix.nursingfamily.sleepReport;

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
import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepReportActivityTest {

    /** The night the report opens on: the one ending this morning, or, from noon on, today's date as well. */
    private static final LocalDate NIGHT = LocalDate.now().minusDays(LocalDateTime.now().getHour() < 12 ? 1 : 0);

    /**
     * Builds one sleepRecords entry dated daysBefore days before NIGHT. Sleep and deep-sleep times
     * are in minutes, with deep sleep always 90.
     */
    private static String night(String device, int daysBefore, int grade, int sleep, String asleep, String up, int actions) {
        return "{\"deviceId\": \"" + device + "\", \"date\": \"" + NIGHT.minusDays(daysBefore) + "\", \"countSleepTime\": " + sleep
                + ", \"deepSleepTime\": 90, \"countActionTimes\": " + actions + ", \"fallAsleepTime\": \"" + asleep
                + "\", \"getBedTime\": \"" + up + "\", \"sleepgrade\": " + grade + "}";
    }

    /** A stretch of the night: from, to "HH:mm", the day before the report's date when evening is set. */
    private static String range(String device, String from, boolean evening, String to, boolean toEvening, int status) {
        // For example, range("102", "23:30", true, "01:00", false, 3) spans 23:30 on the day
        // before NIGHT to 01:00 on NIGHT.
        return "{\"deviceId\": \"" + device + "\", \"startTime\": \"" + NIGHT.minusDays(evening ? 1 : 0) + " " + from + ":00\","
                + " \"endTime\": \"" + NIGHT.minusDays(toEvening ? 1 : 0) + " " + to + ":00\", \"status\": " + status + "}";
    }

    /**
     * Mattress 102 has scores 70, 80 and 90 over the last three nights, and its stage ranges cover
     * 22:00 to 06:00 without a gap. Mattress 101 has two nights and a single range.
     */
    @Rule
    public ServerRule rule = new ServerRule("{\"users\": [{\"id\": \"1\", \"mobileNo\": \"13800000001\", \"password\": \"123456\","
            + " \"devices\": [\"CS20190001\", \"CS20190002\"]}],"
            + " \"deviceTypes\": [{\"key\": \"csun_sleep\", \"value\": \"智能床垫\", \"code\": \"9\"}],"
            + " \"devices\": [{\"id\": \"101\", \"deviceNo\": \"CS20190001\", \"deviceType\": \"9\"},"
            + " {\"id\": \"102\", \"deviceNo\": \"CS20190002\", \"deviceType\": \"9\"}],"
            + " \"sleepRecords\": [" + night("101", 0, 60, 380, "23:40", "05:30", 12) + ", "
            + night("101", 1, 60, 380, "23:40", "05:00", 12) + ", "
            + night("102", 2, 70, 400, "22:00", "06:00", 9) + ", " + night("102", 1, 80, 420, "22:30", "06:30", 8) + ", "
            + night("102", 0, 90, 450, "23:00", "06:10", 6) + "],"
            + " \"sleepRanges\": [" + range("101", "23:40", true, "00:40", false, 3) + ", "
            + range("102", "22:00", true, "22:30", true, 1) + ", " + range("102", "22:30", true, "23:30", true, 2) + ", "
            + range("102", "23:30", true, "01:00", false, 3) + ", " + range("102", "01:00", false, "06:00", false, 2) + "]}");

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The report of the mattress chosen in the drawer, once it shows. */
    private SleepReportActivity report(String deviceNo) throws Exception {
        // Waits until the home screen shows the chosen device's number, so that the report link
        // opens that mattress's report.
        Activity home = HealthFragmentTest.home(rule, "13800000001");
        HealthFragmentTest.pick(home, "智能床垫", deviceNo);
        ServerRule.awaitMain(() -> ("设备编号: " + deviceNo).equals(text(home, R.id.mattress_code_tv)));
        home.findViewById(R.id.mattress_report_ll).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SleepReportActivity.class.getName(), started.getComponent().getClassName());
        SleepReportActivity report = Robolectric.buildActivity(SleepReportActivity.class, started).setup().get();
        // Both the score and the deep-sleep text start as "--", so the test waits until each has
        // been filled.
        ServerRule.awaitMain(() -> !"--".equals(text(report, R.id.sleep_score_tv)) && !"--".equals(text(report, R.id.deep_sleep_duration_tv)));
        return report;
    }

    /** That night against its nights before, and its sleep stages. */
    @Test
    public void reportIsWorkedOutFromTheChosenMattressesNight() throws Exception {
        SleepReportActivity report = report("CS20190002");
        assertEquals("90", text(report, R.id.sleep_score_tv));
        // The average of the two nights before, (70 + 80) / 2 = 75.
        assertEquals("75", text(report, R.id.sleep_score_variation_tv));
        // Asleep at 23:00 against the earlier average of 22:00 and 22:30, which is 22:15: 45
        // minutes later, "went to sleep 45 minutes later".
        assertEquals("晚睡了45分钟", text(report, R.id.sleep_guilv_one_tv));
        // Up at 06:10 against the average of 06:00 and 06:30, which is 06:15: 5 minutes earlier.
        assertEquals("早起了5分钟", text(report, R.id.sleep_guilv_two_tv));
        // 450 minutes against (400 + 420) / 2 = 410, which is 40 more; the score is 90 against 75,
        // which is 15 more.
        assertEquals("睡眠时长多了40分钟", text(report, R.id.sleep_guilv_three_tv));
        assertEquals("睡眠得分多了15分", text(report, R.id.sleep_guilv_four_tv));
        // The highest score, 90, is NIGHT's own; the lowest, 70, is two nights before.
        assertEquals(NIGHT.toString(), text(report, R.id.sleep_score_high_date_tv));
        assertEquals(NIGHT.minusDays(2).toString(), text(report, R.id.sleep_score_low_date_tv));
        // Deep sleep shows deepSleepTime, 90 minutes, which is also the 23:30 to 01:00 status-3
        // range.
        assertEquals("1时30分", text(report, R.id.deep_sleep_duration_tv));
        // The status-2 ranges add up to 60 + 300 = 360 minutes; the status-1 range from 22:00 to
        // 22:30 gives the 30 minutes out of bed; the total is countSleepTime, 450 minutes.
        assertEquals("6时0分", text(report, R.id.liter_sleep_duration_tv));
        assertEquals("0时30分", text(report, R.id.leave_bed_duration_tv));
        assertEquals("7时30分", text(report, R.id.sleep_duration_tv));
    }

    /** Getting up later than usual is told as such. */
    @Test
    public void lateGettingUpIsToldAsLate() throws Exception {
        // Mattress 101 is up at 05:30 against 05:00 on its only earlier night, so 30 minutes
        // later, "got up 30 minutes later".
        assertEquals("晚起了30分钟", text(report("CS20190001"), R.id.sleep_guilv_two_tv));
    }
}
