package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.foundation.utils.address.AddressPickerView;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.ui.activity.address.AddressEditActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses: the list from Mine, add with the area picker, edit, default, delete, choose for an order; the rules. */
public class AddressTest extends AppTest {

  @Test
  public void addWithAreaPicker() {
    AddressManagerActivity manager = manager("13800000004", 0);
    waitUntil(() -> text(manager, R.id.t_emptyTextView).equals("您暂时还没有收货地址哦"));
    manager.findViewById(R.id.add_address).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);

    type(edit, R.id.consignee_name, "赵磊");
    type(edit, R.id.consignee_phone, "13800000004");
    click(edit.findViewById(R.id.consignee_province));
    AddressPickerView picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AddressPickerView.class);
    ListView areas = find(picker, ListView.class);
    for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
      waitUntil(() -> position(areas, name) >= 0);
      int at = position(areas, name);
      areas.performItemClick(areas.getChildAt(at), at, at);
    }
    assertEquals("广东省深圳市南山区", text(edit, R.id.consignee_province));
    assertFalse(edit.findViewById(R.id.consignee_save).isEnabled());
    type(edit, R.id.consignee_detail, "科技园路 9 号");
    save(edit);
    waitUntil(edit::isFinishing);
    assertEquals("新增地址成功", ShadowToast.getTextOfLatestToast());

    JsonObject row = addresses(4).get(0);
    assertEquals(221, row.get("area_id").getAsInt());
    assertEquals("广东省 深圳市 南山区", row.get("area_info").getAsString());
    assertEquals(1, row.get("is_default").getAsInt());
    shadowOf(manager).receiveResult(shadowOf(manager).peekNextStartedActivityForResult().intent,
        AddressEditActivity.ADD_RESULT_CODE, null);
    waitUntil(() -> rows(manager).getChildCount() == 1);
    assertEquals("广东省 深圳市 南山区科技园路 9 号", text(rows(manager).getChildAt(0), R.id.address_detail));
  }

  @Test
  public void editKeepsTheAreaAndChangesTheDetail() {
    AddressManagerActivity manager = manager("13800000001", 0);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(0).findViewById(R.id.address_edit).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);
    assertEquals("广东省 深圳市 南山区", text(edit, R.id.consignee_province));
    type(edit, R.id.consignee_detail, "科技园路 1 号 5 栋");
    save(edit);
    waitUntil(edit::isFinishing);
    assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
    JsonObject row = addresses(1).get(0);
    assertEquals("科技园路 1 号 5 栋", row.get("address").getAsString());
    assertEquals(221, row.get("area_id").getAsInt());
  }

  @Test
  public void oneDefaultAndDeletingItLeavesNone() {
    AddressManagerActivity manager = manager("13800000001", 0);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(1).findViewById(R.id.address_default).performClick();
    waitUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, addresses(1).get(0).get("is_default").getAsInt());
    assertEquals(1, addresses(1).get(1).get("is_default").getAsInt());
    assertFalse(((android.widget.Checkable) rows(manager).getChildAt(0).findViewById(R.id.address_default)).isChecked());

    rows(manager).getChildAt(1).findViewById(R.id.address_delete).performClick();
    waitUntil(() -> "地址删除成功".equals(ShadowToast.getTextOfLatestToast()));
    waitUntil(() -> rows(manager).getChildCount() == 1);
    assertEquals(1, addresses(1).size());
    assertEquals(0, addresses(1).get(0).get("is_default").getAsInt());
  }

  @Test
  public void chooseReturnsTheTappedAddress() {
    AddressManagerActivity manager = manager("13800000001", AddressManagerActivity.ADDRESS_REQUEST_CODE);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(1).findViewById(R.id.address_item).performClick();
    assertTrue(manager.isFinishing());
    assertEquals(AddressManagerActivity.ADDRESS_RESULT_CODE, shadowOf(manager).getResultCode());
    TorratoAddressModel chosen = (TorratoAddressModel) shadowOf(manager).getResultIntent().getSerializableExtra("address");
    assertEquals(2, chosen.address_id);
  }

  @Test
  public void malformedPhoneIsRefused() {
    AddressManagerActivity manager = manager("13800000001", 0);
    waitUntil(() -> rows(manager).getChildCount() == 2);
    rows(manager).getChildAt(0).findViewById(R.id.address_edit).performClick();
    AddressEditActivity edit = next(manager, AddressEditActivity.class);
    type(edit, R.id.consignee_phone, "1380000");
    click(edit.findViewById(R.id.consignee_save));
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    assertFalse(edit.isFinishing());
    assertEquals("13800000001", addresses(1).get(0).get("mob_phone").getAsString());
  }

  private AddressManagerActivity manager(String phone, int code) {
    login(phone);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    AddressManagerActivity.startActivity(main, code);
    return next(main, AddressManagerActivity.class);
  }

  private static void save(AddressEditActivity edit) {
    click(edit.findViewById(R.id.consignee_save));
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确认保存?", text(confirm.getWindow().getDecorView(), R.id.dialog_message));
    confirm.findViewById(R.id.dialog_positive).performClick();
  }

  /**
   * A click on a view ButterKnife's @OnClick binds: its debouncer stays shut (a static) until the main looper runs
   * the reopening it posts, which a test that ends right after the click never does.
   */
  static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private List<JsonObject> addresses(int memberId) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject row : backend.store().addresses) {
      if (row.get("member_id").getAsInt() == memberId) out.add(row);
    }
    return out;
  }

  private static RecyclerView rows(Activity activity) {
    return activity.findViewById(R.id.base_recycle_view);
  }

  private static int position(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) return i;
    }
    return -1;
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private static String text(Activity activity, int id) {
    return text(activity.getWindow().getDecorView(), id);
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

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
