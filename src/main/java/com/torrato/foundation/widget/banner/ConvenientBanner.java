/*
 * The constructor builds the banner's two children: a full-size ViewPager and a bottom-centred dot
 * row that a page-change listener keeps in step. setPages installs a new adapter over the data and
 * rebuilds the dots, and setPageIndicator rebuilds them too, so the two can be called in either
 * order. Automatic turning is a single Runnable posted on this view's queue. It reposts itself
 * while mTurning is true, is removed on detach and reposted on attach, and stopTurning clears the
 * flag and removes it.
 */
package com.torrato.foundation.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of pages made by a CBViewHolderCreator, a row of dots for the
 * current page at the bottom, and turning to the next page every few seconds while started.
 */
public class ConvenientBanner extends FrameLayout {

    /**
     * This is the delay between turns in milliseconds, used until startTurning(long) sets another.
     */
    private static final long DEFAULT_TURNING_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * There is one dot per item, in page order; the list is empty while the indicator is off.
     */
    private final List<ImageView> mDots = new ArrayList<>();
    /**
     * This is never null, because setPages turns null into an empty list. The adapter and dots
     * read its size live.
     */
    private List<?> mData = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorIds;
    /**
     * startTurning sets it and stopTurning clears it. A detach leaves it set, so
     * onAttachedToWindow can resume turning.
     */
    private boolean mTurning;
    private long mTurningTime = DEFAULT_TURNING_TIME;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            // With one page or none, nothing turns and the task stops reposting until startTurning
            // or a re-attach posts it again.
            if (mTurning && count > 1) {
                // The index wraps round: with 4 pages, page 3 goes to (3+1)%4 = 0, scrolling
                // smoothly back to the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // This is 8dp in pixels, for example 16 px at density 2.0.
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mIndicatorLayout, lp);
        // The dots follow every page change, whether it comes from a swipe or from mTurnTask.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Shows one page per item, each inflated from creator.getLayoutId() and filled by its Holder.
     */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> data) {
        mCreator = creator;
        mData = data == null ? new ArrayList<>() : data;
        // A fresh adapter is made each time, so the pager rebuilds all its pages for the new data.
        mViewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        return this;
    }

    /**
     * Two drawables: [0] for the other pages' dots, [1] for the current page's dot.
     */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        buildIndicator();
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner startTurning() {
        return startTurning(mTurningTime);
    }

    /**
     * Turns to the next page every turningTime ms, back to the first after the last.
     */
    public ConvenientBanner startTurning(long turningTime) {
        // Any pending task is removed first, so calling this twice still leaves only one post
        // queued.
        stopTurning();
        mTurningTime = turningTime;
        mTurning = true;
        // The first turn comes after turningTime, not at once.
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is dropped; mTurning stays set.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            // The task is removed first, so a repeated attach doesn't queue a second one.
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        // No dots are built unless there are two drawables and at least two pages. With fewer
        // pages there is nothing to move between.
        if (mIndicatorIds == null || mIndicatorIds.length < 2 || mData.size() < 2) {
            return;
        }
        int gap = dp(3);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            mIndicatorLayout.addView(dot, lp);
            mDots.add(dot);
        }
        // This marks the page the pager is already on, for example after setPageIndicator on a
        // banner showing page 2.
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mDots.size(); i++) {
            // mDots is non-empty only when mIndicatorIds has at least two entries, so index 1
            // always exists here.
            mDots.get(i).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private int dp(float value) {
        // The value is rounded to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, which
        // truncates to 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This identity check matches because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext())
                    .inflate(mCreator.getLayoutId(), container, false);
            // A new Holder is made for every page shown; destroyItem keeps nothing for reuse.
            Holder holder = mCreator.createHolder(itemView);
            holder.updateUI(mData.get(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
