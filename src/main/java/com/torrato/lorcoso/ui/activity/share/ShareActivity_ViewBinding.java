/*
 * Connects ShareActivity's annotated fields and click handler to views found under a root view,
 * and disconnects them again in unbind. Each lookup is required, so a missing id or a view of the
 * wrong type fails during binding rather than later. All three clickable views route to the one
 * onViewClicked, which tells them apart by id. The clickable views are kept in fields only so that
 * unbind can remove their listeners.
 */
package com.torrato.lorcoso.ui.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view2131296903;

  private View view2131296898;

  private View view2131296623;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it; the quoted text names the field in the error raised when
    // the view is missing or has another type.
    target.mShareImgQrCode = Utils.findRequiredViewAsType(source, R.id.share_img_qr_code, "field 'mShareImgQrCode'", ImageView.class);
    target.mShareTvInviteCode = Utils.findRequiredViewAsType(source, R.id.share_tv_invite_code, "field 'mShareTvInviteCode'", TextView.class);
    target.mShareRlContent = Utils.findRequiredViewAsType(source, R.id.share_rl_content, "field 'mShareRlContent'", LinearLayout.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.relative_bar, "field 'mBar'", RelativeLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mBottom'", LinearLayout.class);
    // mViewStatus is a plain View, so no cast is needed.
    target.mViewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'mViewStatus'");
    view = Utils.findRequiredView(source, R.id.share_tv_copy_code, "method 'onViewClicked'");
    view2131296903 = view;
    // DebouncingOnClickListener drops clicks that follow too closely after another click, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn_commit, "method 'onViewClicked'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_image, "method 'onViewClicked'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // unbind may be called only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareImgQrCode = null;
    target.mShareTvInviteCode = null;
    target.mShareRlContent = null;
    target.mBar = null;
    target.mBottom = null;
    target.mViewStatus = null;

    // Listeners are cleared so the views no longer call back into the unbound activity.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
  }
}
