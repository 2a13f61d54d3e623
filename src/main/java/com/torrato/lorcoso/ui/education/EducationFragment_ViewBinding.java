/*
 * Binds the three views that EducationFragment uses from its inflated layout, then clears them
 * again on unbind.
 */
package com.torrato.lorcoso.ui.education;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.lorcoso.R;

public class EducationFragment_ViewBinding implements Unbinder {
  private EducationFragment target;

  /**
   * Each view is looked up by id in source. A missing view, or the wrong view type for the web
   * view and progress bar, fails here instead of later.
   */
  @UiThread
  public EducationFragment_ViewBinding(EducationFragment target, View source) {
    this.target = target;

    target.simpleWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'simpleWebView'", SimpleWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
  }

  /**
   * A second call throws IllegalStateException, because the target is set to null on the first
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    EducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleWebView = null;
    target.mProgressBar = null;
    target.viewStatus = null;
  }
}
