package com.common.lib.runtimepermissions;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback for one permission request: onGranted once every permission it waits for is granted,
 * or onDenied with the first one refused. Both run on the main thread.
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * Takes a grant result as PackageManager reports it; returns true when this action is done.
     */
    protected final synchronized boolean onResult(String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED
                ? Permissions.GRANTED : Permissions.DENIED);
    }

    /**
     * A permission the system does not know (NOT_FOUND) counts as granted, since it can never be
     * asked for.
     */
    synchronized boolean onResult(final String permission, Permissions result) {
        if (!mPermissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            mPermissions.clear();
            mHandler.post(() -> onDenied(permission));
            return true;
        }
        if (mPermissions.isEmpty()) {
            mHandler.post(this::onGranted);
            return true;
        }
        return false;
    }

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }
}
