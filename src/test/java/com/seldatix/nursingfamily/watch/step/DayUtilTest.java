/*
 * Plain JUnit tests, with no Android runner, of DayUtil's helpers on yyyy-MM-dd strings.
 */
package com.seldatix.nursingfamily.watch.step;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DayUtilTest {

    @Test
    public void weekRunsMondayToSundayAcrossMonthAndYearEnds() {
        assertEquals("05月06日-05月12日", DayUtil.getWeekDayStr("2019-05-12"));
        assertEquals("2019-05-12", DayUtil.getWeekEndDay("2019-05-06"));
        // 2020-01-01 is a Wednesday, so its week runs from Monday 30 December to Sunday 5 January,
        // crossing the year end.
        assertEquals("12月30日-01月05日", DayUtil.getWeekDayStr("2020-01-01"));
        assertEquals("2020-01-05", DayUtil.getWeekEndDay("2019-12-30"));
    }

    @Test
    public void monthEndsOnItsLastDayAndMonthTitleIsYearAndMonth() {
        // 2020 is a leap year, so February ends on the 29th; in 2019 it ends on the 28th.
        assertEquals("2020-02-29", DayUtil.getLastDayOfMonth("2020-02-10"));
        assertEquals("2019-02-28", DayUtil.getLastDayOfMonth("2019-02-10"));
        // Only the first eight characters are compared; whatever follows the month is not checked.
        assertEquals("2019年05月", DayUtil.getNianDayStr("2019-05-08").substring(0, 8));
    }

    @Test
    public void compareGivesTheSignOfTheLaterDateOrTime() {
        // getNextDay rolls 2019-12-31 over to 2020-01-01, which compares as later (1) than the old
        // day and equal (0) to the literal.
        assertEquals(1, DayUtil.compare_date(DayUtil.getNextDay("2019-12-31"), "2019-12-31"));
        assertEquals(0, DayUtil.compare_date("2020-01-01", DayUtil.getNextDay("2019-12-31")));
        assertEquals(-1, DayUtil.compare_time("2019-05-08 08:00:00", "2019-05-08 08:30:00"));
    }
}
