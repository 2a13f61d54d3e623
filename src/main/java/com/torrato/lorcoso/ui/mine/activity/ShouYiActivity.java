/*
 * Shows the member's cumulative income above two tabs, 自己卖出 and 他人卖出, backed by KeTixianFragment
 * and DaiJiesuanFragment. initView reads the income once from the stored current member. It then
 * creates the two fragments, titling each from mTitles. Finally it wires the adapter, the pager
 * and the tab strip in that order. The adapter counts pages from the fragment list but titles them
 * from mTitles, so the two must stay the same length and order. start needs only a Context and
 * passes no extras.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.ui.mine.fragment.DaiJiesuanFragment;
import com.torrato.lorcoso.ui.mine.fragment.KeTixianFragment;
import com.torrato.lorcoso.utils.StringUtils;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

/**
 * 累计收益界面
 */
public class ShouYiActivity extends BaseActivity<CommentModel> {

    @BindView(R.id.shouyi_tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.txt_income)
    TextView mTxtIncome;
    @BindView(R.id.shouyi_viewpager)
    ViewPager viewpager;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Used both as tab titles and as the argument passed to each fragment, so index 0 belongs to
     * KeTixianFragment and index 1 to DaiJiesuanFragment.
     */
    private final String[] mTitles = new String[]{"自己卖出","他人卖出"};
    private MyPagerAdapter mAdapter;

    @Override
    protected CommentModel createModel() {
        return new CommentModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("累计收益").builder();
    }

    @Override
    protected void initView() {
        // "0.00" is passed to StringUtils.getText as the fallback text for the stored
        // cumulative_income.
        mTxtIncome.setText(StringUtils.getText(DatasStore.getCurMember().cumulative_income,"0.00"));
        mFragments.add(KeTixianFragment.getInstance(mTitles[0]));
        mFragments.add(DaiJiesuanFragment.getInstance(mTitles[1]));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // With only two pages a limit of 2 keeps both created the whole time.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setViewPager(viewpager);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShouYiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shouyi;
    }

    @Override
    protected void initData() {

    }

    /**
     * FragmentPagerAdapter keeps each fragment attached once created, which suits this small fixed
     * set of two.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Counted from the fragment list, while getPageTitle indexes mTitles, so both must
            // have two entries.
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
}
