/*
 * Binds TeamUserFragment's status text, list and refresh layout from its view, and routes taps on
 * the status text to onViewClicked. unbind clears the three fields and the listener, and throws if
 * called a second time.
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

public class TeamUserFragment_ViewBinding implements Unbinder {
    private TeamUserFragment target;

    /**
     * Holds the status view so that unbind can detach the click listener set on it.
     */
    private View view2131296633;

    @UiThread
    public TeamUserFragment_ViewBinding(final TeamUserFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
        target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
        view2131296633 = view;
        // The debouncing listener filters taps that come in rapid succession, so a quick double
        // tap does not start two reloads.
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
        TeamUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listLoad = null;
        target.listRecycleView = null;
        target.listSwiperefresh = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the fragment.
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
    }
}
