/*
 * Turns material-calendar CalendarDay values into "yyyy-MM-dd HH:mm:ss"-shaped strings for day
 * starts, day ends and month ends, and does day and month arithmetic on java.util.Date. Each
 * format method returns null for a null day and builds its own SimpleDateFormat on every call, so
 * no formatter state is shared between calls or threads. Month-end and same-month checks go
 * through Calendar.getInstance, so they follow the device's default time zone and locale.
 */
package com.dorbevan.common;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarDayUtils {
    /**
     * The time part is literal text in the pattern, because digits and colons are not pattern
     * letters, so the output ends in 23:59:59 whatever time of day the day's Date holds.
     */
    public static String formatDayEnd(CalendarDay day) {
        if (null == day) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault());
        return sdf.format(day.getDate());
    }

    /**
     * Same literal-time technique as formatDayEnd, fixing the time text at 00:00:00.
     */
    public static String formatDayStart(CalendarDay day) {
        if (null == day) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
        return sdf.format(day.getDate());
    }

    /**
     * In the same year and month as CalendarDay.today(), this returns the current time. For any other
     * month, it returns that month's last day at 23:59:59, so a day in a 30-day month gives the
     * 30th.
     */
    public static String formatDayOrNow(CalendarDay day) {
        if (null == day) {
            return null;
        }

        // The month check compares the year too, so the same month of another year falls through
        // to the month-end branch.
        if (isSameMonth(day.getDate(), CalendarDay.today().getDate())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(new Date());
        }

        // endOfMonth keeps the original time of day, which the literal 23:59:59 in the pattern
        // then replaces in the text.
        Date end = endOfMonth(day.getDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 23:59:59", Locale.getDefault());
        return sdf.format(end);
    }

    /**
     * Produces exactly the same output as formatDayStart for the same day.
     */
    public static String formatDayMidnight(CalendarDay day) {
        if (null == day) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault());
        return sdf.format(day.getDate());

    }

    /**
     * day must be non-null; three fields are compared with those of CalendarDay.today().
     */
    public static boolean isToday(CalendarDay day) {
        return CalendarDay.today().getYear() == day.getYear() && CalendarDay.today().getMonth() == day.getMonth() && CalendarDay.today().getDay() == day.getDay();
    }

    public static Date endOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real length of that month, so February yields 28 or 29
        // depending on the year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date nextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year ends, so the last day of a month yields the
        // first day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date previousDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    private static boolean isSameMonth(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        boolean sameYear = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
        boolean sameMonth = c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
        return sameYear && sameMonth;
    }
}
