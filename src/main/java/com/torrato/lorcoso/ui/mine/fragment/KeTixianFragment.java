/*
 * Lists income records from MemberInfoModel.accumulated_income_detail, called with type argument
 * 1, in a RecyclerView whose paging comes from the adapter's load-more. initView builds the
 * adapter and listeners and must run before initData, whose callbacks use them. Page 1 comes from
 * pull-to-refresh or a tap on the status text, and it replaces the rows or shows a status message.
 * Later pages are requested when the list scrolls to its end and are appended. curpage is the
 * shared state that decides which path a response takes.
 */
package com.torrato.lorcoso.ui.mine.fragment;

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
import com.torrato.lorcoso.model.bean.mybean.IncomeModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.adapter.KeTixianAdapter;

import java.util.ArrayList;

/**
 * 可提现
 */
public class KeTixianFragment extends BaseFragment<MemberInfoModel> {


    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;
    Unbinder unbinder;
    private String mTitle;
    /**
     * Page to request; refresh and the status tap reset it to 1, and the adapter's load-more
     * callback advances it.
     */
    private int curpage = 1;
    private KeTixianAdapter adapter;
    /**
     * Initial empty list for the adapter; each response reassigns this field.
     */
    private ArrayList<IncomeModel> modelList = new ArrayList<>();

    public static KeTixianFragment getInstance(String title) {
        KeTixianFragment fragment = new KeTixianFragment();
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(getActivity());
    }

    @Override
    protected void initData() {
        mModel.accumulated_income_detail(curpage, 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                listSwiperefresh.finishRefresh();
                // Unchecked cast of the response to the list type.
                modelList = (ArrayList<IncomeModel>) data;
                // A further page from load-more adds its rows; an empty one ends the paging.
                if (curpage > 1) {
                    if (modelList.isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.addData(modelList);
                        adapter.loadMoreComplete();
                    }
                    return;
                }
                // Page 1: a non-empty list replaces all rows, and an empty or null one hides the
                // list and shows the no-data text.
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
                listSwiperefresh.finishRefresh();
                // Marks the adapter's load-more as failed, for the case where a later page was
                // being fetched, and hides the list behind the error text.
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
        // Only the adapter drives paging here; SmartRefreshLayout keeps just pull-to-refresh.
        listSwiperefresh.setEnableLoadMore(false);
        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage = 1;
                initData();
            }
        });
        // Passing listRecycleView lets the adapter watch that list and request the next page near
        // its end. For example, after page 1 the callback sets curpage to 2, and that response
        // then takes the append branch above.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                curpage += 1;
                initData();
            }
        }, listRecycleView);
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_ketixian;
    }


    @OnClick(R.id.list_load)
    public void onViewClicked() {
        // Same reset-and-reload as a pull to refresh.
        curpage = 1;
        initData();
    }
}
