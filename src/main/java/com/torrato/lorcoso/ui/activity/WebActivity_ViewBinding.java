/*
 * Connects WebActivity's ButterKnife-annotated fields and its bottom-button click handler to views
 * in a given view tree, and clears them again in unbind. The constructor finds each required view
 * by id, sets the fields and attaches a debounced click listener that calls onViewClicked. unbind
 * nulls the fields and removes the listener, and it can run only once.
 */
package com.torrato.lorcoso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.foundation.utils.SimpleWebView;
import com.torrato.lorcoso.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View webBottomButtonView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the window's decor view, so the layout must already be set when the binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", SimpleWebView.class);
    view = Utils.findRequiredView(source, R.id.web_bottom_button, "field 'mWebBottomBtn' and method 'onViewClicked'");
    target.mWebBottomBtn = Utils.castView(view, R.id.web_bottom_button, "field 'mWebBottomBtn'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    webBottomButtonView = view;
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
    WebActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
    target.mWebBottomBtn = null;

    webBottomButtonView.setOnClickListener(null);
    webBottomButtonView = null;
  }
}
