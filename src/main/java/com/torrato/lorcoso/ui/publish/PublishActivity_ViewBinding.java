/*
 * Binds PublishActivity's annotated views the way Butter Knife does. The constructor finds the
 * three views in the given root (the window's decor view by default), assigns them to the
 * activity's fields, and routes publish clicks to PublishActivity.onClick through a debouncing
 * listener. unbind clears those fields and the listener, and it may be called only once; a second
 * call throws IllegalStateException.
 */
package com.torrato.lorcoso.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View txtPublishView;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // A single lookup serves both the field and the click method. The description string names
        // them in the exception that Butter Knife's Utils throws if the view is missing.
        view = Utils.findRequiredView(source, R.id.txt_publish, "field 'mTxtPublish' and method 'onClick'");
        target.mTxtPublish = Utils.castView(view, R.id.txt_publish, "field 'mTxtPublish'", TextView.class);
        txtPublishView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap does not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        // A null target means unbind already ran, so the bindings cannot be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtContent = null;
        target.mRecyclerView = null;
        target.mTxtPublish = null;

        txtPublishView.setOnClickListener(null);
        txtPublishView = null;
    }
}
