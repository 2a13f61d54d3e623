/*
 * Provides the pages of a goods-detail tab pager: page 0 shows the detail of the goods model
 * passed in, and every later page is a GoodFragment built from its index. The titles array sets
 * both the page count and the tab labels.
 */
package com.torrato.lorcoso.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.ui.activity.fragment.GoodDetailFragment;
import com.torrato.lorcoso.ui.home.fragment.GoodFragment;

public class GoodDetailFragmentPagerAdapter extends FragmentPagerAdapter {
    public String[] mTitles;
    private TorratoGoodsModel torratoGoodsModel;

    public GoodDetailFragmentPagerAdapter(FragmentManager fm, String[] titles, TorratoGoodsModel torratoGoodsModel) {
        super(fm);
        this.torratoGoodsModel = torratoGoodsModel;
        // An empty title array is rejected with a NullPointerException. A null array fails
        // earlier, on the length read itself.
        if (titles.length == 0) {
            throw new NullPointerException("title is not null");
        }
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? GoodDetailFragment.getInstance(torratoGoodsModel, position) : GoodFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions come from getCount, so they always fall within mTitles.
        return mTitles[position];
    }
}
