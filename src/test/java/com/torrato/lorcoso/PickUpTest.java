/*
 * Robolectric tests drive the trial-pack pick-up flow from the Mine tab, the pick-up history and
 * its tracking, and MyShop's two stock lists, checking both the screens and the backend store. The
 * helpers chain together: pickUp opens the pick-up screen, and chooseAddress types an amount and
 * walks the address list to the confirm dialog. open takes the intent the previous activity
 * queued, builds the next activity from it and records its controller in opened, so closeScreens
 * can tear every screen down after each test. pickUps and row reach into the detail screen's
 * ViewPager fragments by tab index and wait until their adapters hold data.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import backend.Store;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.model.bean.mybean.MtPickUpModel;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.ui.mine.activity.LogisticsDetailActivity;
import com.torrato.lorcoso.ui.mine.activity.MyShopActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsDetailActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsFragment;
import com.torrato.lorcoso.ui.mine.activity.StockActivity;
import com.torrato.lorcoso.ui.mine.activity.StockListActivity;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

/** Trial packs picked up to a chosen address and listed by delivery state, their tracking, and MyShop's stock screens. */
public class PickUpTest extends MemberTestBase {

  /** Tabs of PickUpGoodsDetailActivity: all, waiting, sent. */
  private static final int ALL = 0, WAITING = 1, SENT = 2;

  @Test
  public void pickUpToAChosenAddressLowersWhatIsLeftAndIsListed() {
    // The member starts with 2 trial packs left, and the pick-up screen shows that count before
    // anything is entered.
    ActivityController<PickUpGoodsActivity> pick = pickUp(mainAs("13800000001"));
    assertEquals("2", text(pick.get(), R.id.pick_up_goods_remain_num));
    AddressManagerActivity addresses = chooseAddress(pick.get(), "1");
    // With amount 1, chooseAddress ends on the confirm dialog, and the dialog's own view shows the
    // amount as "1套".
    assertEquals("1套", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pick_up_num));
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    // The address list finishes only after the server accepts the pick-up, so this wait also waits
    // for the answer.
    waitUntil(addresses::isFinishing);
    assertEquals("提货申请成功", ShadowToast.getTextOfLatestToast());
    // The store keeps the count as a string: 2 left minus the 1 picked up gives "1".
    assertEquals("1", Store.str(member(1), "tryout_clothes"));
    // Pausing and resuming makes the screen read the count again; without this it would still show
    // the 2 it loaded first.
    pick.pause().resume();
    assertEquals("1", text(pick.get(), R.id.pick_up_goods_remain_num));

    pick.get().findViewById(R.id.pick_up_goods_history).performClick();
    PickUpGoodsDetailActivity detail = open(pick.get(), PickUpGoodsDetailActivity.class).get();
    // Two rows in the all tab means one pick-up was in the store before this one was made.
    assertEquals(2, pickUps(detail, ALL).size());
    // The waiting tab lists the new pick-up first, with the amount entered and the first seeded
    // address of member 1.
    MtPickUpModel made = pickUps(detail, WAITING).get(0);
    assertEquals("1", made.tl_amount);
    assertEquals("科技园路 1 号 2 栋 301", made.reciver_info.address);
    assertEquals("待发货", text(row(detail, WAITING, 0), R.id.pick_up_goods_logistics));
  }

  @Test
  public void pickUpRefusedOnAnEmptyOrTooLargeAmountAndWhenNothingIsLeft() {
    PickUpGoodsActivity pick = pickUp(mainAs("13800000001")).get();
    click(pick.findViewById(R.id.pick_up_goods_select_address));
    // With no amount entered, the tap is refused by a toast and no address list opens.
    assertEquals("请输入提货数量", ShadowToast.getTextOfLatestToast());
    ((EditText) pick.findViewById(R.id.pick_up_goods_edit_num)).setText("3");
    click(pick.findViewById(R.id.pick_up_goods_select_address));
    // 3 is more than the 2 left, so it is refused.
    assertEquals("提货数量应小于可提货数量", ShadowToast.getTextOfLatestToast());
    // Resetting clears the last toast, so the next assertion sees a new one and not the one left
    // from 3.
    ShadowToast.reset();
    ((EditText) pick.findViewById(R.id.pick_up_goods_edit_num)).setText("99999999999");
    click(pick.findViewById(R.id.pick_up_goods_select_address));
    // An amount too large for an int gets the same refusal as 3.
    assertEquals("提货数量应小于可提货数量", ShadowToast.getTextOfLatestToast());

    // picked up on another device while this screen still shows 2 left
    synchronized (backend.store()) {
      member(1).addProperty("tryout_clothes", "0");
    }
    // The screen still believes 2 are left, so amount 2 passes its checks and reaches the dialog.
    AddressManagerActivity addresses = chooseAddress(pick, "2");
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    // The server's refusal comes back as a toast.
    waitUntil(() -> "您没有可提货的试用装".equals(ShadowToast.getTextOfLatestToast()));
    // On refusal the address list stays open, and the table still holds only the pick-up that was
    // there before.
    assertFalse(addresses.isFinishing());
    assertEquals(1, backend.store().table("pickups").size());
  }

  @Test
  public void aSentPickUpShowsItsTrackingSteps() {
    PickUpGoodsActivity pick = pickUp(mainAs("13800000001")).get();
    pick.findViewById(R.id.pick_up_goods_history).performClick();
    PickUpGoodsDetailActivity detail = open(pick, PickUpGoodsDetailActivity.class).get();
    // The sent tab's first pick-up carries a tracking code.
    assertEquals("SF1000000009", pickUps(detail, SENT).get(0).logistics_code);
    row(detail, SENT, 0).findViewById(R.id.pick_up_goods_logistics).performClick();
    LogisticsDetailActivity logistics = open(detail, LogisticsDetailActivity.class).get();
    // The code view fills only after the tracking answer arrives, so the test waits for it instead
    // of reading at once.
    waitUntil(() -> "SF1000000009".equals(text(logistics, R.id.logistics_code)));
    assertEquals("顺丰速运", text(logistics, R.id.logistics_name));
    // The answer holds three tracking steps, and row 0 shows the text checked below.
    assertEquals(3, logistics._adapter.getItemCount());
    assertEquals("快件已到达 深圳市，正在派送", text(laidOutRow(logistics.mRecyclerView, 0), R.id.logistics_content));
  }

  @Test
  public void myShopOpensTheStockScreens() {
    MyShopActivity shop = shop(mainAs("13800000001"));
    assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_yunkucun).getVisibility());
    click(shop.findViewById(R.id.myshop_kucun));
    StockActivity stock = open(shop, StockActivity.class).get();
    // no path serves these screens: they show the placeholder rows their code makes (ten a page here, five there)
    int shown = data(stock.findViewById(R.id.list_recycle_view)).size();
    assertTrue(shown > 0);
    // Reloading starts again at page one; a pull to refresh ends.
    click(stock.findViewById(R.id.list_load));
    shadowOf(Looper.getMainLooper()).idle();
    // Reloading shows the same count again, so the reload replaced the rows and did not append a
    // second page.
    assertEquals(shown, data(stock.findViewById(R.id.list_recycle_view)).size());
    SmartRefreshLayout pull = stock.findViewById(R.id.list_swiperefresh);
    pull.autoRefresh();
    // Three seconds of simulated time let the refresh's posted work run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(shown, data(stock.findViewById(R.id.list_recycle_view)).size());
    // The refresh layout is back to None, so the refresh has ended.
    assertEquals(RefreshState.None, pull.getState());
    click(shop.findViewById(R.id.myshop_yunkucun));
    StockListActivity cloud = open(shop, StockListActivity.class).get();
    assertFalse(cloud._adapter.getData().isEmpty());
  }

  // ---- helpers

  private final List<ActivityController<?>> opened = new ArrayList<>();

  @After
  public void closeScreens() {
    // mainController is added last, so the main screen is destroyed after every screen opened from
    // it.
    opened.add(mainController);
    for (ActivityController<?> controller : opened) {
      // Because open puts the newest controller first, screens are destroyed in the reverse of the
      // order they were opened.
      controller.pause().stop().destroy();
    }
  }

  /** The activity the given one started, created and resumed; it is destroyed after the test. */
  private <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
    // getNextStartedActivity takes the intent off the queue, so a later open call sees the next
    // started screen.
    Intent intent = shadowOf(from).getNextStartedActivity();
    // The class is checked so that a wrong screen fails here, not later with a confusing cast or
    // view lookup.
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // setup creates, starts and resumes the activity with the intent it was started with.
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    opened.add(0, controller);
    return controller;
  }

  /** Mine tab → "试用装提货". */
  private ActivityController<PickUpGoodsActivity> pickUp(MainActivity main) {
    openMine(main);
    row(main, R.id.txt_item_name, "试用装提货").performClick();
    // Tapping the Mine row queues the intent that open builds the pick-up screen from.
    return open(main, PickUpGoodsActivity.class);
  }

  private MyShopActivity shop(MainActivity main) {
    // start queues the intent on main, and open builds MyShop from it.
    MyShopActivity.start(main);
    return open(main, MyShopActivity.class).get();
  }

  /** Enters the amount, goes on to the address list and taps the member's first address: the pick-up dialog shows. */
  private AddressManagerActivity chooseAddress(PickUpGoodsActivity pick, String amount) {
    ((EditText) pick.findViewById(R.id.pick_up_goods_edit_num)).setText(amount);
    // The tap validates the amount already typed before the address list is started.
    click(pick.findViewById(R.id.pick_up_goods_select_address));
    AddressManagerActivity addresses = open(pick, AddressManagerActivity.class).get();
    // MemberAddress/address_list is the addresses stand-in's; the list gets the member's seeded addresses as it answers them
    List<JsonObject> own = new ArrayList<>();
    // Only the addresses with member_id 1 are kept, in store order, so row 0 is that member's
    // first seeded address.
    for (JsonObject address : backend.store().addresses) {
      if (Store.num(address, "member_id") == 1) {
        own.add(address);
      }
    }
    // The JSON round trip through the app's own Gson turns the store's JsonObjects into
    // TorratoAddressModel, which setListData puts straight into the list.
    addresses.setListData(ThtGson.genGson().fromJson(
        ThtGson.genGson().toJson(own), new TypeToken<ArrayList<TorratoAddressModel>>() {}.getType()));
    // From the pick-up flow, tapping an address row opens the confirm dialog instead of editing
    // the address.
    laidOutRow(addresses.mRecyclerView, 0).findViewById(R.id.address_item).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return addresses;
  }

  private static PickUpGoodsFragment fragment(PickUpGoodsDetailActivity detail, int tab) {
    ViewPager pager = detail.findViewById(R.id.order_viewpager);
    // The tab index is ALL, WAITING or SENT, and the pager's adapter is asked for that tab's
    // fragment on each call.
    return (PickUpGoodsFragment) pager.getAdapter().instantiateItem(pager, tab);
  }

  /** The pick-ups a tab lists, once they have come. */
  @SuppressWarnings("unchecked")
  private static List<MtPickUpModel> pickUps(PickUpGoodsDetailActivity detail, int tab) {
    // The adapter exists once the fragment's view is made, but rows arrive later, so both are
    // waited for; a tab that stays empty ends in the wait's timeout.
    waitUntil(() -> fragment(detail, tab)._adapter != null && fragment(detail, tab)._adapter.getItemCount() > 0);
    return fragment(detail, tab)._adapter.getData();
  }

  private static View row(PickUpGoodsDetailActivity detail, int tab, int position) {
    return laidOutRow(fragment(detail, tab).mRecyclerView, position);
  }

  /** A tap, then the frame after it (ButterKnife drops a second tap within the same frame). */
  private static void click(View view) {
    view.performClick();
    // Idling the looper runs the tap's posted work and moves on a frame, so a following click is
    // not dropped.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
