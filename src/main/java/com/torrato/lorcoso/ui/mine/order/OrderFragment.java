/*
 * Shows a paged list of orders for one order state. Pull-to-refresh, a bus event with flag 153 and
 * a tap on the status text all reset to page 1, and the adapter's load-more asks for the next
 * page. initData sends curpage and order_state to OrderModel.order_list, and its callback either
 * replaces or extends the adapter data. It also toggles the list against the status text.
 * onViewCreated registers with EventBus before building the views, and onDestroy unregisters.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.OrderModel;
import com.torrato.lorcoso.ui.mine.order.adapter.OrderAdapter;
import com.torrato.lorcoso.utils.event.bean.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment<OrderModel> {
    @BindView(R.id.list_recycle_view) RecyclerView listRecycleView;
    @BindView(R.id.list_load) TextView listLoad;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;
    /**
     * Set only by getInstance and sent as a string with every request.
     */
    private int order_state;
    /**
     * One-based page number. Every reload path sets it to 1 before calling initData, and load-more
     * raises it first.
     */
    private int curpage = 1;
    /**
     * Handed to the adapter at creation, then replaced on each success by the page just received.
     */
    private ArrayList<TorratoOrderModel> modelList=new ArrayList<>();
    private OrderAdapter adapter;
    private boolean isFans;
    // order_state and isFans go in the arguments, so a fragment the system recreates keeps them.
    public static OrderFragment getInstance(int order_state,boolean isFans){
        OrderFragment orderFragment=new OrderFragment();
        Bundle args=new Bundle();
        args.putInt("order_state",order_state);
        args.putBoolean("isFans",isFans);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
       order_state=getArguments().getInt("order_state");
       isFans=getArguments().getBoolean("isFans");
       // The same callback handles both the first page and the later ones, and it branches on
       // curpage.
       BaseModel.BaseModelIB callback = new BaseModel.BaseModelIB() {
           @Override
           public void successful(Object object) {
               // The view may be gone when a late answer arrives.
               if (listSwiperefresh==null) return;
               listSwiperefresh.finishRefresh();
               // The response object is cast to a list of orders. Any other type would throw here.
               modelList=(ArrayList<TorratoOrderModel>) object;
               if (modelList!=null&&modelList.size()>0){
                   listRecycleView.setVisibility(View.VISIBLE);
                   listLoad.setVisibility(View.GONE);
                   // Page 1 replaces the adapter's data. Later pages close the pending load-more
                   // before appending.
                   if (curpage==1){
                       adapter.setNewData(modelList);

                   }else{
                       adapter.loadMoreComplete();
                       adapter.addData(modelList);
                   }
                   // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                   // on page 3 calls loadMoreEnd, and no further page is requested.
                   if (modelList.size()<10){
                       adapter.loadMoreEnd();
                   }
               } else if (curpage==1){
                   listRecycleView.setVisibility(View.GONE);
                   listLoad.setVisibility(View.VISIBLE);
                   listLoad.setText("暂无数据");
               } else {
                   // An empty later page ends the paging.
                   adapter.loadMoreEnd();
               }
           }

           @Override
           public void failed(ResultsModel resultsModel) {
               // The refresh indicator is stopped on failure too. An error message replaces the
               // list only when page 1 failed; a later page steps back, to be asked for again.
               if (listSwiperefresh==null) return;
               listSwiperefresh.finishRefresh();
               adapter.loadMoreFail();
               if (curpage==1){
                   listRecycleView.setVisibility(View.GONE);
                   listLoad.setVisibility(View.VISIBLE);
                   listLoad.setText("加载异常，请刷新重试");
               } else {
                   curpage--;
               }
           }
       };
       // The fans' orders (isFans) come from their own list, which takes no state.
       if (isFans) new OrderModel(getActivity()).fans_order_list(curpage+"", callback);
       else new OrderModel(getActivity()).order_list(order_state+"",curpage+"",callback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the first view and unregistered in onDestroy, so events reach this
        // fragment only while it exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
    }


    @Override
    public void initView() {
        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderAdapter(modelList,false);
        listRecycleView.setAdapter(adapter);
        // Pull-up on the refresh layout is turned off, so paging comes only from the adapter's
        // load-more listener.
        listSwiperefresh.setEnableLoadMore(false);  //关闭上拉加载
        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage=1;
                initData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter goes up before the request, so initData fetches the next page.
                curpage++;
                initData();
            }
        }, listRecycleView);    //设置加载更多
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is read from the adapter's current data at the clicked position and
                // passed to the detail screen.
                OrderDetailsActivity.start(getContext(), (TorratoOrderModel) adapter.getData().get(position));
            }
        });

    }


    @Override
    protected OrderModel createModel() {
        return new OrderModel(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, and flag 153 reloads the list from page 1. Other flags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.flag) {
            case 153://刷新订单列表
                curpage = 1;
                initData();
                break;
        }
    }

    /**
     * Tapping the status text, which shows the empty or error message, retries from page 1.
     */
    @OnClick(R.id.list_load)
    public void onViewClicked() {
        curpage = 1;
        initData();
    }
}
