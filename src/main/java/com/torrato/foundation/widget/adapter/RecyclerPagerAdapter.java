package com.torrato.foundation.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * PagerAdapter that keeps the page views it takes down and binds them again for new pages, so
 * paging through many items makes only a few views.
 */
public abstract class RecyclerPagerAdapter extends PagerAdapter {

    private final LinkedList<View> mRecycledViews = new LinkedList<>();

    /**
     * Makes a new page view; it is not added to the container here.
     */
    protected abstract View createItemView(ViewGroup container);

    public abstract void binderItemView(View itemView, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mRecycledViews.isEmpty() ? createItemView(container) : mRecycledViews.removeFirst();
        binderItemView(itemView, position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        mRecycledViews.add(itemView);
    }
}
