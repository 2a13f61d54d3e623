/*
 * Binds WithdrawListActivity's two money text fields and sends clicks on the withdraw button to
 * its no-argument onViewClicked. The button is found but not stored in the activity, so only this
 * class holds it, which lets unbind remove its listener. unbind also releases the activity and
 * nulls its fields, and it throws if called a second time.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class WithdrawListActivity_ViewBinding implements Unbinder {
  private WithdrawListActivity target;

  /**
   * Kept only so unbind can clear the click listener.
   */
  private View withDrawClickView;

  @UiThread
  public WithdrawListActivity_ViewBinding(WithdrawListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawListActivity_ViewBinding(final WithdrawListActivity target, View source) {
    this.target = target;

    View view;
    target.mAlreadyMoney = Utils.findRequiredViewAsType(source, R.id.with_draw_already, "field 'mAlreadyMoney'", TextView.class);
    target.mUsableMoney = Utils.findRequiredViewAsType(source, R.id.with_draw_usable_money, "field 'mUsableMoney'", TextView.class);
    // The error message names only the method, because no field takes this view.
    view = Utils.findRequiredView(source, R.id.with_draw_click, "method 'onViewClicked'");
    withDrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlreadyMoney = null;
    target.mUsableMoney = null;

    withDrawClickView.setOnClickListener(null);
    withDrawClickView = null;
  }
}
