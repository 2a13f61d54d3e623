/*
 * Assigns the tab strip, the income text and the view pager of a ShouYiActivity from its layout,
 * searching the decor view unless a root view is given. unbind nulls the three fields, and it
 * throws if the bindings were already cleared.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.lorcoso.R;

public class ShouYiActivity_ViewBinding implements Unbinder {
    private ShouYiActivity target;

    @UiThread
    public ShouYiActivity_ViewBinding(ShouYiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShouYiActivity_ViewBinding(ShouYiActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or of a different view type, and the quoted
        // string names the field in that error.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.shouyi_tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.mTxtIncome = Utils.findRequiredViewAsType(source, R.id.txt_income, "field 'mTxtIncome'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.shouyi_viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShouYiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeat call fails at the guard instead of clearing twice.
        this.target = null;

        target.tablayout = null;
        target.mTxtIncome = null;
        target.viewpager = null;
    }
}
