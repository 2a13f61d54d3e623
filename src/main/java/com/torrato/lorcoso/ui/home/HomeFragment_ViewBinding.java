/*
 * Binds each view of HomeFragment to its field from the inflated layout, and clears all of them on
 * unbind so the fragment keeps no view references afterwards.
 */
package com.torrato.lorcoso.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.lorcoso.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each field is found by id in source. A view that is missing, or that does not match its
   * declared type, throws during binding instead of failing later in HomeFragment. The status
   * spacer is checked only for presence.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mViewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'mViewStatus'");
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCtlLayout = Utils.findRequiredViewAsType(source, R.id.ctl_layout, "field 'mCtlLayout'", CollapsingToolbarLayout.class);
    target.mTabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mTabMain'", SlidingTabLayout.class);
    target.mAppLay = Utils.findRequiredViewAsType(source, R.id.app_lay, "field 'mAppLay'", AppBarLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", ViewPager.class);
  }

  /**
   * Can run only once: the target is cleared first, so a repeated call throws
   * IllegalStateException instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatus = null;
    target.mHomeRecyclerView = null;
    target.mRefreshLayout = null;
    target.mCtlLayout = null;
    target.mTabMain = null;
    target.mAppLay = null;
    target.mVpMain = null;
  }
}
