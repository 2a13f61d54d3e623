/*
 * Assigns the load text, the recycler view and the refresh layout of a StockActivity from its
 * layout, and sends debounced clicks on the load text to onViewClicked. The one-argument
 * constructor searches the window's decor view, while the other accepts any root view. unbind
 * nulls the fields and detaches the listener, and a second call throws.
 */
package com.torrato.lorcoso.ui.mine.activity;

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

public class StockActivity_ViewBinding implements Unbinder {
    private StockActivity target;

    private View viewListLoad;

    @UiThread
    public StockActivity_ViewBinding(StockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StockActivity_ViewBinding(final StockActivity target, View source) {
        this.target = target;

        View view;
        // list_load is both a bound field and a click target, so it is found once as a plain View
        // and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.list_load, "field 'listLoad' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, and names the field in the message.
        target.listLoad = Utils.castView(view, R.id.list_load, "field 'listLoad'", TextView.class);
        // Kept separately so unbind can still reach the view after the target's field is nulled.
        viewListLoad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.listRecycleView = Utils.findRequiredViewAsType(source, R.id.list_recycle_view, "field 'listRecycleView'", RecyclerView.class);
        target.listSwiperefresh = Utils.findRequiredViewAsType(source, R.id.list_swiperefresh, "field 'listSwiperefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so any later call fails at the guard above.
        this.target = null;

        target.listLoad = null;
        target.listRecycleView = null;
        target.listSwiperefresh = null;

        viewListLoad.setOnClickListener(null);
        viewListLoad = null;
    }
}
