/*
 * Connects GoodsDetailActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view by id and stores it in the matching field of the target. It then
 * puts a debouncing listener on four views, and each listener forwards to onViewClicked. unbind
 * undoes both steps and may run only once.
 */
package com.torrato.lorcoso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.foundation.widget.banner.ConvenientBanner;
import com.torrato.lorcoso.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private GoodsDetailActivity target;

  /**
   * The four clicked views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131297094;

  private View view2131297058;

  private View view2131297104;

  private View view2131296600;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The text
    // names the field for the error message.
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", ConvenientBanner.class);
    target.mTxtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'mTxtGoodsName'", TextView.class);
    target.mTxtGoodInfo = Utils.findRequiredViewAsType(source, R.id.txt_good_info, "field 'mTxtGoodInfo'", TextView.class);
    target.mTxtGoodFreight = Utils.findRequiredViewAsType(source, R.id.txt_good_freight, "field 'mTxtGoodFreight'", TextView.class);
    target.mTxtGoodRepertory = Utils.findRequiredViewAsType(source, R.id.txt_good_repertory, "field 'mTxtGoodRepertory'", TextView.class);
    target.mTxtGoodsPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_price, "field 'mTxtGoodsPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_good_label, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextSellOut = Utils.findRequiredViewAsType(source, R.id.txt_sell_out, "field 'mTextSellOut'", TextView.class);
    target.mTabDetail = Utils.findRequiredViewAsType(source, R.id.tab_good_detail, "field 'mTabDetail'", SlidingTabLayout.class);
    target.mVpDetail = Utils.findRequiredViewAsType(source, R.id.vp_good_detail, "field 'mVpDetail'", ViewPager.class);
    target.mAppLay = Utils.findRequiredViewAsType(source, R.id.app_lay, "field 'mAppLay'", AppBarLayout.class);
    // All four views share one handler, and onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.txt_service, "method 'onViewClicked'");
    view2131297094 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_car, "method 'onViewClicked'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_to_buy, "method 'onViewClicked'");
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "method 'onViewClicked'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this, every bound field of the activity is null, so code that touches these views must
   * not run later.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeBanner = null;
    target.mTxtGoodsName = null;
    target.mTxtGoodInfo = null;
    target.mTxtGoodFreight = null;
    target.mTxtGoodRepertory = null;
    target.mTxtGoodsPrice = null;
    target.mRecyclerView = null;
    target.mTextSellOut = null;
    target.mTabDetail = null;
    target.mVpDetail = null;
    target.mAppLay = null;

    // Removing each listener drops its reference to the activity before the view field is cleared.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
