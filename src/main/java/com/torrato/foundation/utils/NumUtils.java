package com.torrato.foundation.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money helpers on BigDecimal, so amounts add and compare without double rounding errors. A blank
 * amount counts as 0.
 */
public class NumUtils {

    /**
     * Two decimals, rounded half up, e.g. "12.5" gives "12.50" and 3.456 gives "3.46".
     */
    public static String format2Point(String amount) {
        return toDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format2Point(double amount) {
        return format2Point(String.valueOf(amount));
    }

    /**
     * Like Comparable.compareTo: negative, 0 or positive as a is below, equal to or above b, so
     * "0" and "0.00" are equal.
     */
    public static int compareTo(String a, String b) {
        return toDecimal(a).compareTo(toDecimal(b));
    }

    /**
     * a - b, e.g. "100" and "30.5" give "69.5".
     */
    public static String sub(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. 13812345678 gives 138****5678;
     * other lengths are returned as they are.
     */
    public static String formatHidePhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static BigDecimal toDecimal(String amount) {
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(amount.trim())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(amount.trim());
    }
}
