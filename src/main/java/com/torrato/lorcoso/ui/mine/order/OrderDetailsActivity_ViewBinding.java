/*
 * Binds the order detail screen's views under a given root onto the activity's fields, and sends
 * taps on eight of them to the activity's click handler. The constructor looks up every id, checks
 * its type and stores it on the target. The views that get listeners are also kept here, so that
 * unbind can detach them after it clears the activity's fields. Calling unbind leaves this
 * instance unusable, and a second call throws.
 */
package com.torrato.lorcoso.ui.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.lorcoso.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses the null
   * value to detect a repeated call.
   */
  private OrderDetailsActivity target;

  /**
   * These views are held here, not read back from the activity, because unbind nulls the
   * activity's fields before it detaches the listeners.
   */
  private View pingjiaView;
  private View quxiaodingdanView;
  private View shanchudingdanView;
  private View shenqingtuihuoView;
  private View lijigoumaiView;
  private View querenshouhuoView;
  private View wuliuView;
  private View shenqingtuikuanView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found. The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // One temporary variable is reused for each clickable view, from its lookup to the line that
    // sets its listener.
    View view;
    target.orderdetailsState = Utils.findRequiredViewAsType(source, R.id.orderdetails_state, "field 'orderdetailsState'", TextView.class);
    target.orderdetailsBianhao = Utils.findRequiredViewAsType(source, R.id.orderdetails_bianhao, "field 'orderdetailsBianhao'", TextView.class);
    target.orderdetailsDanhao = Utils.findRequiredViewAsType(source, R.id.orderdetails_danhao, "field 'orderdetailsDanhao'", TextView.class);
    target.orderdetailsName = Utils.findRequiredViewAsType(source, R.id.orderdetails_name, "field 'orderdetailsName'", TextView.class);
    target.orderdetailsShengshiqu = Utils.findRequiredViewAsType(source, R.id.orderdetails_shengshiqu, "field 'orderdetailsShengshiqu'", TextView.class);
    target.orderdetailsAddress = Utils.findRequiredViewAsType(source, R.id.orderdetails_address, "field 'orderdetailsAddress'", TextView.class);
    // Lookups here are required: a missing id fails at once, and the description string names the
    // field and method in that error. A view that is only displayed is found and cast in one call,
    // while a clickable view is found first so the same reference can also take a listener.
    view = Utils.findRequiredView(source, R.id.orderdetails_pingjia, "field 'orderdetailsPingjia' and method 'onViewClicked'");
    // The cast checks that the found view really is a TextView before the field is assigned.
    target.orderdetailsPingjia = Utils.castView(view, R.id.orderdetails_pingjia, "field 'orderdetailsPingjia'", TextView.class);
    pingjiaView = view;
    // Each debounced listener passes the clicked view to onViewClicked, so one handler on the
    // activity can tell the eight buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderdetailsXiadanshijian = Utils.findRequiredViewAsType(source, R.id.orderdetails_xiadanshijian, "field 'orderdetailsXiadanshijian'", TextView.class);
    target.orderdetailsFukuanshijian = Utils.findRequiredViewAsType(source, R.id.orderdetails_fukuanshijian, "field 'orderdetailsFukuanshijian'", TextView.class);
    target.orderdetailsFahuoshijian = Utils.findRequiredViewAsType(source, R.id.orderdetails_fahuoshijian, "field 'orderdetailsFahuoshijian'", TextView.class);
    // The only list on this screen. It is bound like the text fields, and its adapter is set up
    // elsewhere.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.orderdetails_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.orderdetailsZongjine = Utils.findRequiredViewAsType(source, R.id.orderdetails_zongjine, "field 'orderdetailsZongjine'", TextView.class);
    target.orderdetailsYunfei = Utils.findRequiredViewAsType(source, R.id.orderdetails_yunfei, "field 'orderdetailsYunfei'", TextView.class);
    target.orderdetailsHeji = Utils.findRequiredViewAsType(source, R.id.orderdetails_heji, "field 'orderdetailsHeji'", TextView.class);
    target.orderdetailsZhifufangshiImg = Utils.findRequiredViewAsType(source, R.id.orderdetails_zhifufangshi_img, "field 'orderdetailsZhifufangshiImg'", ImageView.class);
    target.orderdetailsZhifufangshi = Utils.findRequiredViewAsType(source, R.id.orderdetails_zhifufangshi, "field 'orderdetailsZhifufangshi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderdetails_quxiaodingdan, "field 'orderdetailsQuxiaodingdan' and method 'onViewClicked'");
    target.orderdetailsQuxiaodingdan = Utils.castView(view, R.id.orderdetails_quxiaodingdan, "field 'orderdetailsQuxiaodingdan'", TextView.class);
    quxiaodingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetails_shanchudingdan, "field 'orderdetailsShanchudingdan' and method 'onViewClicked'");
    target.orderdetailsShanchudingdan = Utils.castView(view, R.id.orderdetails_shanchudingdan, "field 'orderdetailsShanchudingdan'", TextView.class);
    shanchudingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetails_shenqingtuihuo, "field 'orderdetailsShenqingtuihuo' and method 'onViewClicked'");
    target.orderdetailsShenqingtuihuo = Utils.castView(view, R.id.orderdetails_shenqingtuihuo, "field 'orderdetailsShenqingtuihuo'", TextView.class);
    shenqingtuihuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetails_lijigoumai, "field 'orderdetailsLijigoumai' and method 'onViewClicked'");
    target.orderdetailsLijigoumai = Utils.castView(view, R.id.orderdetails_lijigoumai, "field 'orderdetailsLijigoumai'", TextView.class);
    lijigoumaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderdetails_querenshouhuo, "field 'orderdetailsQuerenshouhuo' and method 'onViewClicked'");
    target.orderdetailsQuerenshouhuo = Utils.castView(view, R.id.orderdetails_querenshouhuo, "field 'orderdetailsQuerenshouhuo'", TextView.class);
    querenshouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id and the field name differ here. The error strings use the field name, so a
    // missing view is reported as orderdewuliuBtn.
    view = Utils.findRequiredView(source, R.id.orderdetails_queren_wuliu, "field 'orderdewuliuBtn' and method 'onViewClicked'");
    target.orderdewuliuBtn = Utils.castView(view, R.id.orderdetails_queren_wuliu, "field 'orderdewuliuBtn'", TextView.class);
    wuliuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids are bound as LinearLayout containers, not TextViews. A layout change that gives
    // one of them another type makes the cast fail.
    target.orderdetailsBtn = Utils.findRequiredViewAsType(source, R.id.orderdetails_btn, "field 'orderdetailsBtn'", LinearLayout.class);
    target.orderdetailsPay = Utils.findRequiredViewAsType(source, R.id.orderdetails_pay, "field 'orderdetailsPay'", LinearLayout.class);
    target.orderdetailsPayway = Utils.findRequiredViewAsType(source, R.id.orderdetails_payway, "field 'orderdetailsPayway'", TextView.class);
    target.orderdetailsFukuanshijianLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_fukuanshijian_ll, "field 'orderdetailsFukuanshijianLl'", LinearLayout.class);
    target.orderdetailsFahuoshijianLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_fahuoshijian_ll, "field 'orderdetailsFahuoshijianLl'", LinearLayout.class);
    target.orderdetailsDanhaoLl = Utils.findRequiredViewAsType(source, R.id.orderdetails_danhao_ll, "field 'orderdetailsDanhaoLl'", LinearLayout.class);
    // Bound and kept for detaching like the other clickable views, but its listener goes to a
    // different handler.
    view = Utils.findRequiredView(source, R.id.orderdetails_shenqingtuikuan, "field 'orderdetailsShenqingtuikuan' and method 'onViewClicked'");
    target.orderdetailsShenqingtuikuan = Utils.castView(view, R.id.orderdetails_shenqingtuikuan, "field 'orderdetailsShenqingtuikuan'", TextView.class);
    shenqingtuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other seven listeners, this one calls the no-argument onViewClicked overload,
        // so the handler does not get the clicked view.
        target.onViewClicked();
      }
    });
    target.orderdetailsYiwancheng = Utils.findRequiredViewAsType(source, R.id.orderdetails_yiwancheng, "field 'orderdetailsYiwancheng'", TextView.class);
    target.orderdetailsStateBg = Utils.findRequiredViewAsType(source, R.id.orderdetails_state_bg, "field 'orderdetailsStateBg'", LinearLayout.class);
  }

  /**
   * Releases the bindings in a fixed order: guard against a second call, drop the target, null
   * every view field on the activity, then detach and drop the stored click views.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind reaches this check with target already null and throws, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local first, so this instance drops its reference before the
    // fields are cleared.
    this.target = null;

    target.orderdetailsState = null;
    target.orderdetailsBianhao = null;
    target.orderdetailsDanhao = null;
    target.orderdetailsName = null;
    target.orderdetailsShengshiqu = null;
    target.orderdetailsAddress = null;
    target.orderdetailsPingjia = null;
    target.orderdetailsXiadanshijian = null;
    target.orderdetailsFukuanshijian = null;
    target.orderdetailsFahuoshijian = null;
    target.recyclerView = null;
    target.orderdetailsZongjine = null;
    target.orderdetailsYunfei = null;
    target.orderdetailsHeji = null;
    target.orderdetailsZhifufangshiImg = null;
    target.orderdetailsZhifufangshi = null;
    target.orderdetailsQuxiaodingdan = null;
    target.orderdetailsShanchudingdan = null;
    target.orderdetailsShenqingtuihuo = null;
    target.orderdetailsLijigoumai = null;
    target.orderdetailsQuerenshouhuo = null;
    target.orderdewuliuBtn = null;
    target.orderdetailsBtn = null;
    target.orderdetailsPay = null;
    target.orderdetailsPayway = null;
    target.orderdetailsFukuanshijianLl = null;
    target.orderdetailsFahuoshijianLl = null;
    target.orderdetailsDanhaoLl = null;
    target.orderdetailsShenqingtuikuan = null;
    target.orderdetailsYiwancheng = null;
    target.orderdetailsStateBg = null;

    // Each listener captures the activity. Removing it from the view breaks that link, so a view
    // that outlives the screen does not keep the activity reachable.
    pingjiaView.setOnClickListener(null);
    pingjiaView = null;
    quxiaodingdanView.setOnClickListener(null);
    quxiaodingdanView = null;
    shanchudingdanView.setOnClickListener(null);
    shanchudingdanView = null;
    shenqingtuihuoView.setOnClickListener(null);
    shenqingtuihuoView = null;
    lijigoumaiView.setOnClickListener(null);
    lijigoumaiView = null;
    querenshouhuoView.setOnClickListener(null);
    querenshouhuoView = null;
    wuliuView.setOnClickListener(null);
    wuliuView = null;
    shenqingtuikuanView.setOnClickListener(null);
    shenqingtuikuanView = null;
  }
}
