/*
 * Builds the home screen: a pull-to-refresh list under a collapsing app bar, with a single-tab
 * view pager below it. The list holds two items: a banner at position 0 and an earnings card at
 * position 1. HomeModel fills these in with two requests, one at start-up and one on each refresh.
 * Each callback changes its item in place and refreshes only that position. The callbacks rely on
 * the adapter and items built in initData, so initData must have run before any result arrives.
 * Pulling to refresh is only allowed while the app bar is fully expanded.
 */
package com.torrato.lorcoso.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.foundation.utils.statusbar.CustomStatusBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.holder.BannerModel;
import com.torrato.lorcoso.model.bean.holder.GoodModel;
import com.torrato.lorcoso.model.bean.mybean.MtAllMemberEarningsModel;
import com.torrato.lorcoso.model.method.HomeModel;
import com.torrato.lorcoso.ui.adapter.HomeFragmentPagerAdapter;
import com.torrato.lorcoso.ui.home.holder.GoodActivityViewHolder;
import com.torrato.lorcoso.ui.home.holder.HomeBannerHolder;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HomeFragment extends BaseFragment<HomeModel> implements OnRefreshListener {
    @BindView(R.id.home_recyclerView)
    RecyclerView mHomeRecyclerView;

    /**
     * The adapter's item order is fixed by initData. The banner is item 0 and mRecommendGoodsModel
     * is item 1, matching the indexes that the callbacks pass to notifyItemChanged.
     */
    private MultiTypeAdapter mAdapter; //通用适配器
    private BannerModel mBannerModel;
    private HomeBannerHolder mHomeBannerHolder;
    private GoodModel mRecommendGoodsModel;

    @BindView(R.id.ctl_layout)
    CollapsingToolbarLayout mCtlLayout;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.viewStatus)
    View mViewStatus;

    private HomeFragmentPagerAdapter mFragmentAdapter;
    /**
     * One title gives the pager and the tab strip exactly one page.
     */
    private String[] mTitle = {"快速瘦身"};

    @BindView(R.id.vp_main)
    ViewPager mVpMain;

    @BindView(R.id.tab_main)
    SlidingTabLayout mTabMain;

    @BindView(R.id.app_lay)
    AppBarLayout mAppLay;

    public static HomeFragment getInStance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CustomStatusBar.getBarHeight(getActivity()));
        mViewStatus.setLayoutParams(layoutParams);
        // This fragment handles pull-to-refresh itself through onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView() {
        mAppLay.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            // The offset is 0 when the app bar is fully expanded and negative while it collapses.
            // For example, at -40 refresh is disabled, so a downward drag while partly collapsed
            // does not start a refresh.
            if (verticalOffset >= 0) {
                mRefreshLayout.setEnableRefresh(true);// 刷新使能
            } else {
                mRefreshLayout.setEnableRefresh(false);// 刷新禁止
            }
        });

        getBanner();
        getProfitInfo();
    }

    private void getBanner() {
        // The result is written into the existing banner item, item 0 is rebound, and the banner
        // holder is told to start turning.
        mModel.adv_info("1", new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object data) {
                stopRefreshLayout();
                // The result is taken as a raw list of adverts; any other type throws
                // ClassCastException here.
                mBannerModel.setData((ArrayList) data);
                mAdapter.notifyItemChanged(0);
                mHomeBannerHolder.startTurning();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // Failure only shows the error message. In that case the refresh spinner is closed
                // by the delayed finishRefresh in onRefresh.
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    private void getProfitInfo() {
        mModel.total_profit_boss(new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object data) {
                stopRefreshLayout();
                // The result is stored on item 1, and only that row is rebound.
                mRecommendGoodsModel.mtAllMemberEarningsModel = (MtAllMemberEarningsModel) data;
                mAdapter.notifyItemChanged(1);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * The null check covers results that arrive after the views were cleared. The state check
     * means that results from the first load, when no refresh is running, leave the layout alone.
     */
    private void stopRefreshLayout() {
        if (mRefreshLayout != null && mRefreshLayout.getState() == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {
        mAdapter = new MultiTypeAdapter();

        mBannerModel = new BannerModel();
        mHomeBannerHolder = new HomeBannerHolder(getActivity());

        mRecommendGoodsModel = new GoodModel();


        mAdapter.register(BannerModel.class, mHomeBannerHolder);
        mAdapter.register(GoodModel.class, new GoodActivityViewHolder());

        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeRecyclerView.setAdapter(mAdapter);


        // Positions here must stay in line with the indexes passed to notifyItemChanged: banner at
        // 0, earnings at 1.
        List<Object> items = new ArrayList<>();
        items.add(mBannerModel);
        items.add(mRecommendGoodsModel);

        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();

        mFragmentAdapter = new HomeFragmentPagerAdapter(getChildFragmentManager(), mTitle);
        mVpMain.setAdapter(mFragmentAdapter);
        // Keeps one page on each side of the current page alive.
        mVpMain.setOffscreenPageLimit(1);//只缓存一个标签
        mTabMain.setViewPager(mVpMain);
    }


    @Override
    protected HomeModel createModel() {
        return new HomeModel(getActivity());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getBanner();
        getProfitInfo();

        mRefreshLayout.finishRefresh(200);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
