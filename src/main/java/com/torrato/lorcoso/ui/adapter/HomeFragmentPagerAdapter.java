/*
 * Feeds a home tab pager in which every page is a GoodFragment created from its position, and the
 * titles array gives both how many pages exist and each tab's label.
 */
package com.torrato.lorcoso.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrato.lorcoso.ui.home.fragment.GoodFragment;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    public String[] mTitles;


    public HomeFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // An empty array is refused here, so the pager always has at least one page.
        if (titles.length == 0) {
            throw new NullPointerException("title is not null");
        }
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return GoodFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
