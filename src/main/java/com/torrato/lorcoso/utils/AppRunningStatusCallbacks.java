package com.torrato.lorcoso.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.yundebug.DebugCommand;

/**
 * Follows whether any of the app's screens is visible. Each time the app comes to the foreground
 * the clipboard switch of the debug window is checked (DebugCommand.init).
 */
public class AppRunningStatusCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Context mContext;
    /**
     * Screens started and not yet stopped; 0 means the app is in the background.
     */
    private int mStartedCount;

    public AppRunningStatusCallbacks(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0) {
            DebugCommand.init(mContext);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
