/*
 * Passes dp-to-pixel conversion through to DimensUtils unchanged.
 */
package com.torrato.foundation.utils.system;

import android.content.Context;

import com.torrato.foundation.utils.DimensUtils;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return DimensUtils.dip2px(context, dpValue);
    }
}
