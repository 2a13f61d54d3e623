/*
 * Shows one order state's orders in a paged, pull-to-refresh list, keeping only orders whose
 * evaluation_state is 0. initData asks the server for page curpage and fills the list from the
 * answer. A pull-to-refresh, a tap on the empty text, or an EventBus MessageEvent with flag 153
 * sets curpage to 1 and reloads; the adapter's load-more raises curpage and fetches the next page.
 * modelList is the adapter's data, so page 1 clears it and later pages add to it. ButterKnife
 * binds the views in onCreateView, and initView needs them, so it runs from onViewCreated.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.OrderModel;
import com.torrato.lorcoso.ui.mine.order.adapter.DPJOrderAdapter;
import com.torrato.lorcoso.utils.event.bean.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function:待评价的订单
 */
public class DPJOrderFragment extends BaseFragment<OrderModel> {
    private DPJOrderAdapter adapter;
    /**
     * Page number, 1-based, sent to the server as a string; it is reset to 1 on every reload.
     */
    private int curpage = 1;
    /**
     * Read from the arguments on every initData call.
     */
    private int order_state;
    private ArrayList<TorratoOrderModel> modelList = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private boolean isFans;
    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;

    /**
     * order_state and isFans go in the fragment's arguments, so a fragment the system recreates
     * keeps them.
     */
    public static DPJOrderFragment getInstance(int order_state, boolean isfans) {
        DPJOrderFragment frag = new DPJOrderFragment();
        Bundle args = new Bundle();
        args.putInt("order_state", order_state);
        args.putBoolean("isFans", isfans);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void initData() {
        // getInstance sets these arguments; without them getArguments() returns null.
        order_state = getArguments().getInt("order_state");
        isFans = getArguments().getBoolean("isFans");

        // The answer comes back through successful or failed, where the current curpage decides
        // between replacing and adding rows.
        new OrderModel(getActivity()).order_list(order_state + "", curpage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // The view may be gone when a late answer arrives.
                if (listSwiperefresh == null) {
                    return;
                }
                listSwiperefresh.finishRefresh();
                // a refresh starts the list over
                if (curpage == 1) {
                    modelList.clear();
                }
                // The success value must be a list of TorratoOrderModel.
                ArrayList<TorratoOrderModel> tempList = (ArrayList<TorratoOrderModel>) o;
                for (int i = 0; i < tempList.size(); i++) {
                    // For example, a page of 10 orders with 3 already evaluated adds 7 rows.
                    if (tempList.get(i).evaluation_state == 0) {
                        modelList.add(tempList.get(i));
                    }
                }
                // modelList also holds earlier pages, so on a later page this holds whenever
                // earlier pages had rows.
                if (modelList != null && modelList.size() > 0) {
                    listRecycleView.setVisibility(View.VISIBLE);
                    listLoad.setVisibility(View.GONE);
                    if (curpage == 1) {
                        adapter.setNewData(modelList);
                    } else {
                        adapter.loadMoreComplete();
                        // modelList is the adapter's own list, which this page's rows have already
                        // joined.
                        adapter.notifyDataSetChanged();
                    }
                    // A page of fewer than 10 orders from the server is the last one.
                    if (tempList.size() < 10) {
                        // tempList is counted before filtering, so a full page of 10 whose orders
                        // were all evaluated still allows another load.
                        adapter.loadMoreEnd();
                    }
                } else {
                    // An empty later page leaves the current rows as they are.
                    if (curpage == 1) {
                        listRecycleView.setVisibility(View.GONE);
                        listLoad.setVisibility(View.VISIBLE);
                        listLoad.setText("暂无数据");
                    }
                }

            }

            @Override
            public void failed(ResultsModel errorMsg) {
                if (listSwiperefresh == null) {
                    return;
                }
                listSwiperefresh.finishRefresh();
                // Marks the failed page so the adapter can offer a retry, which asks for that page
                // again.
                adapter.loadMoreFail();
                // On page 1 the list is hidden and the error text is shown; the text can be tapped
                // to reload.
                if (curpage == 1) {
                    listRecycleView.setVisibility(View.GONE);
                    listLoad.setVisibility(View.VISIBLE);
                    listLoad.setText("加载异常，请刷新重试");
                } else {
                    // For example, page 3 fails, curpage goes back to 2, and the next load-more
                    // asks for 3 again.
                    curpage--;
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the first view and unregistered in onDestroy; a later view of the same
        // instance finds it registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DPJOrderAdapter(modelList,false);
        listRecycleView.setAdapter(adapter);
        // SmartRefreshLayout does only pull-to-refresh; paging comes from the adapter's listener.
        listSwiperefresh.setEnableLoadMore(false);
        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage = 1;
                initData();
            }
        });
        // The adapter calls this when listRecycleView scrolls to the end of its rows.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request; a failure steps it back.
                curpage++;
                initData();
            }
        }, listRecycleView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the filtered list, so it opens the order shown in that row.
                OrderDetailsActivity.start(getContext(), (TorratoOrderModel) adapter.getData().get(position));
            }
        });
    }

    @Override
    protected OrderModel createModel() {
        return new OrderModel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super inflates the layout fills the @BindView fields; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the request callbacks check before touching
        // views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.list_load)
    public void onViewClicked() {
        curpage = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other flags are ignored; the handler runs on the main thread, so it can touch views.
        if (event.flag == 153) {
            curpage = 1;
            initData();
        }
    }
}
