/*
 * Looks up the tab layout and view pager of a MyPerformanceFragment by id and assigns them to its
 * fields. unbind clears both, and a second unbind throws because target is already null.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.lorcoso.R;

public class MyPerformanceFragment_ViewBinding implements Unbinder {
  private MyPerformanceFragment target;

  @UiThread
  public MyPerformanceFragment_ViewBinding(MyPerformanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting this description, if the id is missing or the view is
    // of another type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.myteam_tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.myteam_viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPerformanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call throws above.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
