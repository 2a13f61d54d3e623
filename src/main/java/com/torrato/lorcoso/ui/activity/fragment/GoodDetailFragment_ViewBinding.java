/*
 * Connects the detail fragment's web view field to its layout. The constructor finds R.id.web_view
 * in the given root view and assigns it to the target. unbind clears both the field and the
 * target, so a second unbind throws.
 */
package com.torrato.lorcoso.ui.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.lorcoso.R;

public class GoodDetailFragment_ViewBinding implements Unbinder {
  private GoodDetailFragment target;

  @UiThread
  public GoodDetailFragment_ViewBinding(GoodDetailFragment target, View source) {
    this.target = target;

    // Butter Knife throws here if the view is absent or is not a SimpleWebView.
    target.simpleWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'simpleWebView'", SimpleWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleWebView = null;
  }
}
