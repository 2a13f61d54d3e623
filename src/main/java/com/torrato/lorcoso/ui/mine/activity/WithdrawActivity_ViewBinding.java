/*
 * Binds WithdrawActivity's view fields and routes clicks on the withdraw-all and submit views to
 * its onViewClicked. The constructor finds every view under the given root, or under the window's
 * decor view, and fails on a missing id or a wrong type. It keeps both click views so unbind can
 * remove their listeners. unbind releases the activity, nulls its fields and clears those two
 * listeners.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Held only so unbind can detach the listeners set on these views.
   */
  private View quanbutixianClickView;
  private View submitClickView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tixianCount = Utils.findRequiredViewAsType(source, R.id.tixian_count, "field 'tixianCount'", TextView.class);
    target.tixianTixian = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'tixianTixian'", EditText.class);
    // findRequiredView followed by castView is used because the same view serves both as a field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.tixian_quanbutixian, "field 'tixianQuanbutixian' and method 'onViewClicked'");
    target.tixianQuanbutixian = Utils.castView(view, R.id.tixian_quanbutixian, "field 'tixianQuanbutixian'", TextView.class);
    quanbutixianClickView = view;
    // The debouncing listener ignores a further tap that arrives before the main thread has run
    // the reset it posts after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian_submit, "field 'tixianSubmit' and method 'onViewClicked'");
    target.tixianSubmit = Utils.castView(view, R.id.tixian_submit, "field 'tixianSubmit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tixianExplain = Utils.findRequiredViewAsType(source, R.id.tixian_explain, "field 'tixianExplain'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tixianCount = null;
    target.tixianTixian = null;
    target.tixianQuanbutixian = null;
    target.tixianSubmit = null;
    target.tixianExplain = null;

    // Removing the listeners stops the views from calling back into the released activity.
    quanbutixianClickView.setOnClickListener(null);
    quanbutixianClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
