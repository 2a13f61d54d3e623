/*
 * Binds BrokerageDetailActivity's total-amount TextView to its field and clears it again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class BrokerageDetailActivity_ViewBinding implements Unbinder {
    private BrokerageDetailActivity target;

    @UiThread
    public BrokerageDetailActivity_ViewBinding(BrokerageDetailActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrokerageDetailActivity_ViewBinding(BrokerageDetailActivity target, View source) {
        this.target = target;

        // Fails at once if the layout lacks this view or the view is not a TextView.
        target.mBrokerageAllMoney = Utils.findRequiredViewAsType(source, R.id.brokerage_all_money, "field 'mBrokerageAllMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrokerageDetailActivity target = this.target;
        // A second unbind call is rejected instead of being silently repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrokerageAllMoney = null;
    }
}
