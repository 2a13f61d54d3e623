/*
 * Animates its own layout-params height: initExpand() sets WRAP_CONTENT or 0 at once, while
 * toggleExpand() slides from the current height to the measured content height or 0. Each call
 * cancels the running mAnimator first, so two never fight. After a finished expansion the height
 * returns to WRAP_CONTENT so later content changes still resize it.
 */
package com.torrato.foundation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout that folds to no height and unfolds to its content's height, sliding between the
 * two.
 */
public class ExpandLayout extends LinearLayout {

    private static final long ANIMATION_DURATION = 300;

    private boolean mExpanded = true;
    private ValueAnimator mAnimator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the state at once, without sliding.
     */
    public void initExpand(boolean expanded) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpanded = expanded;
        setHeight(expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public void toggleExpand() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpanded = !mExpanded;
        // Starting from the current height lets a toggle mid-slide reverse from where it is.
        int from = getHeight();
        int to = mExpanded ? measureContentHeight() : 0;
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> setHeight((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationEnd after a cancel too; this flag keeps a cancelled run
                // from setting WRAP_CONTENT over the newer state.
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && mExpanded) {
                    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        mAnimator.start();
    }

    private int measureContentHeight() {
        View parent = (View) getParent();
        // A view not yet laid out reports width 0, so the parent's width or an unspecified width
        // is used; the unspecified height yields the full content height.
        int width = getWidth() > 0 ? getWidth() : parent == null ? 0 : parent.getWidth();
        measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params, the height is left alone.
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }
}
