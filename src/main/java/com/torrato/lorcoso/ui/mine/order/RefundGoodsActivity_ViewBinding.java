/*
 * Connects RefundGoodsActivity's views and clicks. The constructor looks up each required view by
 * id under the source view and stores it in the activity's fields. It routes taps on txt_type and
 * commit to the activity's onClick through a debouncing listener. unbind reverses this: it nulls
 * the fields and detaches both listeners. It may run only once.
 */
package com.torrato.lorcoso.ui.mine.order;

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

public class RefundGoodsActivity_ViewBinding implements Unbinder {
  private RefundGoodsActivity target;

  /**
   * Kept so unbind can detach the click listener from the txt_type view.
   */
  private View view2131297105;

  /**
   * Kept so unbind can detach the click listener from the commit view.
   */
  private View view2131296401;

  @UiThread
  public RefundGoodsActivity_ViewBinding(RefundGoodsActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundGoodsActivity_ViewBinding(final RefundGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.txt_type, "field 'mTxtType' and method 'onClick'");
    target.mTxtType = Utils.castView(view, R.id.txt_type, "field 'mTxtType'", TextView.class);
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", TextView.class);
    view2131296401 = view;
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
    RefundGoodsActivity target = this.target;
    // target is cleared just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtType = null;
    target.mRecyclerView = null;
    target.mEdtContent = null;
    target.mCommit = null;

    view2131297105.setOnClickListener(null);
    view2131297105 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
