/*
 * Binds OpenShopDetailActivity's five view fields and wires the agreement and pay views to its
 * onViewClicked through debouncing listeners. The constructor looks up each view under the source
 * root and throws if one is missing or of the wrong type. unbind may be called once: it nulls the
 * fields and removes both listeners.
 */
package com.torrato.lorcoso.ui.activity.openshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.lorcoso.R;

public class OpenShopDetailActivity_ViewBinding implements Unbinder {
    private OpenShopDetailActivity target;
    /**
     * These are kept only so unbind can detach the listeners from the two clickable views, which
     * have no field on the activity.
     */
    private View view7f09006c;
    private View view7f090161;

    @UiThread
    public OpenShopDetailActivity_ViewBinding(OpenShopDetailActivity target) {
        // Uses the window's decor view as the lookup root, so views anywhere in the window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenShopDetailActivity_ViewBinding(final OpenShopDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mKeeperImage = Utils.findRequiredViewAsType(source, R.id.keeper_image, "field 'mKeeperImage'", ImageView.class);
        target.mKeeperTitle = Utils.findRequiredViewAsType(source, R.id.keeper_title, "field 'mKeeperTitle'", TextView.class);
        target.mKeeperPrice = Utils.findRequiredViewAsType(source, R.id.keeper_price, "field 'mKeeperPrice'", TextView.class);
        target.mShopWebView = Utils.findRequiredViewAsType(source, R.id.shop_web_view, "field 'mShopWebView'", SimpleWebView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.business_checked, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.business_agreement, "method 'onViewClicked'");
        view7f09006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.keeper_pay, "method 'onViewClicked'");
        view7f090161 = view;
        // Both listeners forward to the single onViewClicked, which switches on the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenShopDetailActivity target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeeperImage = null;
        target.mKeeperTitle = null;
        target.mKeeperPrice = null;
        target.mShopWebView = null;
        target.mCheckBox = null;

        // Removing the listeners drops the references they hold to target, so the views no longer
        // keep the activity reachable.
        view7f09006c.setOnClickListener(null);
        view7f09006c = null;
        view7f090161.setOnClickListener(null);
        view7f090161 = null;
    }
}
