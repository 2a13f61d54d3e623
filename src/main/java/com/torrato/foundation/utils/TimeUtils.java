package com.torrato.foundation.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server sends times as Unix seconds; these turn them into local date text.
 */
public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Unix seconds to "yyyy-MM-dd HH:mm".
     */
    public static String formatTimeToDate(long seconds) {
        return format(DATE_PATTERN, seconds);
    }

    /**
     * Unix seconds given as text to the pattern, e.g. ("yyyy-MM-dd", "1546300800") gives the day
     * of that instant. Blank text gives ""; text that is not a number is returned as it is.
     */
    public static String transferStringToDate(String pattern, String seconds) {
        if (TextUtils.isEmpty(seconds) || TextUtils.isEmpty(seconds.trim())) {
            return "";
        }
        try {
            return format(pattern, Long.parseLong(seconds.trim()));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
