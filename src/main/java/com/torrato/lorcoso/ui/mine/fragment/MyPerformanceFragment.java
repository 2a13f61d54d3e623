/*
 * Hosts three performance tabs in a ViewPager linked to a SlidingTabLayout, with one
 * MyChildPerformanceFragment per title. mTitles sets both the page count and the tab labels, and
 * each page's index becomes its child's position argument. It reuses the fragment_myteam layout
 * that MyTeamFragment also inflates.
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

public class MyPerformanceFragment extends BaseFragment<CommentModel> {
    @BindView(R.id.myteam_tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.myteam_viewpager)
    ViewPager viewpager;
    private MyPagerAdapter mAdapter;
    /**
     * Array order sets page order; the child at index i sends i + 1 with its request.
     */
    private final String[] mTitles = {
            "自购","直推","间推"
    };

    public static MyPerformanceFragment getInstance() {
        return new MyPerformanceFragment();
    }

    @Override
    protected CommentModel createModel() {
        return new CommentModel(getActivity());
    }

    @Override
    protected void initView() {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all three pages created, so switching tabs does
        // not rebuild them.
        viewpager.setOffscreenPageLimit(mTitles.length);

        // Called after setAdapter, since the tab layout takes its titles and count from the
        // pager's adapter.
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
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so each page is built once.
            return MyChildPerformanceFragment.getInstance(position);
        }
    }
}
