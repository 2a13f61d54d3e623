// Stand-in for SmartRefreshLayout's ClassicsFooter: a spinner and a line of text telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 14);
        onStateChanged(RefreshState.None);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams params = (LayoutParams) mProgress.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        mProgress.setLayoutParams(params);
        return this;
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        mState = newState;
        if (mNoMoreData) {
            mTitle.setText("没有更多数据了");
        } else {
            // The texts are fixed Chinese strings in this stub, whereas the library's
            // ClassicsFooter reads them from its string resources, so there they follow the device
            // language.
            switch (newState) {
                case ReleaseToLoad:
                    mTitle.setText("释放立即加载");
                    break;
                case Loading:
                    mTitle.setText("正在加载...");
                    break;
                case LoadFinish:
                    mTitle.setText("加载完成");
                    break;
                default:
                    mTitle.setText("上拉加载更多");
                    break;
            }
        }
        mProgress.setVisibility(!mNoMoreData && newState == RefreshState.Loading ? VISIBLE : GONE);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(mState);
    }

}
