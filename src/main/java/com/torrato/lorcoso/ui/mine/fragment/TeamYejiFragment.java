/*
 * Shows one group's performance records as a paged list, reusing the team-user layout, with the
 * group picked from the title given to getInstance. initView sets up the adapter and three
 * triggers: pull-to-refresh, the adapter's load-more and a tap on the status text. Each trigger
 * sets curpage and calls initData. initData needs that adapter. It turns the title into a group
 * number and asks MemberInfoModel.performance_detail for the page. Its callback fills, extends or
 * ends the list, or shows a status message instead.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.adapter.TeamYejiAdapter;

import java.util.ArrayList;

public class TeamYejiFragment extends BaseFragment<MemberInfoModel> {

    private String mTitle;
    Unbinder unbinder;

    /**
     * Current page, counted from 1; a refresh or a status tap resets it to 1, and load-more adds
     * one before requesting.
     */
    private int curpage = 1;
    private ArrayList<TorratoIncomeModel> modelList = new ArrayList<>();
    private TeamYejiAdapter adapter;
    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;

    /**
     * The title goes in the fragment's arguments, where initData reads it back, so a fragment the
     * system recreates keeps it.
     */
    public static TeamYejiFragment getInstance(String title) {
        TeamYejiFragment fragment = new TeamYejiFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teamuser;
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(getActivity());
    }

    /**
     * Titles other than the six checked below leave type unchanged, so the request reuses the
     * previous group, which is 1 on first use.
     */
    private int type = 1; // 1 直接用户 2 间接 3 其他

    @Override
    protected void initData() {
        mTitle = getArguments().getString("title");
        // The title is taken from the arguments on each call; without getInstance's arguments, or
        // with a null title, this throws.
        if (mTitle.equals("直推用户") || mTitle.equals("自购")) {
            type = 1;
        } else if (mTitle.equals("间推用户") || mTitle.equals("直推")) {
            type = 2;
        } else if (mTitle.equals("其他用户") || mTitle.equals("间推")) {
            type = 3;
        }

        mModel.performance_detail(type + "", curpage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                listSwiperefresh.finishRefresh();
                // The response list replaces modelList, so after a load-more it holds only that
                // page.
                modelList = (ArrayList<TorratoIncomeModel>) obj;
                if (modelList != null && modelList.size() > 0) {
                    listRecycleView.setVisibility(View.VISIBLE);
                    listLoad.setVisibility(View.GONE);

                    if (curpage == 1) {
                        // Page 1 replaces all rows, which is how a refresh drops old ones; later
                        // pages are appended after load-more is closed.
                        adapter.setNewData(modelList);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(modelList);
                    }

                    // Fewer than 10 rows means there is no further page: 4 rows on page 1 ends
                    // load-more at once, while 10 rows lets the next scroll request page 2.
                    if (modelList.size() < 10) {
                        adapter.loadMoreEnd();
                    }

                } else {
                    // An empty later page only ends load-more and keeps the rows shown; curpage
                    // stays on that empty page.
                    if (curpage == 1) {
                        listRecycleView.setVisibility(View.GONE);
                        listLoad.setVisibility(View.VISIBLE);
                        listLoad.setText("暂无数据");
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void failed(ResultsModel msg) {
                listSwiperefresh.finishRefresh();
                adapter.loadMoreFail();
                if (curpage == 1) {
                    listRecycleView.setVisibility(View.GONE);
                    listLoad.setVisibility(View.VISIBLE);
                    listLoad.setText("加载异常，请刷新重试");
                } else {
                    // Undoes the load-more increment: if page 2 fails, curpage goes back to 1, so
                    // the next scroll retries page 2.
                    curpage--;
                }
            }
        });
    }

    @Override
    protected void initView() {

        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TeamYejiAdapter(modelList);
        listRecycleView.setAdapter(adapter);

        // Paging is left to the adapter's load-more listener, so the refresh layout's own
        // load-more stays off.
        listSwiperefresh.setEnableLoadMore(false);

        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage = 1;
                initData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request and restored on failure.
                curpage++;
                initData();
            }
        }, listRecycleView);

    }

    @OnClick(R.id.list_load)
    public void onViewClicked() {
        // Tapping the status text after an empty or failed first page starts over at page 1.
        curpage = 1;
        initData();
    }

}
