/*
 * Shows one page of income records from MemberInfoModel.accumulated_income_detail in a
 * RecyclerView, and shows a status TextView instead when the result is empty or the request fails.
 * initView must run before initData because the callbacks use the adapter it creates.
 * Pull-to-refresh, a tap on the status text and the load-more listener all lead to initData, which
 * reads the shared curpage field. Each successful response replaces the adapter's rows rather than
 * adding to them.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.IncomeModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.adapter.KeTixianAdapter;

import java.util.ArrayList;

/**
 * 待结算
 */
public class DaiJiesuanFragment extends BaseFragment<MemberInfoModel> {

    private String mTitle;
    /**
     * Page number sent with each request; refresh and a tap on the status text reset it to 1.
     */
    private int curpage = 1;
    private KeTixianAdapter adapter;
    /**
     * Starts empty so the adapter built in initView has a list to hold; initData then reassigns
     * this field to each response list.
     */
    private ArrayList<IncomeModel> modelList = new ArrayList<>();
    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;

    public static DaiJiesuanFragment getInstance(String title) {
        DaiJiesuanFragment fragment = new DaiJiesuanFragment();
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(getActivity());
    }

    @Override
    protected void initData() {
        // The second argument is 2 here, where KeTixianFragment passes 1 to the same call; curpage
        // goes out unchanged as the page.
        mModel.accumulated_income_detail(curpage, 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The refresh spinner is stopped first, so it ends on every outcome, including an
                // empty list.
                listSwiperefresh.finishRefresh();
                // Unchecked cast; a null response falls to the else branch below and shows the
                // no-data text.
                modelList = (ArrayList<IncomeModel>) data;
                if (modelList != null && modelList.size() > 0) {
                    listRecycleView.setVisibility(View.VISIBLE);
                    listLoad.setVisibility(View.GONE);
                    adapter.setNewData(modelList);
                } else {
                    listRecycleView.setVisibility(View.GONE);
                    listLoad.setVisibility(View.VISIBLE);
                    listLoad.setText("暂无数据");
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure the list is hidden and the status text asks for a retry; tapping it
                // calls onViewClicked, which reloads page 1.
                listSwiperefresh.finishRefresh();
                adapter.loadMoreFail();
                listRecycleView.setVisibility(View.GONE);
                listLoad.setVisibility(View.VISIBLE);
                listLoad.setText("加载异常，请刷新重试");
            }
        });
    }

    @Override
    protected void initView() {
        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KeTixianAdapter(modelList);
        listRecycleView.setAdapter(adapter);
        // SmartRefreshLayout's own load-more is switched off, so the load-more listener below is
        // not fired from it while this stays false.
        listSwiperefresh.setEnableLoadMore(false);
        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage = 1;
                initData();
            }
        });
        listSwiperefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances curpage, then initData requests that page.
                curpage += 1;
                initData();
            }
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_daijiesuan;
    }


    @OnClick(R.id.list_load)
    public void onViewClicked() {
        // Same reset-and-reload as a pull to refresh.
        curpage = 1;
        initData();
    }
}
