/*
 * Base activity for a RecyclerView list with pull-to-refresh and load-more, which shows an empty
 * view while the list has no rows. initView binds the views and picks a grid or a linear layout
 * with spacing. It then attaches an adapter that hands view types, holder creation and binding to
 * subclass methods, and starts the first load. Each refresh or load-more sets _RefreshState and
 * kPage, then calls loadListData. The subclass fetches that page and passes the result to
 * setListData, which replaces or appends rows and closes the refresh and load-more indicators.
 * After each result, _dataSource refers to the adapter's own list.
 */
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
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

public abstract class RefreshActivity<T, M extends BaseModel> extends BaseActivity<M>
    implements OnRefreshLoadMoreListener {

  /**
   * This is the default page size: pageSize() returns it unless overridden, and
   * reloadData(ArrayList) compares each first page against that value.
   */
  protected final int kPageSize = 5;
  /**
   * Page counter: it is 1 on init and refresh and goes up by one before each load-more, so
   * loadListData can read the page it should fetch.
   */
  public int kPage = 1;
  private ListRefreshState _RefreshState;
  public SmartRefreshLayout refreshLayout;
  public RecyclerViewEmptySupport mRecyclerView;
  protected int spanCount = 2;
  protected int orientation = LinearLayoutManager.VERTICAL;// LinearLayoutManager: VERTICAL or HORIZONTAL
  // 数据源
  protected ArrayList<T> _dataSource;
  // 数据适配器
  public BaseRecyclerViewAdapter _adapter;
  protected int spacingInPixels;

  protected void setRefreshEnabeld(boolean enabeld) {
    refreshLayout.setEnabled(enabeld);
  }

  /**
   * true, the default, selects a GridLayoutManager with getSpanCount columns; false selects a
   * FixLinearLayoutManager.
   */
  protected boolean getSortType() {
    return true;
  }

  /**
   * Returning true skips the spacing decoration in both layouts.
   */
  protected boolean showDivider() {
    return false;
  }

  public RefreshActivity() {
    _dataSource = new ArrayList<T>();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_refresh_layout;
  }

  /**
   * 分頁大小
   */
  protected int pageSize() {
    return kPageSize;
  }


  private LinearLayout mEmptyLayout;

  private int preScrollState;

  @Override
  protected void initView() {
    refreshLayout = findViewById(R.id.refreshLayout);
    mRecyclerView = findViewById(R.id.base_recycle_view);
    mEmptyLayout = findViewById(R.id.layout_content);

    refreshLayout.setOnRefreshLoadMoreListener(this);

    spacingInPixels = getSpacingInPixels();
    // Spacing and orientation are read before the layout manager is built; orientation affects
    // only the grid branch.
    orientation = getOrientation();

    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // A zero change duration makes item updates redraw in place, without the cross-fade of the
    // default animator.
    mRecyclerView.getItemAnimator().setChangeDuration(0);
    if (!getSortType()) {
      if (!showDivider())
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
      mRecyclerView.setLayoutManager(new FixLinearLayoutManager(this));
    } else {
      if (!showDivider())
        mRecyclerView.addItemDecoration(
            new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
      mRecyclerView.setLayoutManager(
          new GridLayoutManager(this, getSpanCount(), orientation, false));
    }

    // One empty view, shown in layout_content while the list has no rows.
    View emptyView = emptyView();
    mEmptyLayout.addView(emptyView);

    _adapter = new ListViewAdapter(this, _dataSource);
    mRecyclerView.setAdapter(_adapter);
    mRecyclerView.setEmptyView(emptyView);

    // The init state makes the first result replace the rows; kPage restarts at 1 and loading
    // begins at once.
    _RefreshState = ListRefreshState.LS_INIT;
    kPage = 1;
    updateData();
  }


  @Override
  public void onPause() {
    super.onPause();
    if (refreshLayout != null && refreshLayout.getState() == RefreshState.RefreshFinish) {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * 自定义 Adapter 继承基类
   */
  protected class ListViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Each adapter callback defers to the activity, so subclasses implement getViewHolder,
     * BindViewHolder and getListItemViewType instead of writing an adapter.
     */
    @Override
    public int getItemViewType(int position) {
      return RefreshActivity.this.getListItemViewType(position);
    }

    public ListViewAdapter(Context ctx, ArrayList list) {
      super(ctx, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

      return RefreshActivity.this.getViewHolder(viewType);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
      RefreshActivity.this.BindViewHolder(holder, position, viewType, item);
    }


  }

  /**
   * 绘制布局，子类实现
   *
   * @param viewType 不同样式Type （Switch）
   */
  public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

  /**
   * 数据绑定，子类实现
   *
   * @param holder 绑定
   * @param itemPos 位置
   */
  public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int itemPos, int viewType,
      Object items);

  protected boolean isPaged() {
    return true;
  }

  /**
   * 如使用 RecyclerView 布局管理器为 GridLayoutManager
   * 每行分为列個数
   */
  protected int getSpanCount() {
    return spanCount;
  }

  /**
   * 布局分为方向
   * 默认為 LinearLayoutManager.VERTICAL 纵向 列表
   */
  protected int getOrientation() {
    return orientation;
  }

  /**
   * Gets the spacing in pixels.
   */
  protected int getSpacingInPixels() {
    // The spacing is the dimen_div_5 resource converted to whole pixels.
    return this.getResources().getDimensionPixelSize(R.dimen.dimen_div_5);
  }

  /**
   * 步骤一：更新数据
   */
  private void updateData() {
    loadListData();
  }

  /**
   * 步骤二：跳转加载数据，异步方法 调用 步骤三
   */
  public abstract void loadListData();


  /**
   * 步骤三：加载数据
   */
  private void reloadData(ArrayList<T> data) {
    // With the default page size of 5, a first page of 3 rows replaces the list and turns
    // load-more off, while 5 rows clear no-more-data and turn it on. A load-more page of 0 rows
    // marks no more data. A null result in either state clears the list.
    if (data != null) {
      if (_RefreshState == ListRefreshState.LS_INIT
          || _RefreshState == ListRefreshState.LS_Refresh) {
        _dataSource = data;
        _adapter.setDatas(_dataSource);
        refreshLayout.finishRefresh();
        //设置完成之后 再来设置再次刷新
        if (data.size() < pageSize()) {
          refreshLayout.setEnableLoadMore(false);
        } else {
          refreshLayout.setNoMoreData(false);
          refreshLayout.setEnableLoadMore(true);
        }
      } else {
        refreshLayout.finishLoadMore();
        if (data.size() == 0) {
          refreshLayout.setNoMoreData(true);
        }
        _adapter.addItems(data);
      }
      _dataSource = _adapter.getData();
    } else {
      _adapter.setDatas(new ArrayList<T>());
      _dataSource = _adapter.getData();
      refreshLayout.finishRefresh();
    }
    // This runs on every path through this method, so the load-more indicator is closed even after
    // a refresh.
    refreshLayout.finishLoadMore();
  }

  //是否可以设置分页
  private void reloadData(ArrayList<T> data, boolean isEnableLoadMore) {
    // After a first page, the caller's flag decides whether load-more stays enabled; a load-more
    // result is only appended, and this method does not set no-more-data.
    if (data != null) {
      // Init and refresh replace the rows; a further page is appended.
      if (_RefreshState == ListRefreshState.LS_INIT
          || _RefreshState == ListRefreshState.LS_Refresh) {
        _dataSource = data;
        _adapter.setDatas(_dataSource);
        refreshLayout.finishRefresh();
        //设置完成之后 再来设置再次刷新
        refreshLayout.setEnableLoadMore(isEnableLoadMore);
      } else {
        _adapter.addItems(data);
      }
      _dataSource = _adapter.getData();
    } else {
      _adapter.setDatas(new ArrayList<T>());
      _dataSource = _adapter.getData();
      refreshLayout.finishRefresh();
    }
    refreshLayout.finishLoadMore();
  }

  //设置数据 新增方法 可以自定义 刷新方式
  public void setListData(ArrayList<T> data, boolean isEnableLoadMore) {
    // This variant takes the load-more switch from the caller instead of comparing the page size
    // with pageSize().
    this.reloadData(data, isEnableLoadMore);
  }

  public void setListData(ArrayList<T> data) {
    this.reloadData(data);
  }

  /**
   * 无数据显示view 可以自定义
   */
  protected View emptyView() {
    // A view returned by getEmptyView takes precedence; otherwise R.layout.empty_layout is
    // inflated with no parent, so initView can add it to its container.
    View view = getEmptyView();
    if (view == null) {
      return View.inflate(this, R.layout.empty_layout, null);
    }
    return view;
  }

  protected View getEmptyView() {
    return null;
  }


  /**
   * 获取 Adapter.
   *
   * @return the getAdapter
   */
  protected BaseRecyclerViewAdapter getAdapter() {
    return null;
  }

  /**
   * 设置行数
   */
  protected int getItemCount() {
    // Returns pageSize(), not the number of loaded rows; getCount gives that number.
    return pageSize();
  }

  /**
   * 上拉加载更多
   */
  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The state is set before kPage changes and loading starts, so the result is appended; for
    // example, page 1 becomes page 2.
    _RefreshState = ListRefreshState.LS_LoadMore;
    kPage++;
    this.updateData();
  }

  /**
   * 下拉刷新
   */
  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // A refresh resets to page 1, and its result replaces every row.
    _RefreshState = ListRefreshState.LS_Refresh;
    kPage = 1;
    this.updateData();
  }

  /**
   * 具有几種样式
   */
  public int getListItemViewType(int position) {
    return 0;
  }

  /**
   * 無數據時 提示文字
   */
  protected String getEmptyText() {
    return "暂无数据";
  }

  /**
   * 無數據時 顯示icon
   */
  protected int getEmptyIcon() {
    return R.mipmap.no_data;
  }

  /**
   * @return the data count
   */
  protected int getCount() {
    // This reads _dataSource, which after each result is the adapter's own list.
    return _dataSource.size();
  }

  /**
   * @return the data item
   */
  protected T getItem(int position) {
    return _dataSource.get(position);
  }

  //设置Adapter
  public void setListAdapter(BaseRecyclerViewAdapter adapter) {
    // Only the field changes; this method does not give the adapter to mRecyclerView.
    this._adapter = adapter;
  }

}
