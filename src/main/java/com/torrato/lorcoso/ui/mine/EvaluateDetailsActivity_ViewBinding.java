/*
 * Looks up every view that EvaluateDetailsActivity marks with @BindView, assigns each one to its
 * field, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root to search. The two-argument constructor does the lookups; each one
 * throws, naming the field, when the id is missing or the view has another type.
 */
package com.torrato.lorcoso.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.foundation.widget.RatingBar;
import com.torrato.lorcoso.R;

public class EvaluateDetailsActivity_ViewBinding implements Unbinder {
  private EvaluateDetailsActivity target;

  @UiThread
  public EvaluateDetailsActivity_ViewBinding(EvaluateDetailsActivity target) {
    // The decor view contains the whole window content, so any id from the activity layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailsActivity_ViewBinding(EvaluateDetailsActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when this id cannot be found
    // or cast.
    target.evalutedetailsId = Utils.findRequiredViewAsType(source, R.id.evalutedetails_id, "field 'evalutedetailsId'", TextView.class);
    target.evalutedetailsState = Utils.findRequiredViewAsType(source, R.id.evalutedetails_state, "field 'evalutedetailsState'", TextView.class);
    target.evalutedetailsAvatar = Utils.findRequiredViewAsType(source, R.id.evalutedetails_avatar, "field 'evalutedetailsAvatar'", ImageView.class);
    target.evalutedetailsUsername = Utils.findRequiredViewAsType(source, R.id.evalutedetails_username, "field 'evalutedetailsUsername'", TextView.class);
    target.evalutedetailsFenshu = Utils.findRequiredViewAsType(source, R.id.evalutedetails_fenshu, "field 'evalutedetailsFenshu'", TextView.class);
    target.evalutedetailsGuige = Utils.findRequiredViewAsType(source, R.id.evalutedetails_guige, "field 'evalutedetailsGuige'", TextView.class);
    target.evalutedetailsContent = Utils.findRequiredViewAsType(source, R.id.evalutedetails_content, "field 'evalutedetailsContent'", TextView.class);
    target.evalutedetailsRecyclerview = Utils.findRequiredViewAsType(source, R.id.evalutedetails_recyclerview, "field 'evalutedetailsRecyclerview'", RecyclerView.class);
    target.evalutedetailsTime = Utils.findRequiredViewAsType(source, R.id.evalutedetails_time, "field 'evalutedetailsTime'", TextView.class);
    target.goodsRecyclerview = Utils.findRequiredViewAsType(source, R.id.evalutedetails_goodsrecyclerview, "field 'goodsRecyclerview'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDetailsActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding object no longer keeps the activity reachable.
    this.target = null;

    // Every bound field is set back to null so the activity stops holding views from its old
    // layout.
    target.evalutedetailsId = null;
    target.evalutedetailsState = null;
    target.evalutedetailsAvatar = null;
    target.evalutedetailsUsername = null;
    target.evalutedetailsFenshu = null;
    target.evalutedetailsGuige = null;
    target.evalutedetailsContent = null;
    target.evalutedetailsRecyclerview = null;
    target.evalutedetailsTime = null;
    target.goodsRecyclerview = null;
    target.ratingBar = null;
  }
}
