package com.torrato.foundation.utils.navigationbar;

import android.content.Context;
import android.view.ViewGroup;

/**
 * What a title bar is built from: the screen it belongs to, the parent it goes into (null for the
 * top of the activity's content), and, in subclasses, its texts, icons and listeners.
 */
public class AbsNavigationParams {

    public Context mContext;
    public ViewGroup mParent;

    public AbsNavigationParams(Context context, ViewGroup parent) {
        this.mContext = context;
        this.mParent = parent;
    }
}
