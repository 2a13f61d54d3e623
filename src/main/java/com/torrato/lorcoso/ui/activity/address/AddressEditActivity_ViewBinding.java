/*
 * Binds six views of an AddressEditActivity layout to the activity's fields and callbacks. Four
 * EditTexts each get a TextWatcher that forwards the new text to target.onTextChanged. The
 * province field, the save button and the default icon get debounced click listeners that forward
 * to target.onViewClicked. The constructor does all binding in one pass, and unbind reverses it by
 * nulling the activity's fields and detaching every listener it added. Each view that has a
 * listener, and each watcher, is kept in a field so that unbind can remove exactly the instance
 * that was added.
 */
package com.torrato.lorcoso.ui.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null afterwards is how unbind detects that
     * bindings were already cleared.
     */
    private AddressEditActivity target;
    private View view2131296404;
    /**
     * The watcher instance is kept because removeTextChangedListener only removes the same object
     * that was added; a fresh instance would leave the original attached.
     */
    private TextWatcher view2131296404TextWatcher;
    private View view2131296405;
    private TextWatcher view2131296405TextWatcher;
    private View view2131296406;
    private TextWatcher view2131296406TextWatcher;
    private View view2131296403;
    private TextWatcher view2131296403TextWatcher;
    private View view2131296407;
    private View view2131296402;

    @UiThread
    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        // Uses the window's decor view as the search root, so any view anywhere in the activity's
        // content hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails
        // here at bind time rather than later as a null field; the description string goes into
        // that error message.
        view = Utils.findRequiredView(source, R.id.consignee_name, "field 'consigneeName' and method 'onTextChanged'");
        target.consigneeName = Utils.castView(view, R.id.consignee_name, "field 'consigneeName'", EditText.class);
        view2131296404 = view;
        view2131296404TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // Only the new text is forwarded; start, before and count are dropped, and every
                // field calls the same method, so the callback receives no indication of which
                // field changed.
                target.onTextChanged(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296404TextWatcher);
        view = Utils.findRequiredView(source, R.id.consignee_phone, "field 'consigneePhone' and method 'onTextChanged'");
        target.consigneePhone = Utils.castView(view, R.id.consignee_phone, "field 'consigneePhone'", EditText.class);
        view2131296405 = view;
        view2131296405TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChanged(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296405TextWatcher);
        // The province field is the only view bound to both a click handler and a text watcher, so
        // unbind must clear both for it.
        view = Utils.findRequiredView(source, R.id.consignee_province, "field 'consigneeProvince', method 'onViewClicked', and method 'onTextChanged'");
        target.consigneeProvince = Utils.castView(view, R.id.consignee_province, "field 'consigneeProvince'", EditText.class);
        view2131296406 = view;
        // DebouncingOnClickListener swallows a click that arrives before the previous debounced
        // click has been released, so fast repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        view2131296406TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChanged(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296406TextWatcher);
        view = Utils.findRequiredView(source, R.id.consignee_detail, "field 'consigneeDetail' and method 'onTextChanged'");
        target.consigneeDetail = Utils.castView(view, R.id.consignee_detail, "field 'consigneeDetail'", EditText.class);
        view2131296403 = view;
        view2131296403TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                target.onTextChanged(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296403TextWatcher);
        // The save button has only a click binding and no watcher.
        view = Utils.findRequiredView(source, R.id.consignee_save, "field 'consigneeSave' and method 'onViewClicked'");
        target.consigneeSave = Utils.castView(view, R.id.consignee_save, "field 'consigneeSave'", Button.class);
        view2131296407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.consignee_default, "field 'mConsigneeDefault' and method 'onViewClicked'");
        target.mConsigneeDefault = Utils.castView(view, R.id.consignee_default, "field 'mConsigneeDefault'", ImageView.class);
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressEditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was set to null
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields stops it from holding references to views after
        // unbinding.
        target.consigneeName = null;
        target.consigneePhone = null;
        target.consigneeProvince = null;
        target.consigneeDetail = null;
        target.consigneeSave = null;
        target.mConsigneeDefault = null;

        ((TextView) view2131296404).removeTextChangedListener(view2131296404TextWatcher);
        view2131296404TextWatcher = null;
        view2131296404 = null;
        ((TextView) view2131296405).removeTextChangedListener(view2131296405TextWatcher);
        view2131296405TextWatcher = null;
        view2131296405 = null;
        // For the province view, the click listener and the watcher must both be removed, because
        // both were attached in the constructor.
        view2131296406.setOnClickListener(null);
        ((TextView) view2131296406).removeTextChangedListener(view2131296406TextWatcher);
        view2131296406TextWatcher = null;
        view2131296406 = null;
        ((TextView) view2131296403).removeTextChangedListener(view2131296403TextWatcher);
        view2131296403TextWatcher = null;
        view2131296403 = null;
        // The save button and default icon only had click listeners, so clearing those is their
        // whole teardown.
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
    }
}
