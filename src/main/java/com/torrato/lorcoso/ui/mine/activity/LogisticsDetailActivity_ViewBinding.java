/*
 * Finds the two header text views of LogisticsDetailActivity by id and stores them in its fields.
 * unbind sets them back to null and may run only once.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class LogisticsDetailActivity_ViewBinding implements Unbinder {
  private LogisticsDetailActivity target;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    // Searches the window's whole decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target, View source) {
    this.target = target;

    target.mLogisticsName = Utils.findRequiredViewAsType(source, R.id.logistics_name, "field 'mLogisticsName'", TextView.class);
    target.mLogisticsCode = Utils.findRequiredViewAsType(source, R.id.logistics_code, "field 'mLogisticsCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the null check above.
    this.target = null;

    target.mLogisticsName = null;
    target.mLogisticsCode = null;
  }
}
