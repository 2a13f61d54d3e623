/*
 * Connects TeamActivity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root and assigns every field in one pass. unbind first drops the activity
 * reference and then nulls each field, so the activity must not touch these views after it runs.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.lorcoso.R;

public class TeamActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private TeamActivity target;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given type,
    // naming the field in the message.
    target.teamCount = Utils.findRequiredViewAsType(source, R.id.team_count, "field 'teamCount'", TextView.class);
    target.teamZigou = Utils.findRequiredViewAsType(source, R.id.team_zigou, "field 'teamZigou'", TextView.class);
    target.teamJiantui = Utils.findRequiredViewAsType(source, R.id.team_jiantui, "field 'teamJiantui'", TextView.class);
    target.teamZhitui = Utils.findRequiredViewAsType(source, R.id.team_zhitui, "field 'teamZhitui'", TextView.class);
    target.teamUserCount = Utils.findRequiredViewAsType(source, R.id.team_user_count, "field 'teamUserCount'", TextView.class);
    target.teamTablayout = Utils.findRequiredViewAsType(source, R.id.team_tablayout, "field 'teamTablayout'", SlidingTabLayout.class);
    target.teamViewpager = Utils.findRequiredViewAsType(source, R.id.team_viewpager, "field 'teamViewpager'", ViewPager.class);
    target.mShareSortNum = Utils.findRequiredViewAsType(source, R.id.share_sort_num, "field 'mShareSortNum'", TextView.class);
    target.mShareSortName = Utils.findRequiredViewAsType(source, R.id.share_sort_name, "field 'mShareSortName'", TextView.class);
    target.mShareAllNum = Utils.findRequiredViewAsType(source, R.id.share_all_num, "field 'mShareAllNum'", TextView.class);
    target.mRelativeShare = Utils.findRequiredViewAsType(source, R.id.relative_share, "field 'mRelativeShare'", RelativeLayout.class);
    target.mLinearPerformance = Utils.findRequiredViewAsType(source, R.id.linear_performance, "field 'mLinearPerformance'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamCount = null;
    target.teamZigou = null;
    target.teamJiantui = null;
    target.teamZhitui = null;
    target.teamUserCount = null;
    target.teamTablayout = null;
    target.teamViewpager = null;
    target.mShareSortNum = null;
    target.mShareSortName = null;
    target.mShareAllNum = null;
    target.mRelativeShare = null;
    target.mLinearPerformance = null;
  }
}
