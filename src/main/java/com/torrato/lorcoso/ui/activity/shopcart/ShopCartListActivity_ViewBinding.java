/*
 * Binds the nine view fields of ShopCartListActivity from its layout and sends clicks on
 * tv_delete, tv_account and ll_all_choose to its onViewClicked. unbind clears those fields and
 * detaches the three listeners. The one-argument constructor searches the activity's whole window,
 * while the two-argument one searches only under the root it is given. Because target is nulled on
 * the first unbind, a second call throws IllegalStateException.
 */
package com.torrato.lorcoso.ui.activity.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class ShopCartListActivity_ViewBinding implements Unbinder {
    private ShopCartListActivity target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners.
     */
    private View view2131297015;
    private View view2131297003;
    private View view2131296638;

    @UiThread
    public ShopCartListActivity_ViewBinding(ShopCartListActivity target) {
        // The decor view is the root, so every view in the activity window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCartListActivity_ViewBinding(final ShopCartListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing under source or if the view has the
        // wrong class.
        target.recyclerShopCartList = Utils.findRequiredViewAsType(source, R.id.recycler_shop_cart_list, "field 'recyclerShopCartList'", RecyclerView.class);
        target.ivAllChoose = Utils.findRequiredViewAsType(source, R.id.iv_all_choose, "field 'ivAllChoose'", ImageView.class);
        target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        // tv_delete is both a field and a click target, so one lookup is cast for the field and
        // reused for the listener. tv_account below is handled the same way.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131297015 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
        target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
        view2131297003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // ll_all_choose only receives a listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_all_choose, "method 'onViewClicked'");
        view2131296638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and nulled first, so calling unbind again throws instead of
        // clearing twice.
        ShopCartListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerShopCartList = null;
        target.ivAllChoose = null;
        target.tvCollection = null;
        target.tvDelete = null;
        target.llEdit = null;
        target.tvMoney = null;
        target.tvAccount = null;
        target.llAccount = null;
        target.llBottom = null;

        // Each listener captured target, so removing it means these views no longer refer to the
        // activity.
        view2131297015.setOnClickListener(null);
        view2131297015 = null;
        view2131297003.setOnClickListener(null);
        view2131297003 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
    }
}
