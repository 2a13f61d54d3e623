/*
 * Drives the cart and checkout screens under Robolectric and checks both what they display and
 * what the in-memory backend store records. Each test reaches its screen through the real
 * navigation, with the cart() helper or buyNow(), taps views, and then polls with waitUntil until
 * the asynchronous request shows up in the store or a toast appears. Orders are read back from the
 * end of the store's order list, so each check on last() must come after the submission it checks.
 * The pay-drawer helpers look for the newest showing dialog that holds the payment list, because
 * loading dialogs open and close over it.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import backend.Store;
import com.google.gson.JsonObject;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.shopcart.CommitOrderActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.activity.shopcart.adapter.ShopCartAdapter;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart (rows, selection, total, quantity, edit mode), checkout from the cart or buy-now, the invoice and paying. */
public class CartTest extends ShopTestBase {

  @Test
  public void cartRowsTotalQuantityAndDelete() {
    ShopCartListActivity cart = cart("13800000001");
    RecyclerView rows = cart.findViewById(R.id.recycler_shop_cart_list);
    assertEquals("纯棉家居服 米白 M", text(row(rows, 0), R.id.tv_product_name));
    // Select-all puts both rows into the total, 265.0, and the checkout button counts the 2 ticked
    // rows.
    click(cart.findViewById(R.id.ll_all_choose));
    assertEquals("265.0", text(cart.getWindow().getDecorView(), R.id.tv_money));
    assertEquals("去结算（2）", text(cart.getWindow().getDecorView(), R.id.tv_account));

    // Raising row 1 sets cart_id 1 to 3 in the store. The total going from 265.0 to 333.0 means
    // one more unit of it costs 68.0.
    row(rows, 1).findViewById(R.id.btnIncrease).performClick();
    waitUntil(() -> Store.num(Store.find(backend.store().carts, "cart_id", 1), "goods_num") == 3);
    assertEquals("333.0", text(cart.getWindow().getDecorView(), R.id.tv_money));

    // Select-all is tapped again to clear the selection, so only row 0 is ticked when the
    // edit-mode delete runs.
    click(cart.findViewById(R.id.ll_all_choose));
    row(rows, 0).findViewById(R.id.rel_choose).performClick();
    cart.findViewById(R.id.right_title).performClick();
    assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_edit).getVisibility());
    click(cart.findViewById(R.id.tv_delete));
    waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    // Member 1 has only goods 301 left, and it moves up to row 0.
    assertEquals(List.of(301), cartGoods(1));
    assertEquals("天然蜂蜜 500g", text(row(rows, 0), R.id.tv_product_name));

    // The per-row delete icon removes the last item, and the adapter then shows its one empty
    // view.
    row(rows, 0).findViewById(R.id.img_delete_product).performClick();
    waitUntil(() -> ((ShopCartAdapter) rows.getAdapter()).getEmptyViewCount() == 1);
    assertEquals(List.of(), cartGoods(1));
  }

  @Test
  public void quantityStaysWithinOneAndTheStock() {
    // Goods 201's stock is cut to 1 before the cart opens. Row 0 (cart_id 2, at quantity 1)
    // therefore sits at both its floor and its ceiling.
    Store.find(backend.store().goods, "goods_id", 201).addProperty("goods_storage", 1);
    ShopCartListActivity cart = cart("13800000001");
    RecyclerView rows = cart.findViewById(R.id.recycler_shop_cart_list);
    // Decreasing at 1 has no effect, and the field still reads 1.
    row(rows, 0).findViewById(R.id.btnDecrease).performClick();
    assertEquals("1", text(row(rows, 0), R.id.etAmount));
    row(rows, 0).findViewById(R.id.btnIncrease).performClick();
    waitUntil(() -> "库存不足，该商品仅剩1件".equals(ShadowToast.getTextOfLatestToast()));
    // The refused increase leaves the stored quantity at 1.
    assertEquals(1, Store.num(Store.find(backend.store().carts, "cart_id", 2), "goods_num"));
  }

  @Test
  public void orderFromTheCartEmptiesItAndOpensThePayment() {
    ShopCartListActivity cart = cart("13800000001");
    click(cart.findViewById(R.id.ll_all_choose));
    click(cart.findViewById(R.id.tv_account));
    CommitOrderActivity commit = opened(cart, CommitOrderActivity.class);
    View screen = commit.getWindow().getDecorView();
    assertEquals("陈晓", text(screen, R.id.tv_user_name));
    // There are 3 items over two rows, so one row has quantity 2. The order later holds two goods
    // lines for them.
    assertEquals("共3件商品", text(screen, R.id.txt_goods_num));
    assertEquals("¥273.00", text(screen, R.id.order_total_price));
    // The order count taken before submitting is the index the new order gets, so get(orders)
    // reads exactly the order created here.
    int orders = backend.store().orders.size();

    // Submitting creates the order and empties the cart before any payment way is picked. The
    // drawer then lists three ways, with the balance way third.
    click(commit.findViewById(R.id.tv_confirm_pay));
    RecyclerView ways = payWays();
    assertEquals("余额支付", text(row(ways, 2), R.id.payway_text));
    JsonObject order = backend.store().orders.get(orders);
    // State 10 is the unpaid order. The balance tests see 20 once it is paid.
    assertEquals(10, Store.num(order, "order_state"));
    assertEquals(273.0, Store.dbl(order, "order_amount"), 0.001);
    assertEquals(2, order.getAsJsonArray("extend_order_goods").size());
    assertEquals(List.of(), cartGoods(1));
  }

  @Test
  public void balancePaymentPaysTheOrder() {
    // Buy-now costs 65.0 (59.00 goods plus 6.00 freight), which member 1's balance of 1280.50
    // covers.
    CommitOrderActivity commit = buyNow("13800000001");
    click(commit.findViewById(R.id.tv_confirm_pay));
    pay(2);
    waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    JsonObject order = last();
    assertEquals(20, Store.num(order, "order_state"));
    assertEquals("predeposit", Store.str(order, "payment_code"));
    // 1280.50 - 65.0 leaves 1215.50.
    assertEquals(1280.50 - 65.0, Store.dbl(backend.store().member(1), "available_predeposit"), 0.001);
    // On success the screen opens the order list and finishes itself.
    assertEquals(OrderActivity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());
    assertTrue(commit.isFinishing());
  }

  @Test
  public void balanceTickedAtCheckoutPaysOnSubmit() {
    CommitOrderActivity commit = buyNow("13800000002");
    // Member 2's balance of 356.20 is offered as a deduction. Ticking it takes the 65.00 total to
    // 0.00, so submitting pays at once without the drawer.
    assertEquals("使用佣金可抵付 ¥356.20", text(commit.getWindow().getDecorView(), R.id.order_balance));
    click(commit.findViewById(R.id.order_balance));
    assertEquals("合计:  ¥0.00", text(commit.getWindow().getDecorView(), R.id.goods_total_price));
    clicksOn();
    click(commit.findViewById(R.id.tv_confirm_pay));
    waitUntil(commit::isFinishing);
    assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    assertEquals(20, Store.num(last(), "order_state"));
    // 356.20 - 65.0 leaves 291.20.
    assertEquals(356.20 - 65.0, Store.dbl(backend.store().member(2), "available_predeposit"), 0.001);
  }

  @Test
  public void shortBalanceIsRefusedAndBillingStandInsLeaveTheOrderUnpaid() {
    // At 20.0 the balance is below the 65.0 price, so the balance way is refused.
    backend.store().member(2).addProperty("available_predeposit", 20.0);
    CommitOrderActivity commit = buyNow("13800000002");
    click(commit.findViewById(R.id.tv_confirm_pay));
    pay(2);
    waitUntil(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
    // Position 0 ends in the cancel toast.
    pay(0);
    waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
    clicksOn();
    // A second submission creates a second order. Position 1 is then refused because its app is
    // not installed.
    click(commit.findViewById(R.id.tv_confirm_pay));
    pay(1);
    waitUntil(() -> "尚未安装微信，无法使用微信支付！".equals(ShadowToast.getTextOfLatestToast()));
    // The last two orders are these two submissions. Both stay at state 10 and the balance is
    // untouched.
    for (JsonObject order : backend.store().orders.subList(backend.store().orders.size() - 2, backend.store().orders.size())) {
      assertEquals(10, Store.num(order, "order_state"));
    }
    assertEquals(20.0, Store.dbl(backend.store().member(2), "available_predeposit"), 0.001);
  }

  @Test
  public void noAddressGetsTheScreensMessage() {
    // Member 5 has no address, so the screen shows the no-address text and submitting only raises
    // a toast.
    CommitOrderActivity commit = buyNow("13800000005");
    assertEquals(View.VISIBLE, commit.findViewById(R.id.tv_no_address).getVisibility());
    click(commit.findViewById(R.id.tv_confirm_pay));
    assertEquals("地址信息不正确", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void invoiceFilledOnItsWebFormGoesWithTheOrder() throws Exception {
    CommitOrderActivity commit = buyNow("13800000001");
    // The invoice row starts the invoice web page. Its intent is kept so the result can be
    // delivered against it.
    click(commit.findViewById(R.id.relative_bill));
    Intent form = started(commit);
    ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, form).setup();
    WebView page = screen.get().findViewById(R.id.wv_web_view);
    // Saving is done by rewriting the form address into the save endpoint with a title, posting
    // it, and taking the page's redirect target.
    String done = post(shadowOf(page).getLastLoadedUrl().replace("invoice_form?key=", "invoice_save?inv_title=lorcoso&key="));
    // Loading that target through the page's client makes the WebActivity finish, as the next line
    // checks.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, done);
    assertTrue(screen.get().isFinishing());
    // The web screen is torn down before its result is handed back to the order screen.
    screen.pause().stop().destroy();
    shadowOf(commit).receiveResult(form, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
    // The invoice icon switching to the checked picture shows the result was taken.
    waitUntil(() -> shadowOf(((android.widget.ImageView) commit.findViewById(R.id.iv_bill)).getDrawable())
        .getCreatedFromResId() == R.mipmap.mine_pay_method_checked);
    clicksOn();
    click(commit.findViewById(R.id.tv_confirm_pay));
    payWays();
    // The new order carries invoice_id 1, the invoice just saved.
    assertEquals(1, Store.num(last(), "invoice_id"));
  }

  // ---- helpers

  /** Mine → 我的购物车 for the member of phone: the cart, loaded. */
  private ShopCartListActivity cart(String phone) {
    // Mine is reached from the main screen as that member, then the cart row in its menu.
    MainActivity main = mainAs(phone);
    openMine(main);
    row(main, R.id.txt_item_name, "我的购物车").performClick();
    ShopCartListActivity cart = opened(main, ShopCartListActivity.class);
    RecyclerView rows = cart.findViewById(R.id.recycler_shop_cart_list);
    int memberId = Store.num(backend.store().memberByPhone(phone), "member_id");
    // Loading is done when the list has as many rows as the store has cart goods for that member.
    // An empty cart matches at zero right away.
    waitUntil(() -> data(rows).size() == cartGoods(memberId).size());
    return cart;
  }

  /** Buy-now of the first Home goods (膳食纤维粉, 59.00 + 6.00 freight) by the member of phone: its order screen. */
  private CommitOrderActivity buyNow(String phone) {
    // Index 0 is the first goods on Home.
    GoodsDetailActivity detail = detail(0, phone);
    click(detail.findViewById(R.id.txt_to_buy));
    return opened(detail, CommitOrderActivity.class);
  }

  /** The payment ways of the open pay drawer, once loaded. */
  private static RecyclerView payWays() {
    // The drawer is ready when it is showing and its list holds all three ways. drawer() is looked
    // up again on each poll because a newer dialog may have replaced it.
    waitUntil(() -> drawer() != null
        && ((RecyclerView) drawer().findViewById(R.id.pay_recyclerview)).getAdapter().getItemCount() == 3);
    return drawer().findViewById(R.id.pay_recyclerview);
  }

  /** The pay drawer on screen, or null (loading dialogs come and go over it). */
  private static Dialog drawer() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    // The search runs from the newest shown dialog back, so a later drawer wins over an older one
    // still in the list.
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.pay_recyclerview) != null) {
        return shown.get(i);
      }
    }
    // Returns null when no showing dialog holds the payment list, for example while only a loading
    // dialog is up.
    return null;
  }

  /** Picks the payment way at position in the open drawer and confirms. */
  private static void pay(int position) {
    row(payWays(), position).performClick();
    // Toasts are cleared between picking and confirming, so a wait on the toast text sees only
    // what confirming produced.
    ShadowToast.reset();
    drawer().findViewById(R.id.pay_sure).performClick();
  }

  private JsonObject last() {
    return backend.store().orders.get(backend.store().orders.size() - 1);
  }

  /** What the invoice page's form does: posts to the server; answers where the page then goes. */
  private static String post(String url) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      // An empty body is written only to send the POST. The parameters travel in the address.
      out.write(new byte[0]);
    }
    // The \A delimiter makes next() return the whole response as one string.
    String page = new Scanner(connection.getInputStream(), StandardCharsets.UTF_8).useDelimiter("\\A").next();
    // Keeps only the quoted target of location.href. If the page has no such text, the whole page
    // is returned unchanged.
    return page.replaceAll("(?s).*location.href=\"([^\"]+)\".*", "$1");
  }
}
