/*
 * Connects ChangePhoneActivity's fields to the views of its layout and routes clicks on five of
 * them to the activity's onClick. unbind undoes all of this. Each clickable view is also kept in
 * its own field so unbind can remove that view's listener. After unbind every bound field on the
 * activity is null again, and this binder can't be reused.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.customtext.CountdownView;
import com.torrato.lorcoso.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * This and the next four fields each hold one clicked view, named as they stand, only so unbind
   * can detach its listener.
   */
  private View view2131296666;

  private View view2131296668;

  private View view2131296667;

  private View view2131296672;

  private View view2131296671;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mLoginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mLoginTitle'", TextView.class);
    // The description names both the field and the method, and it appears in the error thrown when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.login_close, "field 'mLoginClose' and method 'onClick'");
    // castView checks that the found view is an ImageView before storing it.
    target.mLoginClose = Utils.castView(view, R.id.login_close, "field 'mLoginClose'", ImageView.class);
    view2131296666 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset runs,
    // so a fast double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlLoginTitle = Utils.findRequiredViewAsType(source, R.id.ll_login_title, "field 'mLlLoginTitle'", LinearLayout.class);
    // The editable phone field is made clickable as well, so its taps reach onClick like the
    // buttons do.
    view = Utils.findRequiredView(source, R.id.login_user_phone, "field 'mLoginUserPhone' and method 'onClick'");
    target.mLoginUserPhone = Utils.castView(view, R.id.login_user_phone, "field 'mLoginUserPhone'", EditText.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_delete_phone, "field 'mLoginDeletePhone' and method 'onClick'");
    target.mLoginDeletePhone = Utils.castView(view, R.id.login_delete_phone, "field 'mLoginDeletePhone'", ImageView.class);
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The auth-code field is only bound and gets no listener.
    target.mLoginAuthCode = Utils.findRequiredViewAsType(source, R.id.login_auth_code, "field 'mLoginAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_count_down, "field 'mLoginCountDown' and method 'onClick'");
    target.mLoginCountDown = Utils.castView(view, R.id.login_count_down, "field 'mLoginCountDown'", CountdownView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_login, "field 'mLoginUserLogin' and method 'onClick'");
    target.mLoginUserLogin = Utils.castView(view, R.id.login_user_login, "field 'mLoginUserLogin'", Button.class);
    view2131296671 = view;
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
    ChangePhoneActivity target = this.target;
    // Calling unbind twice throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTitle = null;
    target.mLoginClose = null;
    target.mLlLoginTitle = null;
    target.mLoginUserPhone = null;
    target.mLoginDeletePhone = null;
    target.mLoginAuthCode = null;
    target.mLoginCountDown = null;
    target.mLoginUserLogin = null;

    // Removing each listener stops it holding the activity after unbind, and then the stored view
    // is dropped as well.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
  }
}
