// Stand-in for SmartRefreshLayout: a view shown below the content while it is pulled up or loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshState newState);

    /** First color is the background, second the text. */
    void setPrimaryColors(@ColorInt int... colors);

    void setNoMoreData(boolean noMoreData);
}
