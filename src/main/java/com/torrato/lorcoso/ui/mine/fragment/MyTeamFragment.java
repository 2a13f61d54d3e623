/*
 * Same pager arrangement as MyPerformanceFragment, but for team member lists: three titled tabs,
 * each a MyChildTeamFragment created with its page index. mTitles sets the page count and labels,
 * and every page is kept alive once created.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.method.CommentModel;

public class MyTeamFragment extends BaseFragment<CommentModel> {
    @BindView(R.id.myteam_tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.myteam_viewpager)
    ViewPager viewpager;
    private MyPagerAdapter mAdapter;
    /**
     * The page at index i asks its child for group i + 1.
     */
    private final String[] mTitles = {
            "直推用户","间推用户","其他用户"
    };

    public static MyTeamFragment getInstance() {
        return new MyTeamFragment();
    }

    @Override
    protected CommentModel createModel() {
        return new CommentModel(getActivity());
    }

    @Override
    protected void initView() {
        // Pages belong to this fragment through its child fragment manager.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all three lists alive while switching tabs.
        viewpager.setOffscreenPageLimit(mTitles.length);

        // Must follow setAdapter, because the tabs are built from the adapter.
        tablayout.setViewPager(viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myteam;
    }

    @Override
    protected void initData() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Built once per position; FragmentPagerAdapter reuses a page it has already added.
            return MyChildTeamFragment.getInstance(position);
        }
    }
}
