/*
 * Wires InvitationCodeActivity's views: the constructor looks up the code EditText and the three
 * clickable views in the given root, stores the EditText on the target, and routes each click to
 * onViewClicked through a DebouncingOnClickListener. unbind reverses all of this and can run only
 * once, because it clears target and throws on a second call.
 */
package com.torrato.lorcoso.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  private View view2131296542;

  private View view2131296544;

  private View view2131296356;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // With no root given, views are searched from the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout, naming the field or
    // method in the message.
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invitation_close, "method 'onViewClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_code_delete, "method 'onViewClicked'");
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_bind_wx, "method 'onViewClicked'");
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditCode = null;

    // Each listener is removed and its view reference dropped, so the views no longer reach the
    // activity through the click callbacks.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
