/*
 * Shows the trial-pack pick-up records as three swipeable tabs, each page a PickUpGoodsFragment
 * that loads its own list for one type code. initView builds the fragments first, then the
 * adapter, then hands the pager to the tab strip, which reads its page titles from that adapter.
 * The adapter takes page titles from its own array and pages from the activity's fragment list, so
 * both must keep the same order and length. start opens the screen with no extras.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.base.UiActivity;

import java.util.ArrayList;

public class PickUpGoodsDetailActivity extends UiActivity {

    @BindView(R.id.order_slidingtab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.order_viewpager)
    ViewPager viewPager;

    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("试用装提货明细").builder();
    }

    @Override
    protected void initView() {
        // Page i shows mFragments.get(i) under mTitle[i], so the codes "2", "0", "1" line up with
        // 全部, 待发货 and 已发货 in that order.
        mFragments.add(PickUpGoodsFragment.getInstance("2"));
        mFragments.add(PickUpGoodsFragment.getInstance("0"));
        mFragments.add(PickUpGoodsFragment.getInstance("1"));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, PickUpGoodsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {

    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private String[] mTitle = {"全部", "待发货", "已发货"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so adding a title without a matching fragment makes
            // getItem throw.
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView instead of creating a new fragment per call.
            return mFragments.get(position);
        }
    }
}
