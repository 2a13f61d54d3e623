package com.torrato.lorcoso.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens that take no extras.
 */
public class IntentHelper {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
