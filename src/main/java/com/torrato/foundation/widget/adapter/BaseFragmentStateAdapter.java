/*
 * Backs a ViewPager with a fragment list and a parallel title list. getCount follows the fragments
 * only, so there may be fewer titles, and a missing title comes back as null.
 */
package com.torrato.foundation.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of fragments, the title at the same index naming each page (for a tab bar).
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // A null list becomes an empty one, giving zero pages. Otherwise the caller's list is held
        // by reference.
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        mTitles = titles == null ? new ArrayList<>() : titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, with three fragments and two titles, page 2 gets a null title.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
