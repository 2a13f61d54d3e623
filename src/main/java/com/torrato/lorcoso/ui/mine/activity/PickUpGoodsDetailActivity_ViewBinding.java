/*
 * Assigns the tab strip and view pager of a PickUpGoodsDetailActivity from its layout, searching
 * the window's decor view unless a root is passed in. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.lorcoso.R;

public class PickUpGoodsDetailActivity_ViewBinding implements Unbinder {
    private PickUpGoodsDetailActivity target;

    @UiThread
    public PickUpGoodsDetailActivity_ViewBinding(PickUpGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickUpGoodsDetailActivity_ViewBinding(PickUpGoodsDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a SlidingTabLayout, and the string names
        // the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.order_slidingtab, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickUpGoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeat call hits the guard above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
