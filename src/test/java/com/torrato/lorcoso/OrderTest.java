/*
 * Robolectric tests of the order screens reached from the Mine tab: the lists per state tab, the
 * details, and the cancel, receipt, delete and refund actions. open builds each started activity
 * and records its controller, and closeScreens destroys those newest first and the main screen
 * last. sns and row read a tab's OrderFragment through the ViewPager's adapter, waiting for its
 * list to arrive. To imitate changes made on another device, tests edit backend orders directly
 * under the store's lock. answer and refusal call the app's model classes directly and turn their
 * callbacks into values.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.bean.TorratoRefundReturnModel;
import com.torrato.lorcoso.model.method.OrderManagerModel;
import com.torrato.lorcoso.model.method.OrderModel;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import com.torrato.lorcoso.ui.mine.order.OrderDetailsActivity;
import com.torrato.lorcoso.ui.mine.order.OrderFragment;
import com.torrato.lorcoso.ui.mine.order.RefundGoodsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders from the Mine tab: the lists by state, details, cancel, receipt, delete, refunds, and the state rules. */
public class OrderTest extends MemberTestBase {

  /** Tabs of OrderActivity: all, to pay, to send, to receive, done. */
  private static final int ALL = 0, TO_PAY = 1, TO_SEND = 2, TO_RECEIVE = 3, DONE = 4;

  @Test
  public void listsFollowTheStatesAndARowOpensItsDetails() {
    // The 待付款 entry of the Mine tab opens the order screen on the to-pay tab.
    OrderActivity orders = orders(mine("13800000001"), R.id.txt_wait_way);
    assertEquals(TO_PAY, ((ViewPager) orders.findViewById(R.id.order_viewpager)).getCurrentItem());
    // The all tab keeps the order in which the backend returns the orders, not the order of their
    // numbers.
    assertEquals(List.of("8000000000000104", "8000000000000105", "8000000000000101", "8000000000000102"), sns(orders, ALL));
    assertEquals(List.of("8000000000000101"), sns(orders, TO_PAY));
    assertEquals(List.of("8000000000000104"), sns(orders, TO_SEND));
    assertEquals(List.of("8000000000000105"), sns(orders, TO_RECEIVE));
    assertEquals(List.of("8000000000000102"), sns(orders, DONE));
    assertEquals("待付款", text(row(orders, TO_PAY, 0), R.id.item_order_state));

    // Turned, the screen is made again: each tab keeps its state.
    OrderActivity again = (OrderActivity) opened.get(0).recreate().get();
    assertEquals(List.of("8000000000000104"), sns(again, TO_SEND));
    assertEquals(List.of("8000000000000102"), sns(again, DONE));
    // Ten done orders fill the first page; the empty second page ends the paging.
    synchronized (backend.store()) {
      // Nine copies of the done order 2, ids 900 to 908, make ten done orders, one full page.
      for (int i = 0; i < 9; i++) {
        JsonObject copy = order(2).deepCopy();
        copy.addProperty("order_id", 900 + i);
        backend.store().orders.add(copy);
      }
    }
    RecyclerView done = fragment(again, DONE).getView().findViewById(R.id.list_recycle_view);
    ((SmartRefreshLayout) fragment(again, DONE).getView().findViewById(R.id.list_swiperefresh)).autoRefresh();
    // Ten rows with nothing left pending means the first page is fully handled.
    waitUntil(() -> data(done).size() == 10 && answered());
    // Position 10 is the footer after the ten rows; laying it out asks for the second page, which
    // comes back empty.
    done.scrollToPosition(10);
    laidOutRow(done, 10);
    waitUntil(AppTest::answered);
    // The footer row is itself a TextView and shows the end-of-list text.
    assertEquals("没有更多数据了", ((TextView) laidOutRow(done, 10)).getText().toString());
    // The remaining steps use the recreated screen.
    orders = again;

    row(orders, TO_PAY, 0).performClick();
    OrderDetailsActivity details = open(orders, OrderDetailsActivity.class);
    waitUntil(() -> "待付款".equals(text(details, R.id.orderdetails_state)));
    // Name and phone are joined by two tabs.
    assertEquals("陈晓\t\t13800000001", text(details, R.id.orderdetails_name));
    assertEquals("科技园路 1 号 2 栋 301", text(details, R.id.orderdetails_address));
    assertEquals("¥ 79.8", text(details, R.id.orderdetails_heji));
    // Only this unpaid order is expected to show the cancel button in the details.
    assertEquals(View.VISIBLE, details.findViewById(R.id.orderdetails_quxiaodingdan).getVisibility());
  }

  @Test
  public void fansOrdersListedForTheirInviter() {
    MainActivity main = mine("13800000002");
    // Started directly on tab 0; the true argument gives the fans' orders list that this test
    // checks.
    OrderActivity.start(main, 0, true);
    OrderActivity orders = open(main, OrderActivity.class);
    // Member 2 sees order 103, which is absent from member 1's lists.
    assertEquals(List.of("8000000000000103"), sns(orders, ALL));
  }

  @Test
  public void cancelMakesAnUnpaidOrderCancelled() {
    OrderActivity orders = orders(mine("13800000001"), R.id.txt_wait_way);
    // sns waits for the tab's list, so the button below exists before it is clicked.
    sns(orders, TO_PAY);
    button(orders, TO_PAY, 0, R.id.item_order_quxiaodingdan).performClick();
    waitUntil(() -> sns(orders, TO_PAY).isEmpty());
    // Cancelling sets order_state to 0.
    assertEquals(0, Store.num(order(1), "order_state"));
    // The cancelled order's goods go back to stock, bringing goods 101 to 202.
    assertEquals(202, Store.num(Store.find(backend.store().goods, "goods_id", 101), "goods_storage"));
    // Position 2 of the all tab is order 101, per the order listed above.
    waitUntil(() -> "已取消".equals(text(row(orders, ALL, 2), R.id.item_order_state)));
  }

  @Test
  public void receiptInTheDetailsMakesASentOrderDone() {
    // The 待收货 entry opens the order screen used for the receipt.
    OrderActivity orders = orders(mine("13800000001"), R.id.txt_shipped);
    sns(orders, TO_RECEIVE);
    row(orders, TO_RECEIVE, 0).performClick();
    OrderDetailsActivity details = open(orders, OrderDetailsActivity.class);
    waitUntil(() -> "待收货".equals(text(details, R.id.orderdetails_state)));
    assertEquals("ZT3000000005", text(details, R.id.orderdetails_danhao));
    details.findViewById(R.id.orderdetails_querenshouhuo).performClick();
    // A confirmed receipt closes the details screen, and the order moves to state 40.
    waitUntil(details::isFinishing);
    assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
    assertEquals(40, Store.num(order(5), "order_state"));
    waitUntil(() -> sns(orders, DONE).contains("8000000000000105"));
  }

  @Test
  public void refundsAppliedListedAndWithdrawn() {
    // The 待发货 entry opens the order screen.
    OrderActivity orders = orders(mine("13800000001"), R.id.txt_wait_send);
    sns(orders, TO_SEND);
    // Applying for a refund on a paid order waiting to be sent changes the row to 待退款.
    button(orders, TO_SEND, 0, R.id.item_order_shenqingtuikuan).performClick();
    waitUntil(() -> "待退款".equals(text(row(orders, TO_SEND, 0), R.id.item_order_state)));
    assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

    button(orders, TO_RECEIVE, 0, R.id.item_order_shenqingtuihuo).performClick();
    RefundGoodsActivity refund = open(orders, RefundGoodsActivity.class);
    RecyclerView reasons = refund.findViewById(R.id.recyclerView);
    // Four return reasons must load before one can be picked.
    waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 4);
    // An exchange, for a quality problem, with a description.
    refund.findViewById(R.id.txt_type).performClick();
    // The dialog's option has no id, so it is found by text under NO_ID.
    find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, "换货").performClick();
    // Reason position 2 is the one stored as 质量问题, asserted below.
    laidOutRow(reasons, 2).performClick();
    ((EditText) refund.findViewById(R.id.edt_content)).setText("袖口开线");
    clicksOn();
    refund.findViewById(R.id.commit).performClick();
    waitUntil(refund::isFinishing);
    waitUntil(() -> "待退货".equals(text(row(orders, TO_RECEIVE, 0), R.id.item_order_state)));

    // The refund list is read through the app's model, page 1, with the new application listed
    // first.
    List<TorratoRefundReturnModel> refunds = answer(ib -> new OrderModel(orders).member_refund_list("1", ib));
    assertEquals(2, refunds.size());
    assertEquals("8000000000000105", refunds.get(0).order_sn);
    // Type 2 is how the 换货 chosen above comes back, both here and in the backend's refund row.
    assertEquals(2, refunds.get(0).refund_type);
    assertEquals("质量问题", refunds.get(0).reason_info);
    assertEquals("袖口开线", refunds.get(0).buyer_message);
    assertEquals(2, Store.num(backend.store().table("refunds").get(1), "type"));
    // The refund amount the backend computed for order 105.
    assertEquals(136.0, refunds.get(0).refund_amount, 0.001);
    // Withdrawing the refund unlocks the order and deletes its refund row, leaving only the
    // earlier refund application.
    answer(ib -> new OrderManagerModel(orders).member_refund_cancelOP(refunds.get(0).refund_id + "", ib));
    assertEquals(0, Store.num(order(5), "lock_state"));
    assertEquals(1, backend.store().table("refunds").size());
  }

  @Test
  public void actionsRefusedInTheWrongStateWithTheServersMessage() {
    OrderActivity orders = orders(mine("13800000001"), R.id.txt_all_order);
    // Every tab is loaded first, so the rows exist before the store changes under them.
    for (int tab = ALL; tab <= DONE; tab++) {
      sns(orders, tab);
    }
    // paid, and received, on another device while this screen still shows them unpaid and sent
    set(1, "order_state", 20);
    set(5, "order_state", 40);
    // The stale cancel goes to the server, which refuses it, and its message is shown as a toast.
    button(orders, TO_PAY, 0, R.id.item_order_quxiaodingdan).performClick();
    waitUntil(() -> "订单已支付，不能取消".equals(ShadowToast.getTextOfLatestToast()));
    button(orders, TO_RECEIVE, 0, R.id.item_order_querenshouhuo).performClick();
    waitUntil(() -> "订单已确认收货".equals(ShadowToast.getTextOfLatestToast()));
    // The refused cancel leaves the server's state 20 untouched.
    assertEquals(20, Store.num(order(1), "order_state"));

    button(orders, DONE, 0, R.id.item_order_shanchudingdan).performClick();
    waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    // Deleting only sets delete_state, so the order stays in the store.
    assertEquals(1, Store.num(order(2), "delete_state"));
    // Order 4 is waiting to be sent, a state the server will not delete.
    assertEquals("该状态不可删除订单", refusal(ib -> new OrderManagerModel(orders).member_delete("4", ib)));
    // The details' 申请退款: the server's message while it has the order unpaid, recorded once it is paid.
    row(orders, TO_SEND, 0).performClick();
    OrderDetailsActivity details = open(orders, OrderDetailsActivity.class);
    waitUntil(() -> "待发货".equals(text(details, R.id.orderdetails_state)));
    set(4, "order_state", 10);
    details.findViewById(R.id.orderdetails_shenqingtuikuan).performClick();
    waitUntil(() -> "订单未支付，不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
    set(4, "order_state", 20);
    clicksOn();
    details.findViewById(R.id.orderdetails_shenqingtuikuan).performClick();
    waitUntil(details::isFinishing);
    assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, Store.num(order(4), "lock_state"));
    // Order 3, absent from member 1's lists, is reported as not existing.
    assertEquals("订单不存在", refusal(ib -> new OrderModel(orders).member_order_info("3", ib)));
  }

  // ---- helpers

  private final List<ActivityController<?>> opened = new ArrayList<>();

  /** The activity the given one started, created and resumed; it is destroyed after the test (so its fragments leave the bus). */
  private <T extends Activity> T open(Activity from, Class<T> type) {
    // Each call consumes the next started intent and fails if it targets another class.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    // Inserting at the front makes later screens come before the ones that opened them, so they
    // are destroyed first.
    opened.add(0, controller);
    return controller.get();
  }

  @After
  public void closeScreens() {
    // The main screen is added last, so it is destroyed after every screen it opened.
    opened.add(mainController);
    for (ActivityController<?> controller : opened) {
      controller.pause().stop().destroy();
    }
  }

  /** The Mine tab of the main screen, with the member logged in. */
  private MainActivity mine(String phone) {
    MainActivity main = mainAs(phone);
    openMine(main);
    return main;
  }

  /** The order list opened by one of the Mine tab's order entries. */
  private OrderActivity orders(MainActivity main, int entry) {
    main.findViewById(entry).performClick();
    return open(main, OrderActivity.class);
  }

  private static OrderFragment fragment(OrderActivity orders, int tab) {
    ViewPager pager = orders.findViewById(R.id.order_viewpager);
    // instantiateItem gives the pager's fragment for that tab.
    return (OrderFragment) pager.getAdapter().instantiateItem(pager, tab);
  }

  /** The order numbers a tab shows, once its list has come (rows, or its empty text). */
  private static List<String> sns(OrderActivity orders, int tab) {
    View view = fragment(orders, tab).getView();
    RecyclerView list = view.findViewById(R.id.list_recycle_view);
    // A shown list_load marks an empty tab, so sns returns an empty list instead of waiting
    // forever.
    waitUntil(() -> !data(list).isEmpty() || view.findViewById(R.id.list_load).getVisibility() == View.VISIBLE);
    List<String> sns = new ArrayList<>();
    for (Object order : data(list)) {
      sns.add(((TorratoOrderModel) order).order_sn);
    }
    return sns;
  }

  /** The shown row at position of a tab, laid out. */
  private static View row(OrderActivity orders, int tab, int position) {
    return laidOutRow(fragment(orders, tab).getView().findViewById(R.id.list_recycle_view), position);
  }

  private static View button(OrderActivity orders, int tab, int position, int id) {
    View button = row(orders, tab, position).findViewById(id);
    // A hidden button fails here, before any click, so a state that should not offer the action is
    // caught.
    assertEquals(View.VISIBLE, button.getVisibility());
    return button;
  }

  private JsonObject order(int id) {
    synchronized (backend.store()) {
      // Lookups lock the store too; set nests this inside its own lock, which Java's reentrant
      // monitors allow.
      return Store.find(backend.store().orders, "order_id", id);
    }
  }

  private void set(int orderId, String field, int value) {
    synchronized (backend.store()) {
      order(orderId).addProperty(field, value);
    }
  }

  /** What an app model call hands its callback on success (failing on a refusal). */
  @SuppressWarnings("unchecked")
  private static <T> T answer(Consumer<BaseModel.BaseModelIB> call) {
    // Arrays let the anonymous callback hand back values; done is separate because success may
    // carry null data.
    Object[] out = new Object[1];
    boolean[] done = new boolean[1];
    call.accept(new BaseModel.BaseModelIB() {
      @Override public void successful(Object data) { out[0] = data; done[0] = true; }
      // A refusal throws an AssertionError carrying the server's message.
      @Override public void failed(ResultsModel results) { throw new AssertionError(results.getErrorMsg()); }
    });
    waitUntil(() -> done[0]);
    return (T) out[0];
  }

  /** The server's message when an app model call is refused. */
  private static String refusal(Consumer<BaseModel.BaseModelIB> call) {
    String[] out = new String[1];
    call.accept(new BaseModel.BaseModelIB() {
      // A success stores a fixed string, so the wait ends and an unexpected acceptance shows up in
      // the caller's assertEquals.
      @Override public void successful(Object data) { out[0] = "accepted"; }
      @Override public void failed(ResultsModel results) { out[0] = results.getErrorMsg(); }
    });
    waitUntil(() -> out[0] != null);
    return out[0];
  }
}
