/*
 * Drives the address screens reached from the Mine tab, at checkout and from the pick-up screen.
 * Each result is checked on screen and in the backend store's addresses and pickups tables. The
 * tests expect the store to start with no address for member 4 and two for member 1: the first in
 * Shenzhen, the second in Beijing. manager opens the address list for a phone, and save confirms
 * the dialog that every save goes through. addresses reads a member's rows from the store in
 * stored order, so index 0 is the first address.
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.foundation.utils.address.AddressPickerView;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.address.AddressEditActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.ui.activity.shopcart.CommitOrderActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsActivity;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import com.torrato.lorcoso.ui.mine.order.OrderDetailsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses from Mine → 地址管理: add with the area picker, edit, one default, delete; choosing one at checkout and for a pick-up; tracking; the rules. */
public class AddressTest extends MemberTestBase {

  /**
   * Member 4 has no addresses yet, so the first one added becomes the default.
   */
  @Test
  public void addWithAreaPicker() {
    AddressManagerActivity manager = manager("13800000004");
    waitUntil(() -> text(manager, R.id.t_emptyTextView).equals("您暂时还没有收货地址哦"));
    manager.findViewById(R.id.add_address).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);

    type(edit, R.id.consignee_name, "赵磊");
    type(edit, R.id.consignee_phone, "13800000004");
    edit.findViewById(R.id.consignee_province).performClick();
    // The picker sits inside the dialog the area field opens and is found by type.
    AddressPickerView picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AddressPickerView.class);
    ListView areas = find(picker, ListView.class);
    for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
      // Each level's list fills in only after the previous pick, so the wait is for the name to be
      // laid out. Its child index is then passed as both position and id.
      waitUntil(() -> position(areas, name) >= 0);
      int at = position(areas, name);
      areas.performItemClick(areas.getChildAt(at), at, at);
    }
    // The field joins the names without spaces, while the stored area_info separates them.
    assertEquals("广东省深圳市南山区", text(edit, R.id.consignee_province));
    // Save stays disabled until the detail is filled in.
    assertFalse(edit.findViewById(R.id.consignee_save).isEnabled());
    type(edit, R.id.consignee_detail, "科技园路 9 号");
    save(edit);
    waitUntil(edit::isFinishing);
    assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());

    JsonObject row = addresses(4).get(0);
    // The store row carries the district's area id, the spaced area names and the default flag.
    assertEquals(221, row.get("area_id").getAsInt());
    assertEquals("广东省 深圳市 南山区", row.get("area_info").getAsString());
    assertEquals(1, row.get("is_default").getAsInt());
    // Robolectric does not hand results back by itself, so replying with ADD_RESULT_CODE to the
    // edit request is what makes the list reload.
    shadowOf(manager).receiveResult(shadowOf(manager).peekNextStartedActivityForResult().intent,
        AddressEditActivity.ADD_RESULT_CODE, null);
    waitUntil(() -> rows(manager).getChildCount() == 1);
    // The row shows area_info and the detail run together.
    assertEquals("广东省 深圳市 南山区科技园路 9 号", text(rows(manager).getChildAt(0), R.id.address_detail));
  }

  @Test
  public void editKeepsTheAreaAndChangesTheDetail() {
    AddressManagerActivity manager = manager("13800000001");
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(0).findViewById(R.id.address_edit).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);
    // Editing preloads the stored, spaced area text, and saving keeps its area id.
    assertEquals("广东省 深圳市 南山区", text(edit, R.id.consignee_province));
    type(edit, R.id.consignee_detail, "科技园路 1 号 5 栋");
    save(edit);
    waitUntil(edit::isFinishing);
    assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
    JsonObject row = addresses(1).get(0);
    assertEquals("科技园路 1 号 5 栋", row.get("address").getAsString());
    assertEquals(221, row.get("area_id").getAsInt());
  }

  /**
   * Making the second address the default clears the first. Deleting that default leaves the
   * remaining address without one, since none is promoted.
   */
  @Test
  public void oneDefaultAndDeletingItLeavesNone() {
    AddressManagerActivity manager = manager("13800000001");
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(1).findViewById(R.id.address_default).performClick();
    waitUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, addresses(1).get(0).get("is_default").getAsInt());
    assertEquals(1, addresses(1).get(1).get("is_default").getAsInt());
    // The first row's checkbox is unchecked on screen as well as in the store.
    assertFalse(((android.widget.Checkable) rows(manager).getChildAt(0).findViewById(R.id.address_default)).isChecked());

    rows(manager).getChildAt(1).findViewById(R.id.address_delete).performClick();
    waitUntil(() -> "地址删除成功".equals(ShadowToast.getTextOfLatestToast()));
    // Deleting reloads the list, which shrinks only after the toast.
    waitUntil(() -> rows(manager).getChildCount() == 1);
    assertEquals(1, addresses(1).size());
    assertEquals(0, addresses(1).get(0).get("is_default").getAsInt());
  }

  /**
   * From the cart, selects all and settles. Checkout shows member 1's current address, and
   * choosing the second one in the address list returns it to checkout.
   */
  @Test
  public void checkoutChoosesAnotherAddress() {
    MainActivity main = mainAs("13800000001");
    openMine(main);
    row(main, R.id.txt_item_name, "我的购物车").performClick();
    ShopCartListActivity cart = next(main, ShopCartListActivity.class);
    waitUntil(() -> !data(cart.findViewById(R.id.recycler_shop_cart_list)).isEmpty());
    cart.findViewById(R.id.ll_all_choose).performClick();
    // Applies the select-all before settling.
    shadowOf(Looper.getMainLooper()).idle();
    cart.findViewById(R.id.tv_account).performClick();
    waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
    CommitOrderActivity checkout = next(cart, CommitOrderActivity.class);
    assertEquals("科技园路 1 号 2 栋 301", text(checkout, R.id.tv_user_address));

    checkout.findViewById(R.id.rel_default_address).performClick();
    // Kept before next consumes the started intent, because receiveResult needs it to match the
    // request.
    Intent choose = shadowOf(checkout).peekNextStartedActivityForResult().intent;
    AddressManagerActivity manager = next(checkout, AddressManagerActivity.class);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(1).findViewById(R.id.address_item).performClick();
    // In choose mode, a row tap finishes the list at once with its result set.
    assertTrue(manager.isFinishing());
    shadowOf(checkout).receiveResult(choose, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
    assertEquals("北京市 北京市 朝阳区", text(checkout, R.id.tv_user_city));
    assertEquals("建国路 88 号", text(checkout, R.id.tv_user_address));
  }

  /**
   * Choosing an address for a pick-up opens a confirm dialog over the address list showing the
   * quantity and the full address. Confirming files the pick-up and closes the list.
   */
  @Test
  public void pickUpChoosesTheAddressInItsDialog() {
    MainActivity main = mainAs("13800000001");
    openMine(main);
    row(main, R.id.txt_item_name, "试用装提货").performClick();
    PickUpGoodsActivity pickUp = next(main, PickUpGoodsActivity.class);
    type(pickUp, R.id.pick_up_goods_edit_num, "1");
    pickUp.findViewById(R.id.pick_up_goods_select_address).performClick();
    AddressManagerActivity manager = next(pickUp, AddressManagerActivity.class);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(1).findViewById(R.id.address_item).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("1套", text(confirm.getWindow().getDecorView(), R.id.pick_up_num));
    assertEquals("北京市 北京市 朝阳区建国路 88 号", text(confirm.getWindow().getDecorView(), R.id.pick_up_address));
    confirm.findViewById(R.id.dialog_positive).performClick();
    waitUntil(manager::isFinishing);
    assertEquals("提货申请成功", ShadowToast.getTextOfLatestToast());
    List<JsonObject> pickups = backend.store().table("pickups");
    // The newest pickups row carries address_id 2, for the chosen second address.
    assertEquals(2, pickups.get(pickups.size() - 1).get("address_id").getAsInt());
  }

  /**
   * A shipped order's details page offers logistics once loaded. Its button starts a screen with a
   * url extra, and the page behind that url must name the tracking number and the courier.
   */
  @Test
  public void shippedOrderTrackingOpensTheExpressPage() throws Exception {
    MainActivity main = mainAs("13800000001");
    openMine(main);
    main.findViewById(R.id.txt_shipped).performClick();
    OrderActivity orders = next(main, OrderActivity.class);
    ViewPager pager = orders.findViewById(R.id.order_viewpager);
    // Page index 3 is taken as the shipped list, and its fragment is fetched from the adapter.
    View shipped = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
    laidOutRow(shipped.findViewById(R.id.list_recycle_view), 0).performClick();
    OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
    waitUntil(() -> details.findViewById(R.id.orderdetails_queren_wuliu).getVisibility() == View.VISIBLE);
    details.findViewById(R.id.orderdetails_queren_wuliu).performClick();
    waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
    String url = shadowOf(details).getNextStartedActivity().getStringExtra("url");
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      // Reads the whole response as UTF-8 text, and the page text doubles as the failure message.
      String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
      assertTrue(page, page.contains("ZT3000000005") && page.contains("中通快递"));
    }
  }

  /**
   * A 7-digit phone is refused locally before any confirm dialog, so the screen stays open and the
   * stored number is unchanged.
   */
  @Test
  public void malformedPhoneIsRefused() {
    AddressManagerActivity manager = manager("13800000001");
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(0).findViewById(R.id.address_edit).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);
    type(edit, R.id.consignee_phone, "1380000");
    // Clicked directly rather than through save, since no dialog should appear.
    edit.findViewById(R.id.consignee_save).performClick();
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    assertFalse(edit.isFinishing());
    assertEquals("13800000001", addresses(1).get(0).get("mob_phone").getAsString());
  }

  /** Mine → 地址管理, once the member's list has come. */
  private AddressManagerActivity manager(String phone) {
    MainActivity main = mainAs(phone);
    openMine(main);
    row(main, R.id.txt_item_name, "地址管理").performClick();
    return next(main, AddressManagerActivity.class);
  }

  private static void save(AddressEditActivity edit) {
    // Every save asks for confirmation first, and this checks the dialog's message and presses its
    // positive button.
    edit.findViewById(R.id.consignee_save).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确认保存?", text(confirm.getWindow().getDecorView(), R.id.dialog_message));
    confirm.findViewById(R.id.dialog_positive).performClick();
  }

  private List<JsonObject> addresses(int memberId) {
    List<JsonObject> out = new ArrayList<>();
    // Store order is kept, so index 0 is the member's first address.
    for (JsonObject row : backend.store().addresses) {
      if (row.get("member_id").getAsInt() == memberId) out.add(row);
    }
    return out;
  }

  private static RecyclerView rows(Activity activity) {
    return activity.findViewById(R.id.base_recycle_view);
  }

  /**
   * Looks only at laid-out children and returns -1 until the name is among them.
   */
  private static int position(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) return i;
    }
    return -1;
  }

  /**
   * Depth-first: checks the root itself, then each child subtree in order, and returns the first
   * match or null.
   */
  private static <T extends View> T find(View root, Class<T> type) {
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
