/*
 * Connects a PickUpGoodsActivity to its layout by assigning the remaining-count text and the
 * quantity input, and sends clicks on the address selector and the history view to the activity's
 * onViewClicked. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view. unbind clears the fields and both listeners, and it may
 * run only once.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class PickUpGoodsActivity_ViewBinding implements Unbinder {
    private PickUpGoodsActivity target;

    /**
     * Click targets kept so unbind can detach their listeners; the activity has no field for them.
     */
    private View viewSelectAddress;
    private View viewHistory;

    @UiThread
    public PickUpGoodsActivity_ViewBinding(PickUpGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickUpGoodsActivity_ViewBinding(final PickUpGoodsActivity target, View source) {
        this.target = target;

        View view;
        target.mPickUpGoodsRemainNum = Utils.findRequiredViewAsType(source, R.id.pick_up_goods_remain_num, "field 'mPickUpGoodsRemainNum'", TextView.class);
        target.mPickUpGoodsEditNum = Utils.findRequiredViewAsType(source, R.id.pick_up_goods_edit_num, "field 'mPickUpGoodsEditNum'", EditText.class);
        // The description string is only used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.pick_up_goods_select_address, "method 'onViewClicked'");
        viewSelectAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views share one handler, so onViewClicked has to tell them apart by the
                // view it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_up_goods_history, "method 'onViewClicked'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickUpGoodsActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPickUpGoodsRemainNum = null;
        target.mPickUpGoodsEditNum = null;

        viewSelectAddress.setOnClickListener(null);
        viewSelectAddress = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
    }
}
