/*
 * Connects a DaiJiesuanFragment to its inflated layout. The constructor looks up the three views
 * by id, stores them in the fragment's fields and routes clicks on the status text to
 * onViewClicked, and unbind undoes all of it. unbind may run once; a second call throws because
 * target has already been cleared.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.lorcoso.R;

public class DaiJiesuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and null marks the binding as released.
   */
  private DaiJiesuanFragment target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View listLoadClickView;

  @UiThread
  public DaiJiesuanFragment_ViewBinding(final DaiJiesuanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting this description, if the layout has no view with the id.
    view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
    target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
    listLoadClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers a single
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listRecycleView = Utils.findRequiredViewAsType(source, R.id.list_recycle_view, "field 'listRecycleView'", RecyclerView.class);
    target.listSwiperefresh = Utils.findRequiredViewAsType(source, R.id.list_swiperefresh, "field 'listSwiperefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiJiesuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.listLoad = null;
    target.listRecycleView = null;
    target.listSwiperefresh = null;

    listLoadClickView.setOnClickListener(null);
    listLoadClickView = null;
  }
}
