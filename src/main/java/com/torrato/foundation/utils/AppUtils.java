/*
 * Reads the app's own version name from the package manager.
 */
package com.torrato.foundation.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 版本名, e.g. "1.0.0"; "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when none is set, so it also becomes "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
