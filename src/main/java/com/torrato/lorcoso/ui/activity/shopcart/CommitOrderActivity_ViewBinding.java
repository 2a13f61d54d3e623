/*
 * Binds the views of CommitOrderActivity's layout into the activity's fields, sends clicks on four
 * of those views to its onViewClicked, and undoes both in unbind. The two-argument constructor
 * looks up every view under the given root and throws if a required view is missing or has the
 * wrong class. The four clickable views are also kept in private fields so that unbind can detach
 * their listeners later. The binding holds the activity only until unbind clears it, so unbind can
 * succeed just once.
 */
package com.torrato.lorcoso.ui.activity.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class CommitOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings have already
     * been cleared.
     */
    private CommitOrderActivity target;

    /**
     * These clickable views are remembered only so that unbind can remove their listeners.
     */
    private View view2131296725;
    private View view2131296844;
    private View view2131297011;

    @UiThread
    public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if no view with this id exists under source or if the view
        // is not of the given class. The quoted text only names the field in that error message.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tvUserCity'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.recyclerProductList = Utils.findRequiredViewAsType(source, R.id.recycler_product_list, "field 'recyclerProductList'", RecyclerView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.mGoodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.goods_total_price, "field 'mGoodsTotalPrice'", TextView.class);
        target.tv_no_address = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tv_no_address'", TextView.class);
        target.rel_address = Utils.findRequiredViewAsType(source, R.id.rel_address, "field 'rel_address'", RelativeLayout.class);
        target.mAddressFlag = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'mAddressFlag'", ImageView.class);
        // order_balance is both a field and a click target, so it is found once as a plain View
        // and then cast. This way one lookup serves both uses.
        view = Utils.findRequiredView(source, R.id.order_balance, "field 'mCheckedBalance' and method 'onViewClicked'");
        target.mCheckedBalance = Utils.castView(view, R.id.order_balance, "field 'mCheckedBalance'", CheckedTextView.class);
        view2131296725 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mOrderTatalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'mOrderTatalPrice'", TextView.class);
        target.mOrderMessage = Utils.findRequiredViewAsType(source, R.id.ed_order_leave_message, "field 'mOrderMessage'", EditText.class);
        target.mTxtGoodsNum = Utils.findRequiredViewAsType(source, R.id.txt_goods_num, "field 'mTxtGoodsNum'", TextView.class);
        target.mIvBill = Utils.findRequiredViewAsType(source, R.id.iv_bill, "field 'mIvBill'", ImageView.class);
        // rel_default_address only gets a listener; there is no field for it on the activity.
        view = Utils.findRequiredView(source, R.id.rel_default_address, "method 'onViewClicked'");
        view2131296844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "method 'onViewClicked'");
        view2131297011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_bill, "method 'onViewClicked'");
        // The field for this view is declared below the constructor. That makes no difference,
        // because the field has no initializer.
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    private View view2131296847;

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a second
        // call reaches the throw instead of clearing twice.
        CommitOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from keeping references to its views after
        // unbind.
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserCity = null;
        target.tvUserAddress = null;
        target.recyclerProductList = null;
        target.tvTotalMoney = null;
        target.mGoodsTotalPrice = null;
        target.tv_no_address = null;
        target.rel_address = null;
        target.mAddressFlag = null;
        target.mCheckedBalance = null;
        target.mOrderTatalPrice = null;
        target.mOrderMessage = null;
        target.mTxtGoodsNum = null;
        target.mIvBill = null;

        // Each listener captured target, so detaching it also drops the view's path back to the
        // activity.
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131296844.setOnClickListener(null);
        view2131296844 = null;
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
    }
}
