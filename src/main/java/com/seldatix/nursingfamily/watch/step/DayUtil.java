/*
 * Provides date arithmetic and formatting on plain date strings. Each public method parses its
 * input with calendar, shifts or sets one Calendar field, then formats the result back to text.
 * Every call uses a fresh Calendar and a fresh SimpleDateFormat in the default locale and time
 * zone, so no state is shared between calls. The week helpers share weekStart.
 */
package com.seldatix.nursingfamily.watch.step;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：日期均为 "yyyy-MM-dd"，时间为 "yyyy-MM-dd HH:mm:ss"；一周从周一到周日
 */
public class DayUtil {

    private static final String DAY = "yyyy-MM-dd";

    /**
     * Parsing with a ParsePosition returns null instead of throwing on unreadable text, and
     * setTime(null) then throws NullPointerException. Text after a valid date is ignored, so
     * "2019-05-08x" still parses.
     */
    private static Calendar calendar(String day) {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(DAY).parse(day, new ParsePosition(0)));
        return c;
    }

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Calendar.add carries over into larger fields and clamps the day; adding one MONTH to
     * "2019-01-31" gives "2019-02-28".
     */
    private static String add(String day, int field, int amount) {
        Calendar c = calendar(day);
        c.add(field, amount);
        return format(c, DAY);
    }

    /** 周一 */
    private static Calendar weekStart(String day) {
        Calendar c = calendar(day);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (dow+5)%7 is the number of days since
        // Monday. Monday (2) gives 0, Wednesday (4) gives 2, and Sunday (1) gives 6. Sunday
        // therefore moves back to the preceding Monday; "2019-05-12" goes to "2019-05-06".
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c;
    }

    /** "2019-05-08" -> "2019年05月08日" */
    public static String getNianDayStr(String day) {
        return format(calendar(day), "yyyy年MM月dd日");
    }

    public static String getBeforeDay(String day) {
        return add(day, Calendar.DAY_OF_MONTH, -1);
    }

    public static String getNextDay(String day) {
        return add(day, Calendar.DAY_OF_MONTH, 1);
    }

    public static String getBeforeWeek(String day) {
        return add(day, Calendar.DAY_OF_MONTH, -7);
    }

    public static String getNextWeek(String day) {
        return add(day, Calendar.DAY_OF_MONTH, 7);
    }

    public static String getBeforeMonth(String day) {
        return add(day, Calendar.MONTH, -1);
    }

    public static String getNextMonth(String day) {
        return add(day, Calendar.MONTH, 1);
    }

    /** 所在周："05月06日-05月12日" */
    public static String getWeekDayStr(String day) {
        Calendar c = weekStart(day);
        String start = format(c, "MM月dd日");
        // Adding 6 to the Monday gives the Sunday; the label may span two months, so "2019-05-01"
        // gives "04月29日-05月05日", with no year shown.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return start + "-" + format(c, "MM月dd日");
    }

    /** 所在周的周日 */
    public static String getWeekEndDay(String day) {
        Calendar c = weekStart(day);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return format(c, DAY);
    }

    /** 所在月的最后一天 */
    public static String getLastDayOfMonth(String day) {
        Calendar c = calendar(day);
        // getActualMaximum follows the month and leap years: "2020-02-10" gives "2020-02-29".
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c, DAY);
    }

    /** 比较两个日期：a 晚于 b 返回 1，早于返回 -1，相同返回 0 */
    public static int compare_date(String a, String b) {
        return compare(a, b, DAY);
    }

    /** 比较两个时间 "yyyy-MM-dd HH:mm:ss"：a 晚于 b 返回 1，早于返回 -1，相同返回 0 */
    public static int compare_time(String a, String b) {
        return compare(a, b, "yyyy-MM-dd HH:mm:ss");
    }

    private static int compare(String a, String b, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date da = sdf.parse(a, new ParsePosition(0));
        Date db = sdf.parse(b, new ParsePosition(0));
        // signum reduces Date.compareTo to -1, 0 or 1. Both strings must parse, or the comparison
        // throws on null.
        return Integer.signum(da.compareTo(db));
    }
}
