// Stand-in for SmartRefreshLayout's ClassicsHeader: a spinner and a line of text telling the pull-to-refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsHeader extends ClassicsView implements RefreshHeader {


    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 16);
        onStateChanged(RefreshState.None);
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        // The texts are fixed Chinese strings here; the library's ClassicsHeader reads them from
        // localized string resources and also shows a last-update time.
        switch (newState) {
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitle.setText("正在刷新...");
                break;
            case RefreshFinish:
                mTitle.setText("刷新完成");
                break;
            default:
                mTitle.setText("下拉可以刷新");
                break;
        }
        mProgress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
    }
}
