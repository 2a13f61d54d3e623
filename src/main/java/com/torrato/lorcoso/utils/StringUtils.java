/*
 * Normalizes text for display: null, empty or the literal string null become an empty string or a
 * given default, and other text passes through unchanged.
 */
package com.torrato.lorcoso.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String getText(String text){
        if(TextUtils.isEmpty(text)||text.equals("null")){
            return "";
        }else {
            return text;
        }
    }

    /**
     * Same check as above, returning defaultText instead of "".
     */
    public static String getText(String text,String defaultText){
        if(TextUtils.isEmpty(text)||text.equals("null")){
            return defaultText;
        }else {
            return text;
        }
    }
}
