/*
 * Robolectric tests of the Mine tab, driven through MainActivity with a member logged in by mainAs
 * and the tab opened by openMine. Assertions read on-screen texts by view id, started intents from
 * the activity shadow, and toasts from ShadowToast, while waitUntil covers the backend's
 * asynchronous answers. Some tests change a member's stored fields and then force the screen to
 * fetch again, through a refresh or a pause and resume, before checking what it shows.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.openshop.OpenShopDetailActivity;
import com.torrato.lorcoso.ui.activity.openshop.OpenShopListActivity;
import com.torrato.lorcoso.ui.activity.share.ShareActivity;
import com.torrato.lorcoso.ui.activity.shopcart.CommitOrderActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.mine.MineFragment;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;
import com.torrato.lorcoso.ui.mine.activity.AboutActivity;
import com.torrato.lorcoso.ui.mine.activity.ChangePhoneActivity;
import com.torrato.lorcoso.ui.mine.activity.MessageListActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsActivity;
import backend.Store;
import com.torrato.lorcoso.utils.system.DatasStore;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: the member's profile, the menu by grade, progress, messages, customer service. */
public class MineTest extends MemberTestBase {

  /**
   * No mainAs here, so no member is logged in and the tab falls back to its logged-out state.
   */
  @Test
  public void loggedOutMineOffersLoginAndAboutShowsVersion() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.radio_mine).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The logged-out warning is read from the latest toast, and the name field shows the login
    // prompt instead of a name.
    assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    assertEquals(Arrays.asList("点击登录"), texts(main.findViewById(android.R.id.content), R.id.txt_name));
    Intent intent;
    // The loop consumes started intents until the LoginActivity one, so its body stays empty; if
    // the queue runs out first, intent is null and the assertNotNull below fails.
    while ((intent = shadowOf(main).getNextStartedActivity()) != null
        && !LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
      // the runtime permission request of the start
    }
    assertNotNull(intent);

    // Nothing in the app opens the about screen: an intent to it is its start.
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(main, AboutActivity.class)).setup().get();
    // The version text is compared literally, so it must change together with the app's version
    // string.
    assertEquals("v2.0.8", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());
  }

  @Test
  public void showsMemberProgressAndMenuOfGrade() {
    // The member with this phone has the grade whose menu includes the team progress block checked
    // below.
    MainActivity main = mainAs("13800000002");
    View screen = openMine(main).getView();
    assertEquals(Arrays.asList("初级经销商"), texts(screen, R.id.txt_identity));
    assertEquals(Arrays.asList("356.2"), texts(screen, R.id.txt_money));
    assertEquals(Arrays.asList("100002"), texts(screen, R.id.txt_code));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_team).getVisibility());
    // Direct members 3 and 4 of the 10 that grade 2 needs, and 3 of the team's 50.
    assertTrue(texts(screen, R.id.txt_progress).containsAll(Arrays.asList("20.00%", "6.00%")));
    // The rows are collected in layout order, so this list also fixes the menu's order for this
    // grade.
    assertEquals(Arrays.asList("我的邀请人", "我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货", "售后客服"),
        texts(screen, R.id.txt_item_name));
    assertEquals("陈晓", texts(screen, R.id.txt_invite_name).get(0));
    // opened and entries are parallel arrays: index i's entry must start opened[i], and each click
    // consumes one started intent, so a click that starts nothing makes the next lookup return
    // null and throw.
    Class<?>[] opened = {ShopCartListActivity.class, AddressManagerActivity.class, ChangePhoneActivity.class,
        ShareActivity.class, PickUpGoodsActivity.class};
    String[] entries = {"我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货"};
    for (int i = 0; i < entries.length; i++) {
      row(main, R.id.txt_item_name, entries[i]).performClick();
      assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Only the stored member changes here; the screen sees grade 1 after the refresh asks the
    // backend again.
    member(2).addProperty("member_grade", 1);
    ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).autoRefresh();
    // The refresh answers asynchronously, so the identity text is waited for before the team block
    // and menu are checked.
    waitUntil(() -> texts(screen, R.id.txt_identity).contains("VIP用户"));
    assertEquals(View.GONE, screen.findViewById(R.id.relative_team).getVisibility());
    assertEquals(Arrays.asList("我的邀请人", "我的购物车", "地址管理", "更换手机号", "我要开店", "售后客服"),
        texts(screen, R.id.txt_item_name));
    // At grade 1 the poster and pickup rows are gone and 我要开店 takes their place, opening the shop
    // pack list.
    row(main, R.id.txt_item_name, "我要开店").performClick();
    assertEquals(OpenShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void menuRuleByGradeAndPosterOnlyAboveGradeZero() {
    // This member's menu has no inviter row and offers 我要升级 instead.
    MainActivity main = mainAs("13800000004");
    MineFragment mine = openMine(main);
    View screen = mine.getView();
    assertEquals(Arrays.asList("我的购物车", "地址管理", "更换手机号", "我要升级", "售后客服"), texts(screen, R.id.txt_item_name));
    // The poster row is not in this member's menu, so a standalone menu item is inflated with that
    // text and handed to onClick at position 0; the test relies on the fragment acting on the
    // row's text.
    View poster = LayoutInflater.from(main).inflate(R.layout.item_mine_menu, null);
    ((TextView) poster.findViewById(R.id.txt_item_name)).setText("推广二维码");
    mine.onClick(0, poster);
    assertEquals("请升级会员", ShadowToast.getTextOfLatestToast());
    // The refusal starts nothing, so the started-activity queue stays empty.
    assertNull(shadowOf(main).getNextStartedActivity());
    row(main, R.id.txt_item_name, "我要升级").performClick();
    // 我要升级 switches the main screen to the home tab; the next line returns to Mine so the refresh
    // updates a shown tab.
    assertEquals(R.id.radio_home, ((RadioGroup) main.findViewById(R.id.main_group)).getCheckedRadioButtonId());
    main.findViewById(R.id.radio_mine).performClick();

    member(4).addProperty("member_grade", 6);
    // The stock is stored as a string, as the backend holds it.
    member(4).addProperty("member_yunkucun", "8");
    // onRefresh is called directly, with no refresh layout, instead of a pull gesture.
    mine.onRefresh(null);
    // The cloud-stock row is an extra first row, so eight rows mark the refetch as done.
    waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 8);
    assertEquals(Arrays.asList("剩余云库存:8", "我的邀请人", "我的购物车", "地址管理", "更换手机号", "推广二维码", "试用装提货", "售后客服"),
        texts(screen, R.id.txt_item_name));
    // The spaces around 开始补货 are part of the shown text.
    assertTrue(texts(screen, R.id.txt_right).contains(" 开始补货 "));
    // The same inflated poster view now passes the grade check and opens the share screen.
    mine.onClick(0, poster);
    assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void avatarPickedIsUploadedAndSaved() throws Exception {
    MainActivity main = mainAs("13800000003");
    openMine(main).getView().findViewById(R.id.iv_user_head).performClick();
    // The avatar click starts a picker for a result; the result handed back carries a file Uri to
    // the test picture.
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

    // An uploaded avatar is stored as a URL under the backend's image path on its local port.
    String stored = "http://127.0.0.1:" + backend.port() + "/lorcoso/image/";
    waitUntil(() -> Store.str(member(3), "member_avatar").startsWith(stored));
    // The Mine tab fetched the member again, with the new avatar.
    waitUntil(() -> Store.str(member(3), "member_avatar").equals(DatasStore.getCurMember().member_avatar));
    // Fetching the stored URL and decoding it checks that the upload kept image bytes, since
    // decodeStream returns null for data it cannot decode.
    try (InputStream in = new URL(Store.str(member(3), "member_avatar")).openStream()) {
      assertNotNull(BitmapFactory.decodeStream(in));
    }
  }

  @Test
  public void openShopPackBoughtAfterAgreeing() {
    MainActivity main = mainAs("13800000003");
    openMine(main);
    row(main, R.id.txt_item_name, "我要开店").performClick();
    // next, from the base class, gives the activity the clicked row started.
    OpenShopListActivity shop = next(main, OpenShopListActivity.class);
    RecyclerView packs = shop.findViewById(R.id.base_recycle_view);
    // The pack list is loaded asynchronously; two children means both packs are bound.
    waitUntil(() -> packs.getChildCount() == 2);
    // The pack not on show is covered.
    assertEquals(View.GONE, packs.getChildAt(0).findViewById(R.id.iv_bg).getVisibility());
    assertEquals(View.VISIBLE, packs.getChildAt(1).findViewById(R.id.iv_bg).getVisibility());
    // Clicking the first pack's image opens its detail screen.
    packs.getChildAt(0).findViewById(R.id.item_img).performClick();
    OpenShopDetailActivity detail = next(shop, OpenShopDetailActivity.class);
    View screen = detail.findViewById(android.R.id.content);
    waitUntil(() -> texts(screen, R.id.keeper_title).contains("开店大礼包"));
    assertEquals(Arrays.asList("￥399.0"), texts(screen, R.id.keeper_price));

    // ButterKnife takes one click per pass of the main looper.
    detail.findViewById(R.id.keeper_pay).performClick();
    // Without the agreement checked, paying only shows this toast.
    assertEquals("请先同意创业协议!", ShadowToast.getTextOfLatestToast());
    // Idling the looper lets the next click get through.
    shadowOf(Looper.getMainLooper()).idle();
    detail.findViewById(R.id.business_agreement).performClick();
    next(detail, WebActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    ((CheckBox) detail.findViewById(R.id.business_checked)).setChecked(true);
    detail.findViewById(R.id.keeper_pay).performClick();
    Intent[] checkout = new Intent[1];
    // The lambda cannot assign a local, so the started intent is caught in a one-element array
    // while it is waited for.
    waitUntil(() -> (checkout[0] = shadowOf(detail).getNextStartedActivity()) != null);
    assertEquals(CommitOrderActivity.class.getName(), checkout[0].getComponent().getClassName());
  }

  @Test
  public void customerServiceLogsIntoChatThenOpensIt() {
    MainActivity main = mainAs("13800000003");
    openMine(main);
    // Opening the tab logs the member into the chat service; the test waits for that before ending
    // the session.
    waitUntil(HXHelper::isLogin);
    // The chat session is gone (logged out elsewhere): the click logs in again and opens the chat after it.
    ChatClient.getInstance().logout(true, new HXCallBack());
    row(main, R.id.txt_item_name, "售后客服").performClick();
    Intent[] chat = new Intent[1];
    // The re-login is asynchronous, so the chat intent is waited for rather than read right after
    // the click.
    waitUntil(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
    assertTrue(HXHelper.isLogin());
    assertEquals(IntentBuilder.ACTION_CHAT, chat[0].getAction());
  }

  @Test
  public void messagesListedAndBadgeCleared() {
    // This member has one unread message.
    MainActivity main = mainAs("13800000001");
    View screen = openMine(main).getView();
    // The badge view may not exist until the unread count arrives, hence the null check before its
    // visibility.
    waitUntil(() -> badge(screen) != null && badge(screen).getVisibility() == View.VISIBLE);
    assertEquals("1", badge(screen).getText().toString());
    screen.findViewById(R.id.layout_message).performClick();
    MessageListActivity list = next(main, MessageListActivity.class);
    waitUntil(() -> texts(list.findViewById(android.R.id.content), R.id.txt_title).size() == 2);
    assertEquals(Arrays.asList("新粉丝加入", "订单已发货"), texts(list.findViewById(android.R.id.content), R.id.txt_title));
    // Opening the list marks the second stored message as opened in the backend.
    assertEquals(1, Store.num(backend.store().messages.get(1), "message_open"));

    // Pause then resume makes the tab ask again; the badge hides once the new count comes back.
    mainController.pause().resume();
    waitUntil(() -> badge(screen).getVisibility() == View.GONE);
  }

  /**
   * Depth-first search returning the first BadgeView under root, or null; the loop condition also
   * stops at views that are not groups.
   */
  private static BadgeView badge(View root) {
    if (root instanceof BadgeView) return (BadgeView) root;
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      BadgeView badge = badge(((ViewGroup) root).getChildAt(i));
      if (badge != null) return badge;
    }
    return null;
  }
}
