/*
 * Singleton wrapper around a private SharedPreferences file holding two booleans, debug and
 * isShow, both false until set. Setters write synchronously with commit, so a read that follows
 * sees the new value.
 */
package com.common.yundebug;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugSPreferences {

    /**
     * Static, so every constructor call, including a direct public one, rebinds the store that all
     * instances use.
     */
    private static SharedPreferences sharedPreferences;

    private static DebugSPreferences sharedPrefUtils;

    public static synchronized DebugSPreferences getInstance(Context context) {
        // The first call creates the instance; later calls reuse it and ignore their context
        // argument.
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new DebugSPreferences(context);
        }
        return sharedPrefUtils;
    }

    public DebugSPreferences(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(
                DEBUG_NAME, Context.MODE_PRIVATE);
    }

    private static final String DEBUG_NAME = "DebugData";

    public void setDebug(boolean isDebug ) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("debug", isDebug);
        editor.commit();
    }

    public boolean getDebug() {
        return sharedPreferences.getBoolean("debug", false);
    }

    public void setIsShow(boolean isShow ) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isShow", isShow);
        editor.commit();
    }

    public boolean getIsShow() {
        return sharedPreferences.getBoolean("isShow", false);
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

}
