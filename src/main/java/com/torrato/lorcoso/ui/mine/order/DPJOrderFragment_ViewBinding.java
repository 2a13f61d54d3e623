/*
 * Binds DPJOrderFragment's three view fields from the inflated layout. It connects clicks on
 * list_load to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener.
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

public class DPJOrderFragment_ViewBinding implements Unbinder {
  private DPJOrderFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296633;

  @UiThread
  public DPJOrderFragment_ViewBinding(final DPJOrderFragment target, View source) {
    this.target = target;

    View view;
    // A required view: binding fails if the layout has no list_load.
    view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
    target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
    view2131296633 = view;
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
    DPJOrderFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLoad = null;
    target.listRecycleView = null;
    target.listSwiperefresh = null;

    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
