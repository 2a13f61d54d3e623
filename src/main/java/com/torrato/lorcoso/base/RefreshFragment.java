package com.torrato.lorcoso.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.torrato.foundation.widget.ListRefreshState;
import com.torrato.foundation.widget.RecyclerViewEmptySupport;
import com.torrato.foundation.widget.adapter.BaseRecyclerViewAdapter;
import com.torrato.foundation.widget.decortion.FixLinearLayoutManager;
import com.torrato.foundation.widget.decortion.GridSpaceItemDecoration;
import com.torrato.foundation.widget.decortion.SpaceItemDecoration;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;

import java.util.ArrayList;

/**
 * Fragment form of RefreshActivity: a paged, pull-to-refresh list of T loaded through model M.
 * Pages start at 1; the subclass loads page kPage in loadListData and hands the rows to
 * setListData. The layout (base_refresh_layout unless getLayoutId is overridden) holds a
 * SmartRefreshLayout refreshLayout, a RecyclerViewEmptySupport base_recycle_view and a
 * layout_content that takes the empty view.
 */
public abstract class RefreshFragment<T, M extends BaseModel> extends BaseFragment<M>
    implements OnRefreshLoadMoreListener {

  /**
   * A first page shorter than this turns load-more off.
   */
  protected final int kPageSize = 5;
  public int kPage = 1;
  private ListRefreshState _RefreshState;
  public SmartRefreshLayout refreshLayout;
  public RecyclerViewEmptySupport mRecyclerView;
  protected int spanCount = 2;
  // 数据源
  protected ArrayList<T> _dataSource = new ArrayList<T>();
  // 数据适配器
  public BaseRecyclerViewAdapter _adapter;

  @Override
  public int getLayoutId() {
    return R.layout.base_refresh_layout;
  }

  /**
   * True gives a grid of spanCount columns, false a one-column list. The fragments' rows (posts,
   * comments, team members, pick-ups) are full-width, so the list is the default here.
   */
  protected boolean getSortType() {
    return false;
  }

  @Override
  protected void initView() {
    View root = getView();
    refreshLayout = root.findViewById(R.id.refreshLayout);
    mRecyclerView = root.findViewById(R.id.base_recycle_view);
    LinearLayout emptyLayout = root.findViewById(R.id.layout_content);

    refreshLayout.setOnRefreshLoadMoreListener(this);

    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_div_5);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // Zero change duration stops item updates from flashing.
    mRecyclerView.getItemAnimator().setChangeDuration(0);
    if (!getSortType()) {
      mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
      mRecyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));
    } else {
      mRecyclerView.addItemDecoration(
          new GridSpaceItemDecoration(spanCount, spacingInPixels, false));
      mRecyclerView.setLayoutManager(
          new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager.VERTICAL, false));
    }

    // One empty view, shown in layout_content while the list has no rows.
    View emptyView = emptyView();
    emptyLayout.addView(emptyView);

    _adapter = new ListViewAdapter(getActivity(), _dataSource);
    mRecyclerView.setAdapter(_adapter);
    mRecyclerView.setEmptyView(emptyView);

    _RefreshState = ListRefreshState.LS_INIT;
    kPage = 1;
    loadListData();
  }

  /**
   * 自定义 Adapter 继承基类
   */
  protected class ListViewAdapter extends BaseRecyclerViewAdapter {

    public ListViewAdapter(Context ctx, ArrayList list) {
      super(ctx, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
      return RefreshFragment.this.getViewHolder(viewType);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
      RefreshFragment.this.BindViewHolder(holder, position, viewType, item);
    }
  }

  /**
   * 绘制布局，子类实现
   */
  public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

  /**
   * 数据绑定，子类实现
   */
  public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int itemPos, int viewType,
      Object items);

  /**
   * Loads page kPage, asynchronously, and hands the rows to setListData.
   */
  public abstract void loadListData();

  /**
   * Puts a loaded page in the list: the first load and a refresh replace the rows, a further page
   * is appended. A null page clears the list.
   */
  public void setListData(ArrayList<T> data) {
    // The view may be gone when a late answer arrives.
    if (refreshLayout == null || _adapter == null) {
      return;
    }
    if (data != null) {
      if (_RefreshState == ListRefreshState.LS_INIT
          || _RefreshState == ListRefreshState.LS_Refresh) {
        _dataSource = data;
        _adapter.setDatas(_dataSource);
        refreshLayout.finishRefresh();
        if (data.size() < kPageSize) {
          refreshLayout.setEnableLoadMore(false);
        } else {
          refreshLayout.setNoMoreData(false);
          refreshLayout.setEnableLoadMore(true);
        }
      } else {
        if (data.size() == 0) {
          refreshLayout.setNoMoreData(true);
        }
        _adapter.addItems(data);
      }
      _dataSource = _adapter.getData();
    } else {
      _adapter.setDatas(new ArrayList<T>());
      refreshLayout.finishRefresh();
    }
    refreshLayout.finishLoadMore();
  }

  /**
   * 无数据显示view 可以自定义
   */
  protected View emptyView() {
    return View.inflate(getActivity(), R.layout.empty_layout, null);
  }

  /**
   * 上拉加载更多
   */
  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    _RefreshState = ListRefreshState.LS_LoadMore;
    kPage++;
    loadListData();
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    _RefreshState = ListRefreshState.LS_Refresh;
    kPage = 1;
    loadListData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    refreshLayout = null;
    mRecyclerView = null;
    _adapter = null;
  }
}
