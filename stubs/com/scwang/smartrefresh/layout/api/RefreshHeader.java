// Stand-in for SmartRefreshLayout: a view shown above the content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshState newState);

    /** First color is the background, second the text. */
    void setPrimaryColors(@ColorInt int... colors);
}
