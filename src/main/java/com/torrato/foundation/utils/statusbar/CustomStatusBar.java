package com.torrato.foundation.utils.statusbar;

import android.content.Context;

/**
 * Status bar size, for the placeholder views that keep content below a transparent status bar.
 */
public class CustomStatusBar {

    /**
     * Status bar height in pixels; 0 when the system does not say.
     */
    public static int getBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
