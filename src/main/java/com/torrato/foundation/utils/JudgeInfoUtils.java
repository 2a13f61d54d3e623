/*
 * Checks whether text is an 11-digit mobile number starting with 1.
 */
package com.torrato.foundation.utils;

import java.util.regex.Pattern;

public class JudgeInfoUtils {

    /**
     * 大陆手机号: 11 digits starting with 1, e.g. 13812345678.
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobilePhoneVerify(String phone) {
        // Null gives false.
        return phone != null && MOBILE_PHONE.matcher(phone).matches();
    }
}
