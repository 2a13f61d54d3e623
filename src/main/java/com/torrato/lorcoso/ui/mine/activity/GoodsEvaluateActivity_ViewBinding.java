/*
 * Connects a GoodsEvaluateActivity to its layout. The constructor finds the edit box, count text,
 * list and commit button by id and stores them in the activity's fields. Clicks on the commit
 * button go through a debouncing listener to onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.torrato.lorcoso.ui.mine.activity;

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

public class GoodsEvaluateActivity_ViewBinding implements Unbinder {
  private GoodsEvaluateActivity target;

  /**
   * Kept so that unbind can remove the commit button's listener.
   */
  private View viewSource;

  @UiThread
  public GoodsEvaluateActivity_ViewBinding(GoodsEvaluateActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsEvaluateActivity_ViewBinding(final GoodsEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.evaluteEdit = Utils.findRequiredViewAsType(source, R.id.evalute_edit, "field 'evaluteEdit'", EditText.class);
    target.evaluteNum = Utils.findRequiredViewAsType(source, R.id.evalute_num, "field 'evaluteNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.evalute_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.evalute_commit, "field 'evaluteCommit' and method 'onViewClicked'");
    target.evaluteCommit = Utils.castView(view, R.id.evalute_commit, "field 'evaluteCommit'", TextView.class);
    viewSource = view;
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
    GoodsEvaluateActivity target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluteEdit = null;
    target.evaluteNum = null;
    target.mRecyclerView = null;
    target.evaluteCommit = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
