package com.torrato.foundation.utils;

import android.os.SystemClock;

public class OnClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime;
    private static boolean sClicked;

    /**
     * True when this click comes within 500 ms of the last click let through, so it should be
     * dropped.
     */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sClicked && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sClicked = true;
        sLastClickTime = now;
        return false;
    }
}
