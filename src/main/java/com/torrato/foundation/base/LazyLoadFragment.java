package com.torrato.foundation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Calls onFragmentFirstVisible once the fragment is first shown to the user: resumed with its
 * view made and, inside a pager, the visible page. A new view starts the count again.
 */
public abstract class LazyLoadFragment extends BugFixFragment {

    private boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            checkFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isFirstVisible = true;
    }

    private void checkFirstVisible() {
        if (isViewCreated && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次对用户可见时调用
     */
    protected void onFragmentFirstVisible() {
    }
}
