package com.torrato.foundation.utils;

import android.content.Context;

public class DimensUtils {

    /**
     * dp to pixels for this screen, rounded, e.g. 10dp is 30px at density 3.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
