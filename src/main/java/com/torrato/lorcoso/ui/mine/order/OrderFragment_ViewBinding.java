/*
 * Binds the order list fragment's three views under the given root onto its fields. Taps on the
 * status text go to onViewClicked through a debounced listener. Calling unbind clears the fields,
 * then detaches that listener, and it throws if called twice.
 */
package com.torrato.lorcoso.ui.mine.order;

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

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View listLoadView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // The status text is found first, so the same reference can take both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
    target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
    listLoadView = view;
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
    OrderFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLoad = null;
    target.listRecycleView = null;
    target.listSwiperefresh = null;

    // Detaching the listener drops its captured fragment reference, after the fragment's fields
    // are already cleared.
    listLoadView.setOnClickListener(null);
    listLoadView = null;
  }
}
