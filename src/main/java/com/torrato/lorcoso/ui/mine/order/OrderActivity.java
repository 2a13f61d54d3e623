/*
 * Hosts five OrderFragment pages in a ViewPager, with a sliding tab strip titled from mTitles.
 * Each fragment gets an order state code and the isFans extra from the launching Intent. start
 * opens the activity on the tab index passed as choosed. Every back press also posts a
 * RefreshShopCartEvent on BusProvider's bus.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.RefreshShopCartEvent;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity<MemberInfoModel> {
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    @BindView(R.id.order_slidingtab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.order_viewpager)
    ViewPager viewPager;
    /**
     * Matched by index to mFragments, and getPageTitle reads it by position, so both must keep
     * five entries in the same order.
     */
    private final String[] mTitles = {"全部", "待付款", "待发货", "待收货", "已完成"};

    /**
     * Tab to open, from the "choosed" extra, default 0; it must be 0 to 4.
     */
    private int choosed;

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("订单").builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        choosed = getIntent().getIntExtra("choosed", 0);
        // Tab order follows mTitles: index 0 ("全部") gets state 70, then 10, 20, 30 and 40.
        mFragments.add(OrderFragment.getInstance(70, getIntent().getBooleanExtra("isFans", false)));
        mFragments.add(OrderFragment.getInstance(10, getIntent().getBooleanExtra("isFans", false)));
        mFragments.add(OrderFragment.getInstance(20, getIntent().getBooleanExtra("isFans", false)));
        mFragments.add(OrderFragment.getInstance(30, getIntent().getBooleanExtra("isFans", false)));
        mFragments.add(OrderFragment.getInstance(40, getIntent().getBooleanExtra("isFans", false)));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With five pages, a limit of 5 keeps every other page's fragment alive while one is
        // shown.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setViewPager(viewPager);
        // The tab strip and the pager are both moved to choosed so the highlight matches the page
        // shown.
        tabLayout.onPageSelected(choosed);
        viewPager.setCurrentItem(choosed);
    }

    public static void start(Context context, int choosed, boolean fans) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("choosed", choosed);
        intent.putExtra("isFans", fans);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, with 0 as the event's value.
        BusProvider.getInstance().post(new RefreshShopCartEvent(0));
    }

    /**
     * Hands out the prebuilt fragments in mFragments instead of creating new ones in getItem.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }
}
