/*
 * Binds MyShopActivity to its layout. The constructor finds fourteen views by id and stores them
 * in the activity's fields. The eight clickable views also get a debouncing listener that forwards
 * to onViewClicked, and each is kept in its own field here. unbind sets the fourteen fields to
 * null, removes all eight listeners, and throws if it is called a second time.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class MyShopActivity_ViewBinding implements Unbinder {
  private MyShopActivity target;

  /**
   * This field and the seven below hold the clickable views so unbind can remove their listeners.
   * They are set only in the constructor.
   */
  private View viewLeftImage;

  private View viewLeijishouyi;

  private View viewKtxje;

  private View viewWodejifen;

  private View viewMingxi;

  private View viewTixianmingxi;

  private View viewYunkucun;

  private View viewKucun;

  @UiThread
  public MyShopActivity_ViewBinding(MyShopActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopActivity_ViewBinding(final MyShopActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found as a plain View, cast to its field type,
    // stored, and then given its listener.
    View view;
    // The error text names both the field and the method, so a missing id shows which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onViewClicked'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    viewLeftImage = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view that only shows data is found and cast in one step and gets no listener.
    target.leijishouyiMoney = Utils.findRequiredViewAsType(source, R.id.txt_all_money, "field 'leijishouyiMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myshop_leijishouyi, "field 'myshopLeijishouyi' and method 'onViewClicked'");
    target.myshopLeijishouyi = Utils.castView(view, R.id.myshop_leijishouyi, "field 'myshopLeijishouyi'", LinearLayout.class);
    viewLeijishouyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ktxjeMoney = Utils.findRequiredViewAsType(source, R.id.myshop_ktxje_money, "field 'ktxjeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myshop_ktxje, "field 'myshopKtxje' and method 'onViewClicked'");
    target.myshopKtxje = Utils.castView(view, R.id.myshop_ktxje, "field 'myshopKtxje'", LinearLayout.class);
    viewKtxje = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wodejifenNum = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'wodejifenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myshop_wodejifen, "field 'myshopWodejifen' and method 'onViewClicked'");
    target.myshopWodejifen = Utils.castView(view, R.id.myshop_wodejifen, "field 'myshopWodejifen'", LinearLayout.class);
    viewWodejifen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myshop_mingxi, "field 'myshopMingxi' and method 'onViewClicked'");
    target.myshopMingxi = Utils.castView(view, R.id.myshop_mingxi, "field 'myshopMingxi'", LinearLayout.class);
    viewMingxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three team counters only show data and get no listener.
    target.teamNum = Utils.findRequiredViewAsType(source, R.id.myshop_team_num, "field 'teamNum'", TextView.class);
    target.teamAddToday = Utils.findRequiredViewAsType(source, R.id.myshop_team_add_today, "field 'teamAddToday'", TextView.class);
    target.teamAddYesterday = Utils.findRequiredViewAsType(source, R.id.myshop_team_add_yesterday, "field 'teamAddYesterday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myshop_tixianmingxi, "field 'myshopTixianmingxi' and method 'onViewClicked'");
    target.myshopTixianmingxi = Utils.castView(view, R.id.myshop_tixianmingxi, "field 'myshopTixianmingxi'", LinearLayout.class);
    viewTixianmingxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found and given a listener even when initView later hides the row with GONE.
    view = Utils.findRequiredView(source, R.id.myshop_yunkucun, "field 'myshopYunkucun' and method 'onViewClicked'");
    target.myshopYunkucun = Utils.castView(view, R.id.myshop_yunkucun, "field 'myshopYunkucun'", LinearLayout.class);
    viewYunkucun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myshop_kucun, "field 'myshopKucun' and method 'onViewClicked'");
    target.myshopKucun = Utils.castView(view, R.id.myshop_kucun, "field 'myshopKucun'", LinearLayout.class);
    viewKucun = view;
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
    MyShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the null check fails on any later call.
    this.target = null;

    target.leftImage = null;
    target.leijishouyiMoney = null;
    target.myshopLeijishouyi = null;
    target.ktxjeMoney = null;
    target.myshopKtxje = null;
    target.wodejifenNum = null;
    target.myshopWodejifen = null;
    target.myshopMingxi = null;
    target.teamNum = null;
    target.teamAddToday = null;
    target.teamAddYesterday = null;
    target.myshopTixianmingxi = null;
    target.myshopYunkucun = null;
    target.myshopKucun = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewLeftImage.setOnClickListener(null);
    viewLeftImage = null;
    viewLeijishouyi.setOnClickListener(null);
    viewLeijishouyi = null;
    viewKtxje.setOnClickListener(null);
    viewKtxje = null;
    viewWodejifen.setOnClickListener(null);
    viewWodejifen = null;
    viewMingxi.setOnClickListener(null);
    viewMingxi = null;
    viewTixianmingxi.setOnClickListener(null);
    viewTixianmingxi = null;
    viewYunkucun.setOnClickListener(null);
    viewYunkucun = null;
    viewKucun.setOnClickListener(null);
    viewKucun = null;
  }
}
