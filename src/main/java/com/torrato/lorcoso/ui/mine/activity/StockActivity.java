/*
 * Shows the stock detail list in a RecyclerView inside a SmartRefreshLayout. Every load path goes
 * through initData: the pull-to-refresh gesture, the load-more request at the list's end and the
 * list_load button. Refresh and the button set curpage to 1 before loading, and load-more
 * increments it. initData appends ten new MemberInfoModel entries to the shared modelList and
 * passes that same list to adapter.setNewData. The adapter is therefore always backed by
 * modelList.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.adapter.KuCunAdapter;

import java.util.ArrayList;

/**
 * 库存明细
 */
public class StockActivity extends BaseActivity<CommentModel> {

    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;
    Unbinder unbinder;
    private int curpage = 1;
    private KuCunAdapter adapter;
    private ArrayList<MemberInfoModel> modelList = new ArrayList<>();

    @Override
    protected CommentModel createModel() {
        return new CommentModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("库存明细").builder();
    }

    @Override
    protected void initView() {
        listRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that initData later fills, so the list and the
        // adapter share state.
        adapter = new KuCunAdapter(modelList);
        listRecycleView.setAdapter(adapter);
        // Turns off the layout's own load-more so that paging only runs through the adapter's
        // listener registered below.
        listSwiperefresh.setEnableLoadMore(false);
        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                curpage = 1;
                initData();
            }
        });
        // Passing the RecyclerView lets the adapter fire onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                curpage++;
                initData();
            }
        }, listRecycleView);
    }

    @Override
    protected void initData() {
        // Page 1 (start, refresh, reload) starts the list again; each further page appends ten
        // entries.
        if (curpage == 1) {
            modelList.clear();
        }
        for (int i = 0; i < 10; i++) {
            modelList.add(new MemberInfoModel(this));
        }
        adapter.setNewData(modelList);
        listSwiperefresh.finishRefresh();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StockActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R.id.list_load)
    public void onViewClicked() {
        // Matches the refresh gesture: back to the first page, then load.
        curpage = 1;
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kucun;
    }

}
