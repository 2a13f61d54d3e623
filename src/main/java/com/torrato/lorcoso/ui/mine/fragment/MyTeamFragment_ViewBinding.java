/*
 * Binds a MyTeamFragment's tab strip and view pager from its inflated view into the fragment's
 * fields, and clears both on unbind. Unbind works only once: it nulls the stored target first, so
 * a second call throws.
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

public class MyTeamFragment_ViewBinding implements Unbinder {
    private MyTeamFragment target;

    @UiThread
    public MyTeamFragment_ViewBinding(MyTeamFragment target, View source) {
        this.target = target;

        // Throws at once if the id is missing from the view or the view is not of the given type,
        // naming the field in the message.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.myteam_tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.myteam_viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTeamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
    }
}
