/*
 * Binds TeamYejiFragment's status text, list and refresh layout from its view, and sends taps on
 * the status text to onViewClicked. unbind nulls the three fields and removes the listener. A
 * second unbind throws, because the first one cleared the target.
 */
package com.torrato.lorcoso.ui.mine.fragment;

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

public class TeamYejiFragment_ViewBinding implements Unbinder {
    private TeamYejiFragment target;

    /**
     * Keeps the status view so that unbind can remove the click listener attached to it.
     */
    private View view2131296633;

    @UiThread
    public TeamYejiFragment_ViewBinding(final TeamYejiFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the listLoad field and the click binding; castView then
        // confirms that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
        target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
        view2131296633 = view;
        // The debouncing listener lets through only the first of several quick taps, so repeated
        // taps do not queue several reloads.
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
        TeamYejiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listLoad = null;
        target.listRecycleView = null;
        target.listSwiperefresh = null;

        // The click listener is cleared first so the view stops calling into the fragment, then
        // the reference is dropped.
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
    }
}
