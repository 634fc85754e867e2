/*
 * Every bound is computed on a Calendar whose week starts on Monday. The input's time of day is
 * kept, so only the date part moves.
 */
package com.seldatix.nursingfamily.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Week and month bounds of a date (weeks run Monday to Sunday) and the parts of a "yyyy-MM-dd" date.
 */
public class WeekDayUtils {

    /**
     * Each call gets a fresh Calendar in the default time zone, so calls share no state.
     */
    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        return c;
    }

    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = calendar(date);
        // Monday is 0 days back, Sunday 6.
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Saturday gives (7 + 5) % 7 = 5 days
        // back. Subtracting crosses month and year ends as needed.
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTime();
    }

    public static Date getLastDayOfWeek(Date date) {
        // Sunday is six days after the Monday found, so both bounds fall in the same
        // Monday-to-Sunday week.
        Calendar c = calendar(getFirstDayOfWeek(date));
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.getTime();
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar c = calendar(date);
        // getActualMaximum gives the month's real length: 30 for April, 29 for February in a leap
        // year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * Calendar.DAY_OF_WEEK of a "yyyy-MM-dd" date: Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayofWeek(String date) {
        return calendar(parse(date)).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Day of month (1-31) of a "yyyy-MM-dd" date.
     */
    public static int getDay(String date) {
        return calendar(parse(date)).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parsing reads year, month and day from the start of the text and ignores anything after the
     * date. The default lenient format rolls a day past the month's end into the next month. Text
     * that does not start with a date yields null, and setTime(null) in calendar() then throws
     * NullPointerException.
     */
    private static Date parse(String date) {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date, new ParsePosition(0));
    }
}
