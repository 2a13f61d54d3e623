/*
 * Robolectric tests of a member's team, earnings and withdrawals. They change the backend store
 * directly, then read the screens through texts, which gathers the text of every view with an id.
 * The team test registers a new member with the member's invitation code. The earnings test adds a
 * paid order from a buyer and moves it from pending to settled. The withdrawal tests check the
 * balance the screens and the server apply.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.ui.mine.activity.BrokerageDetailActivity;
import com.torrato.lorcoso.ui.mine.activity.MyShopActivity;
import com.torrato.lorcoso.ui.mine.activity.ShouYiActivity;
import com.torrato.lorcoso.ui.mine.activity.TeamActivity;
import com.torrato.lorcoso.ui.mine.activity.WithdrawActivity;
import com.torrato.lorcoso.ui.mine.activity.WithdrawListActivity;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Team and earnings: the team under the member's code, the income its orders make, withdrawals. */
public class TeamEarningsTest extends MemberTestBase {

  @Test
  public void teamShowsMemberRegisteredWithTheCode() {
    MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
    // An array holds the flag because the callback can only set a captured variable through an
    // object.
    boolean[] done = {false};
    // The third argument, "100002", is member 2's invitation code, which the share test shows for
    // that member.
    new LoginModel(first).register("13900000009", "", "100002", "小新", "", "", new BaseModel.BaseModelIB<Object>() {
      @Override
      public void successful(Object data) {
        done[0] = true;
      }

      @Override
      public void failed(ResultsModel results) {}
    });
    waitUntil(() -> done[0]);

    MainActivity main = mainAs("13800000002");
    openMine(main).getView().findViewById(R.id.txt_team_detail).performClick();
    ActivityController<TeamActivity> controller =
        Robolectric.buildActivity(TeamActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    TeamActivity team = controller.get();
    View screen = team.findViewById(android.R.id.content);
    // Tab 0, performance: the direct member 王芳's order share.
    waitUntil(() -> texts(screen, R.id.item_teamyeji_name).contains("直属订单分润"));
    // Tab 0 lists a direct-order share of +20.4.
    assertTrue(texts(screen, R.id.item_teamyeji_money).contains("+20.4"));

    ((ViewPager) team.findViewById(R.id.team_viewpager)).setCurrentItem(1);
    // the list and the totals come in two answers
    waitUntil(() -> texts(screen, R.id.item_teamuser_name).size() == 4
        && !texts(screen, R.id.share_all_num).contains("总计: 0人"));
    // The total counts all 4, while the direct count shown beside it is 3.
    assertEquals(Arrays.asList("总计: 4人"), texts(screen, R.id.share_all_num));
    assertEquals(Arrays.asList("3"), texts(screen, R.id.share_sort_num));
    // Direct members newest first, then the indirect one.
    assertEquals(Arrays.asList("小新", "赵磊", "王芳", "孙丽"), texts(screen, R.id.item_teamuser_name));

    // Turned, the screen is made again: each tab keeps its own group.
    View again = controller.recreate().get().findViewById(android.R.id.content);
    waitUntil(() -> texts(again, R.id.item_teamuser_name).size() == 4);
    assertEquals(Arrays.asList("小新", "赵磊", "王芳", "孙丽"), texts(again, R.id.item_teamuser_name));
  }

  @Test
  public void fansPaidOrderIsPendingThenSettledIncome() {
    // A copy of order index 2 becomes order 9, bought by member 4 for 100.00 with order_state 20,
    // which the screens show as pending.
    JsonObject order = backend.store().orders.get(2).deepCopy();
    order.addProperty("order_id", 9);
    order.addProperty("buyer_id", 4);
    order.addProperty("goods_amount", 100.00);
    order.addProperty("order_state", 20);
    backend.store().orders.add(order);

    MainActivity main = mainAs("13800000002");
    View mine = openMine(main).getView();
    // Mine shows 30.00, the new order's pending share.
    assertEquals(Arrays.asList("30.00"), texts(mine, R.id.txt_all_money));
    MyShopActivity.start(main);
    MyShopActivity shop = next(main, MyShopActivity.class);
    shop.findViewById(R.id.myshop_leijishouyi).performClick();
    ShouYiActivity income = next(shop, ShouYiActivity.class);
    View screen = income.findViewById(android.R.id.content);
    // Total income 50.40 is the 20.40 already settled plus the 30.00 now pending.
    assertEquals(Arrays.asList("50.40"), texts(screen, R.id.txt_income));
    // Withdrawable (settled) first, then pending.
    waitUntil(() -> texts(screen, R.id.txt_money).size() == 2);
    assertEquals(Arrays.asList("20.40", "30.00"), texts(screen, R.id.txt_money));
    // The inviter's inviter and the buyer have their shares too.
    assertEquals(Arrays.asList("1:15.0:2", "2:30.0:2", "4:10.0:2"), shares(9));

    // order is the same object already in the store's list, so this sets order 9's state there.
    order.addProperty("order_state", 40);
    // each tab asks for its next page once its rows show, on the page counter that a refresh resets: that ends first
    waitUntil(AppTest::answered);
    income.getSupportFragmentManager().getFragments().forEach(
        tab -> ((SmartRefreshLayout) tab.getView().findViewById(R.id.list_swiperefresh)).autoRefresh());
    waitUntil(() -> texts(screen, R.id.txt_money).equals(Arrays.asList("30.00", "20.40")));
    // The balance becomes 386.2: the 356.2 the withdraw test starts with plus the 30.0 just
    // settled.
    assertEquals(386.2, Store.dbl(member(2), "available_predeposit"), 0.001);

    shop.findViewById(R.id.myshop_tixianmingxi).performClick();
    BrokerageDetailActivity brokerage = next(shop, BrokerageDetailActivity.class);
    View list = brokerage.findViewById(android.R.id.content);
    waitUntil(() -> texts(list, R.id.brokerage_money).size() == 2);
    // The brokerage list shows the newer 30.0 before 20.4.
    assertEquals(Arrays.asList("¥30.0", "¥20.4"), texts(list, R.id.brokerage_money));
  }

  /** member:amount:type of each income from the order. */
  private List<String> shares(int order) {
    List<String> out = new ArrayList<>();
    for (JsonObject income : backend.store().incomes) {
      if (Store.num(income, "order_id") == order) {
        out.add(Store.num(income, "member_id") + ":" + Store.dbl(income, "in_amount") + ":" + Store.num(income, "type"));
      }
    }
    // Sorting makes the result independent of the order incomes were stored in.
    Collections.sort(out);
    return out;
  }

  @Test
  public void withdrawalLeavesBalanceAndShowsInList() {
    MainActivity main = mainAs("13800000002");
    openMine(main).getView().findViewById(R.id.txt_withdraw).performClick();
    ActivityController<WithdrawListActivity> listing =
        Robolectric.buildActivity(WithdrawListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    View screen = listing.get().findViewById(android.R.id.content);
    // The usable amount reads "0.00" until its answer arrives, so the test waits for a real value.
    waitUntil(() -> texts(screen, R.id.with_draw_already).contains("已提现总金额:0.00元")
        && !texts(screen, R.id.with_draw_usable_money).contains("0.00"));
    assertEquals(Arrays.asList("356.2"), texts(screen, R.id.with_draw_usable_money));

    listing.get().findViewById(R.id.with_draw_click).performClick();
    WithdrawActivity withdraw = next(listing.get(), WithdrawActivity.class);
    ((EditText) withdraw.findViewById(R.id.edt_money)).setText("100");
    withdraw.findViewById(R.id.tixian_submit).performClick();
    waitUntil(withdraw::isFinishing);
    assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
    // Withdrawing 100 takes the balance from 356.2 to 256.2 and freezes the 100.
    assertEquals(256.2, Store.dbl(member(2), "available_predeposit"), 0.001);
    assertEquals(100.0, Store.dbl(member(2), "freeze_predeposit"), 0.001);
    // Paid in the afternoon: the list shows it on a 24-hour clock.
    synchronized (backend.store()) {
      // Marking the withdrawal paid, with a time in the afternoon, lets the list show its paid
      // time.
      JsonObject cash = Store.find(backend.store().table("withdrawals"), "member_id", 2);
      cash.addProperty("pdc_payment_state", 1);
      cash.addProperty("pdc_payment_time", LocalDateTime.of(2026, 12, 18, 16, 5).atZone(ZoneId.systemDefault()).toEpochSecond());
    }

    // Resuming makes the list load again, so it picks up the payment.
    listing.pause().resume();
    waitUntil(() -> texts(screen, R.id.withdraw_money).contains("-100.00")
        && !texts(screen, R.id.with_draw_usable_money).contains("356.2"));
    assertEquals(Arrays.asList("已提现总金额:100.00元"), texts(screen, R.id.with_draw_already));
    assertEquals(Arrays.asList("256.2"), texts(screen, R.id.with_draw_usable_money));
    // 16:05 shows as 16:05, not 04:05, so the time uses a 24-hour format.
    assertEquals(Arrays.asList("2026-12-18 16:05:00"), texts(screen, R.id.withdraw_time));
    // With a row listed, the empty view is hidden.
    assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.layout_content)).getChildAt(0).getVisibility());
  }

  @Test
  public void withdrawalAmountMustBeAboveZeroAndWithinBalance() {
    mainAs("13800000002");
    // The withdraw screen is built without a starting intent, so it reads the balance itself.
    WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
    EditText amount = withdraw.findViewById(R.id.edt_money);
    View submit = withdraw.findViewById(R.id.tixian_submit);
    submit.performClick();
    // With nothing entered, the tap is refused by a toast.
    waitUntil(() -> "请输入提现金额".equals(ShadowToast.getTextOfLatestToast()));
    amount.setText("0");
    assertFalse(submit.isClickable());
    amount.setText(".");
    assertFalse(submit.isClickable());
    amount.setText("356.21");
    // The submit button is disabled for 0, for a lone ".", and for 356.21, one cent over the 356.2
    // balance.
    assertFalse(submit.isClickable());

    // The balance went down since the screen read it: the server refuses what the screen allowed.
    member(2).addProperty("available_predeposit", 100.0);
    amount.setText("300");
    // The screen still checks against 356.2, so 300 is allowed.
    assertTrue(submit.isClickable());
    submit.performClick();
    waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(withdraw.isFinishing());
    // The server refuses the withdrawal, the screen stays open, and the balance stays at 100.
    assertEquals(100.0, Store.dbl(member(2), "available_predeposit"), 0.001);
  }
}
