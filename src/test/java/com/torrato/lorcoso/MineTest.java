package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.foundation.widget.BadgeView;
import com.torrato.lorcoso.helper.HXCallBack;
import com.torrato.lorcoso.helper.HXHelper;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.ui.activity.openshop.OpenShopListActivity;
import com.torrato.lorcoso.ui.activity.share.ShareActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.mine.MineFragment;
import com.torrato.lorcoso.ui.mine.activity.ChangePhoneActivity;
import com.torrato.lorcoso.ui.mine.activity.MessageListActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsActivity;
import backend.Store;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: the member's profile, the menu by grade, progress, messages, customer service. */
public class MineTest extends MemberTestBase {

  @Test
  public void showsMemberProgressAndMenuOfGrade() {
    MainActivity main = mainAs("13800000002");
    View screen = openMine(main).getView();
    assertEquals(Arrays.asList("初级经销商"), texts(screen, R.id.txt_identity));
    assertEquals(Arrays.asList("356.2"), texts(screen, R.id.txt_money));
    assertEquals(Arrays.asList("100002"), texts(screen, R.id.txt_code));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_team).getVisibility());
    // Direct members 3 and 4 of the 10 that grade 2 needs, and 3 of the team's 50.
    assertTrue(texts(screen, R.id.txt_progress).containsAll(Arrays.asList("20.00%", "6.00%")));
    assertEquals(Arrays.asList("我的邀请人", "我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货", "售后客服"),
        texts(screen, R.id.txt_item_name));
    assertEquals("陈晓", texts(screen, R.id.txt_invite_name).get(0));
    Class<?>[] opened = {ShopCartListActivity.class, AddressManagerActivity.class, ChangePhoneActivity.class,
        ShareActivity.class, PickUpGoodsActivity.class};
    String[] entries = {"我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货"};
    for (int i = 0; i < entries.length; i++) {
      row(main, R.id.txt_item_name, entries[i]).performClick();
      assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    member(2).addProperty("member_grade", 1);
    ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
    waitUntil(() -> texts(screen, R.id.txt_identity).contains("VIP用户"));
    assertEquals(View.GONE, screen.findViewById(R.id.relative_team).getVisibility());
    assertEquals(Arrays.asList("我的邀请人", "我的购物车", "地址管理", "更换手机号", "我要开店", "售后客服"),
        texts(screen, R.id.txt_item_name));
    row(main, R.id.txt_item_name, "我要开店").performClick();
    assertEquals(OpenShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void menuRuleByGradeAndPosterOnlyAboveGradeZero() {
    MainActivity main = mainAs("13800000004");
    MineFragment mine = openMine(main);
    View screen = mine.getView();
    assertEquals(Arrays.asList("我的购物车", "地址管理", "更换手机号", "我要升级", "售后客服"), texts(screen, R.id.txt_item_name));
    View poster = LayoutInflater.from(main).inflate(R.layout.item_mine_menu, null);
    ((TextView) poster.findViewById(R.id.txt_item_name)).setText("推广二维码");
    mine.onClick(0, poster);
    assertEquals("请升级会员", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(main).getNextStartedActivity());
    row(main, R.id.txt_item_name, "我要升级").performClick();
    assertEquals(R.id.radio_home, ((RadioGroup) main.findViewById(R.id.main_group)).getCheckedRadioButtonId());
    main.findViewById(R.id.radio_mine).performClick();

    member(4).addProperty("member_grade", 6);
    member(4).addProperty("member_yunkucun", "8");
    mine.onRefresh(null);
    waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 8);
    assertEquals(Arrays.asList("剩余云库存:8", "我的邀请人", "我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货", "售后客服"),
        texts(screen, R.id.txt_item_name));
    assertTrue(texts(screen, R.id.txt_right).contains(" 开始补货 "));
    mine.onClick(0, poster);
    assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void customerServiceLogsIntoChatThenOpensIt() {
    MainActivity main = mainAs("13800000003");
    openMine(main);
    waitUntil(HXHelper::isLogin);
    // The chat session is gone (logged out elsewhere): the click logs in again and opens the chat after it.
    ChatClient.getInstance().logout(true, new HXCallBack());
    row(main, R.id.txt_item_name, "售后客服").performClick();
    Intent[] chat = new Intent[1];
    waitUntil(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
    assertTrue(HXHelper.isLogin());
    assertEquals(IntentBuilder.ACTION_CHAT, chat[0].getAction());
  }

  @Test
  public void messagesListedAndBadgeCleared() {
    MainActivity main = mainAs("13800000001");
    View screen = openMine(main).getView();
    waitUntil(() -> badge(screen) != null && badge(screen).getVisibility() == View.VISIBLE);
    assertEquals("1", badge(screen).getText().toString());
    screen.findViewById(R.id.layout_message).performClick();
    MessageListActivity list = next(main, MessageListActivity.class);
    waitUntil(() -> texts(list.findViewById(android.R.id.content), R.id.txt_title).size() == 2);
    assertEquals(Arrays.asList("新粉丝加入", "订单已发货"), texts(list.findViewById(android.R.id.content), R.id.txt_title));
    assertEquals(1, Store.num(backend.store().messages.get(1), "message_open"));

    mainController.pause().resume();
    waitUntil(() -> badge(screen).getVisibility() == View.GONE);
  }

  private static BadgeView badge(View root) {
    if (root instanceof BadgeView) return (BadgeView) root;
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      BadgeView badge = badge(((ViewGroup) root).getChildAt(i));
      if (badge != null) return badge;
    }
    return null;
  }
}
