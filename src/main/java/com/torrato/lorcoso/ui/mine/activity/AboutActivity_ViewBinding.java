/*
 * Ties AboutActivity's version label field to the txt_version view when UiActivity.init calls
 * ButterKnife.bind(this), and clears it through unbind in onDestroy. The lookup searches the decor
 * view, so the layout must already be set.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // The version label is required; a layout without txt_version throws during binding.
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above instead of
    // touching the activity.
    this.target = null;

    target.mTxtVersion = null;
  }
}
