/*
 * Formats the current local time, or today's local midnight, in one fixed pattern with the default
 * locale and time zone; each call builds its own formatter, so none is shared across threads.
 */
package com.dorbevan.aibase.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates in the server format yyyy-MM-dd HH:mm:ss.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time.
     */
    public static String getNowString() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Today at 00:00:00.
     */
    public static String getNowDateString() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond makes the string always end in 00:00:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(calendar.getTime());
    }
}
