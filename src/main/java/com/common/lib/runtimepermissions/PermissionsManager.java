/*
 * Tracks runtime permission requests for an app through one shared instance, created on first use.
 * requestAllManifestPermissionsIfNecessary registers an action, reports already-granted
 * permissions to it at once and asks the system only for permissions not already being requested.
 * notifyPermissionsChange then passes each result to every pending action and frees that
 * permission for later requests. Both methods share mPendingRequests and mPendingActions and are
 * synchronized on the instance.
 */
package com.common.lib.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and hands the answers, which the activity forwards through
 * notifyPermissionsChange, to the actions still waiting for them.
 */
public class PermissionsManager {

    /**
     * Passed with every system request; notifyPermissionsChange itself does not check it.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static PermissionsManager sInstance;

    /**
     * Permissions asked for and not yet answered, so a second caller waits on the open request
     * instead of asking again.
     */
    private final Set<String> mPendingRequests = new HashSet<>();
    /**
     * Actions still waiting; an action leaves this list once its onResult returns true.
     */
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    private PermissionsManager() {
    }

    /**
     * A null context counts as not granted instead of failing.
     */
    public synchronized boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests every permission the manifest declares that is not granted yet; the action hears
     * the outcome, at once when nothing needs asking.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity,
                                                                      PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        // Empty when the manifest declares nothing or the package cannot be read.
        String[] permissions = getManifestPermissions(activity);
        if (action != null) {
            action.registerPermissions(permissions);
            mPendingActions.add(action);
        }
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission)) {
                // A granted permission is reported at once; if it was the last one the action
                // waited for, the action is done and dropped.
                if (action != null && action.onResult(permission, Permissions.GRANTED)) {
                    mPendingActions.remove(action);
                }
            } else if (!mPendingRequests.contains(permission)) {
                // A permission already pending is skipped here; the action still waits for it and
                // hears the answer from the earlier request.
                toRequest.add(permission);
            }
        }
        // With no declared permissions nothing will ever answer, so onGranted is called directly
        // on the calling thread.
        if (action != null && permissions.length == 0) {
            mPendingActions.remove(action);
            action.onGranted();
        }
        if (!toRequest.isEmpty()) {
            // Marked pending before asking, so calls made before the answer arrives do not ask
            // again.
            mPendingRequests.addAll(toRequest);
            ActivityCompat.requestPermissions(activity, toRequest.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Called from onRequestPermissionsResult with the arrays it was given.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // The shorter array sets the count, so an interrupted request with empty arrays delivers
        // nothing.
        int size = Math.min(permissions.length, results.length);
        for (int i = 0; i < size; i++) {
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                // Every pending action sees every result; an action not waiting for this
                // permission returns false and stays.
                if (iterator.next().onResult(permissions[i], results[i])) {
                    iterator.remove();
                }
            }
            // Cleared after delivery so a later call may ask for it again.
            mPendingRequests.remove(permissions[i]);
        }
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
