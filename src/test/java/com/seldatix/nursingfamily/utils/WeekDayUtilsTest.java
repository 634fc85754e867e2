/*
 * Pins the week and month bounds that WeekDayUtils gives for one Sunday, with every date written
 * as yyyy-MM-dd by a single shared formatter.
 */
package com.seldatix.nursingfamily.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class WeekDayUtilsTest {

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void weekOfASundayStartsTheMondayBeforeAndMonthBoundsAreItsFirstAndLastDays() throws Exception {
        // 2019-03-03 is a Sunday, so a week starting on Monday runs back to 2019-02-25 and ends on
        // that same Sunday.
        Date sunday = sdf.parse("2019-03-03");
        assertEquals("2019-02-25", sdf.format(WeekDayUtils.getFirstDayOfWeek(sunday)));
        assertEquals("2019-03-03", sdf.format(WeekDayUtils.getLastDayOfWeek(sunday)));
        assertEquals("2019-03-01", sdf.format(WeekDayUtils.getFirstDayOfMonth(sunday)));
        assertEquals("2019-03-31", sdf.format(WeekDayUtils.getLastDayOfMonth(sunday)));
        // getDayofWeek takes the date as text and returns a Calendar day constant.
        assertEquals(Calendar.SUNDAY, WeekDayUtils.getDayofWeek("2019-03-03"));
    }
}
