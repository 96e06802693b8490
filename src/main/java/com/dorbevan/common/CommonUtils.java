/*
 * Small helpers that round a double to five decimals as text and convert between Unix seconds and
 * Date.
 */
package com.dorbevan.common;

import java.math.BigDecimal;
import java.util.Date;

public class CommonUtils {
    public static String formatDouble(double d) {
        BigDecimal bd = new BigDecimal(d);
        // Rounds half up to five places, so 3.1415926 becomes 3.14159 before being turned back
        // into text.
        double retval = bd.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
        return retval + "";
    }

    public static Date toDate(long secondes) {
        // Seconds are scaled by 1000 to the milliseconds Date expects.
        Date date = new Date(secondes * 1000L);
        return date;
    }

    public static long nowSeconds(Date date) {
        return new Date().getTime() / 1000L;
    }
}
