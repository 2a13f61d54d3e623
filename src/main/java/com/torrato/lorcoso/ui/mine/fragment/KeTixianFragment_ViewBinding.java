/*
 * Connects a KeTixianFragment to its inflated layout. The constructor finds the status text, list
 * and refresh layout by id, assigns them to the fragment and routes status-text clicks to
 * onViewClicked, and unbind clears those fields and the listener. unbind may run only once;
 * afterwards target is null and another call throws.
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

public class KeTixianFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private KeTixianFragment target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View listLoadClickView;

  @UiThread
  public KeTixianFragment_ViewBinding(final KeTixianFragment target, View source) {
    this.target = target;

    View view;
    // Fails with this description if no view with the id exists in source.
    view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
    target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
    listLoadClickView = view;
    // Debounced, so quick repeat taps give one reload.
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
    KeTixianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any second unbind throws at the check above.
    this.target = null;

    target.listLoad = null;
    target.listRecycleView = null;
    target.listSwiperefresh = null;

    listLoadClickView.setOnClickListener(null);
    listLoadClickView = null;
  }
}
