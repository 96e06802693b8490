/*
 * Static string checks and formatters: regular-expression tests for mobile and plate numbers, a
 * byte-size formatter and a percent formatter. Several methods are second names that only
 * delegate, so each pair gives identical results. isValid accepts either form and tries the mobile
 * pattern first.
 */
package com.dorbevan.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for phone and plate numbers, and the size/percent texts of the download dialogs.
 */
public class PhoneValidator {
    /**
     * Mainland mobile number: 11 digits, starting 13 to 19.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Plate number: province character, issuing letter, then 5 characters (6 for new-energy
     * plates).
     */
    private static final Pattern PLATE_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");

    /**
     * True for a mainland mobile number (login screen).
     */
    public static boolean isMobileNumber(String number) {
        // isEmpty rejects null and "" before matching. matches() needs the whole string to fit, so
        // a trailing space makes a number fail.
        return !TextUtils.isEmpty(number) && MOBILE_PATTERN.matcher(number).matches();
    }

    /**
     * Same check as isMobileNumber (bind-phone screen).
     */
    public static boolean isValidNumber(String number) {
        return isMobileNumber(number);
    }

    /**
     * Called both for a new phone number (ReplacePhoneFragment) and for province + plate
     * (CarMessageFragment), so either form passes.
     */
    public static boolean isValid(String value) {
        // "京A12345" passes: a character in the range, then A, then five of A-Z0-9. "京a12345"
        // fails, since the letters must be upper case.
        return isMobileNumber(value) || (!TextUtils.isEmpty(value) && PLATE_PATTERN.matcher(value).matches());
    }

    /**
     * Binary units: 512 gives "512B", 1536 gives "1.50KB", above 100 of a unit the decimals are
     * dropped.
     */
    public static String formatSize(long size) {
        // Each branch divides by a float unit, so 1536 / 1024f = 1.5 gives "1.50KB". The GB branch
        // always keeps two decimals. String.format uses the default locale, so the decimal
        // separator can be a comma.
        if (size >= 1024 * 1024 * 1024) {
            return String.format("%.2fGB", size / (float) (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            float temp = size / (float) (1024 * 1024);
            // Strictly greater: exactly 100 units still shows "100.00", while 150 MB shows
            // "150MB".
            if (temp > 100) {
                return String.format("%.0fMB", temp);
            }
            return String.format("%.2fMB", temp);
        } else if (size >= 1024) {
            float temp = size / (float) (1024);
            if (temp > 100) {
                return String.format("%.0fKB", temp);
            }
            return String.format("%.2fKB", temp);
        }
        // Below 1024, including zero and negative sizes, the raw count is printed; -5 gives "-5B".
        return String.format("%dB", size);
    }

    /**
     * Same text as formatSize (music selection total).
     */
    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    /**
     * Whole percent of done against total, e.g. "45%". A total of zero or less gives "0%".
     */
    public static String formatPercent(long done, long total) {
        if (total <= 0) {
            return "0%";
        }
        // Integer division truncates, so 2 of 3 gives "66%", not 67. A done value above total
        // gives more than 100%.
        return (done * 100 / total) + "%";
    }

    /**
     * Same text as formatPercent.
     */
    public static String formatProgress(long done, long total) {
        return formatPercent(done, total);
    }
}
