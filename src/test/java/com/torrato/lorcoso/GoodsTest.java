/*
 * Checks the Home tab, the goods detail, the web pages and adding to the cart, running the real
 * activities against the in-memory backend under Robolectric. Tests open screens through their
 * taps, poll with waitUntil for asynchronous loads, and compare labels with values that are either
 * fixed in the seed data or computed from the backend store, as the Home earnings total is. Cart
 * changes are verified in the store through cartGoods as well as on screen.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import backend.Store;
import com.google.gson.JsonObject;
import com.torrato.foundation.widget.banner.ConvenientBanner;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home: banners, totals and the goods list; the goods detail with its reviews; specs and the cart button. */
public class GoodsTest extends ShopTestBase {

  @Test
  public void homeListsGoodsAndDetailShowsReviews() {
    MainActivity main = mainAs("13800000003");
    RecyclerView list = goodsList(main);
    assertEquals("膳食纤维粉", text(row(list, 0), R.id.good_tv_name));
    assertEquals("¥98.0", text(row(list, 1), R.id.good_bug_price));
    // Home shows the sum of all income amounts rounded to a whole number, so 12.4 + 3.3 = 15.7
    // would show as 16.
    double profit = 0;
    for (JsonObject income : backend.store().incomes) {
      profit += Store.dbl(income, "in_amount");
    }
    String total = String.valueOf(Math.round(profit));
    waitUntil(() -> total.equals(text(main.getWindow().getDecorView(), R.id.home_total_money)));
    assertEquals("2", text(main.getWindow().getDecorView(), R.id.home_total_storekeeper));
    // The banner's ViewPager is its first child, and three pages mean every banner has loaded.
    ViewPager banners = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.home_banner)).getChildAt(0);
    waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);

    row(list, 1).performClick();
    GoodsDetailActivity detail = opened(main, GoodsDetailActivity.class);
    waitUntil(() -> "代餐奶昔".equals(text(detail.getWindow().getDecorView(), R.id.txt_goods_name)));
    assertEquals("￥98.0", text(detail.getWindow().getDecorView(), R.id.txt_goods_price));
    assertEquals("剩余: 60", text(detail.getWindow().getDecorView(), R.id.txt_good_repertory));
    assertEquals("运费:免运费", text(detail.getWindow().getDecorView(), R.id.txt_good_freight));
    // The review list appears after the screen does, so its view is awaited before its adapter is
    // read.
    waitUntil(() -> detail.findViewById(R.id.base_recycle_view) != null);
    RecyclerView reviews = detail.findViewById(R.id.base_recycle_view);
    waitUntil(() -> reviews.getAdapter().getItemCount() == 1);
    assertEquals("草莓味很好喝，饱腹感强。", text(row(reviews, 0), R.id.txt_comment_content));
    assertEquals("李明", text(row(reviews, 0), R.id.txt_user_name));

    detail.findViewById(R.id.txt_service).performClick();
    // Started intents are drained until the chat one appears, so any started before it are
    // skipped.
    waitUntil(() -> {
      Intent started = shadowOf(detail).getNextStartedActivity();
      return started != null && IntentBuilder.ACTION_CHAT.equals(started.getAction());
    });
  }

  @Test
  public void educationTabAndWebPagesGetTheirAddresses() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.radio_education).performClick();
    waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("EDUCATION") != null);
    WebView education = main.getSupportFragmentManager().findFragmentByTag("EDUCATION").getView().findViewById(R.id.web_view);
    assertEquals("https://shop.example/Mobile/Goods/educate", shadowOf(education).getLastLoadedUrl());
    // The Education tab loads its page at a text zoom of 100.
    assertEquals(100, education.getSettings().getTextZoom());

    main.findViewById(R.id.txt_task).performClick();
    WebActivity web = opened(main, WebActivity.class);
    WebView page = web.findViewById(R.id.wv_web_view);
    assertEquals("关于我们", text(web.getWindow().getDecorView(), R.id.center_title));
    assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/APPH5/MemberIndex/enter_lorcoso"));
    // Starting a page load shows the progress bar.
    shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
    assertEquals(View.VISIBLE, web.findViewById(R.id.pb_web_progress).getVisibility());
    // With two history entries, the first back-arrow tap goes back in the page and the second
    // finishes the screen.
    shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
    shadowOf(page).pushEntryToHistory("http://203.0.113.10/APPH5/next");
    web.findViewById(R.id.left_image).performClick();
    assertEquals(1, shadowOf(page).getGoBackInvocations());
    assertFalse(web.isFinishing());
    web.findViewById(R.id.left_image).performClick();
    assertTrue(web.isFinishing());
  }

  @Test
  public void specChoiceAddsThatGoodsToTheCart() {
    GoodsDetailActivity detail = detail(1, "13800000001");
    int before = cartGoods(1).size();
    // Add-to-cart opens the spec sheet. Value row 1 is picked before confirming, which adds goods
    // 702.
    detail.findViewById(R.id.txt_add_car).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    RecyclerView values = sheet.findViewById(R.id.rev_spec_value);
    row(values, 1).performClick();
    sheet.findViewById(R.id.txt_spec_sure).performClick();
    waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(before + 1, cartGoods(1).size());
    assertTrue(cartGoods(1).contains(702));

    detail.findViewById(R.id.iv_shop_car).performClick();
    ShopCartListActivity cart = opened(detail, ShopCartListActivity.class);
    RecyclerView rows = cart.findViewById(R.id.recycler_shop_cart_list);
    waitUntil(() -> data(rows).size() == before + 1);
    // The newly added goods is listed first, with its chosen spec added to its name.
    assertEquals("代餐奶昔 巧克力", text(row(rows, 0), R.id.tv_product_name));
  }

  @Test
  public void addingBeyondStockIsRefusedAndGuestsGoToLogin() {
    // A null phone opens the detail as a guest, so both add-to-cart and the service button lead to
    // login.
    GoodsDetailActivity guest = detail(0, null);
    guest.findViewById(R.id.txt_add_car).performClick();
    assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    opened(guest, LoginActivity.class);
    shadowOf(guest).getNextStartedActivity();
    click(guest.findViewById(R.id.txt_service));
    opened(guest, LoginActivity.class);

    GoodsDetailActivity detail = detail(0, "13800000002");
    // Each round clears the toasts and runs the looper so the next click is taken. Three adds
    // against a stock of 2 end in the refusal.
    for (int i = 1; i <= 3; i++) {
      ShadowToast.reset();
      shadowOf(android.os.Looper.getMainLooper()).idle();
      detail.findViewById(R.id.txt_add_car).performClick();
      waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }
    assertEquals("库存不足，该商品仅剩2件", ShadowToast.getTextOfLatestToast());
    // The repeated adds keep a single cart entry for goods 801.
    assertEquals(List.of(801), cartGoods(2));
  }
}
