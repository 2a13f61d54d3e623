package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.JsonObject;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.utils.system.DatasStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home: banners, totals and the goods list; the goods detail with its reviews; specs and the cart button. */
public class GoodsTest extends AppTest {

  @Before
  public void loggedOut() {
    DatasStore.removeCurMember();
    // Robolectric drops the looper's queue between tests, and with it the runnable that turns
    // ButterKnife's debounced clicks back on.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  @Test
  public void homeListsGoodsAndDetailShowsReviews() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = goodsList(main);
    assertEquals("膳食纤维粉", text(row(list, 0), R.id.good_tv_name));
    assertEquals("¥98.0", text(row(list, 1), R.id.good_bug_price));
    waitUntil(() -> "2".equals(text(main.getWindow().getDecorView(), R.id.home_total_storekeeper)));
    double incomes = 0;
    for (com.google.gson.JsonObject income : backend.store().incomes) incomes += income.get("in_amount").getAsDouble();
    assertEquals(String.valueOf(Math.round(incomes)), text(main.getWindow().getDecorView(), R.id.home_total_money));

    row(list, 1).performClick();
    GoodsDetailActivity detail = opened(main, GoodsDetailActivity.class);
    waitUntil(() -> "代餐奶昔".equals(text(detail.getWindow().getDecorView(), R.id.txt_goods_name)));
    assertEquals("￥98.0", text(detail.getWindow().getDecorView(), R.id.txt_goods_price));
    assertEquals("剩余: 60", text(detail.getWindow().getDecorView(), R.id.txt_good_repertory));
    assertEquals("运费:免运费", text(detail.getWindow().getDecorView(), R.id.txt_good_freight));
    RecyclerView reviews = detail.findViewById(R.id.base_recycle_view);
    waitUntil(() -> reviews.getAdapter().getItemCount() == 1);
    assertEquals("草莓味很好喝，饱腹感强。", text(row(reviews, 0), R.id.txt_comment_content));
    assertEquals("李明", text(row(reviews, 0), R.id.txt_user_name));

    detail.findViewById(R.id.txt_service).performClick();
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
    assertEquals(100, education.getSettings().getTextZoom());

    main.findViewById(R.id.txt_task).performClick();
    WebActivity web = opened(main, WebActivity.class);
    WebView page = web.findViewById(R.id.wv_web_view);
    assertEquals("关于我们", text(web.getWindow().getDecorView(), R.id.center_title));
    assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/APPH5/MemberIndex/enter_lorcoso"));
    shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
    assertEquals(View.VISIBLE, web.findViewById(R.id.pb_web_progress).getVisibility());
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
    GoodsDetailActivity detail = detail(backend, 1, "13800000001");
    int before = cartGoods(backend, 1).size();
    detail.findViewById(R.id.txt_add_car).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    RecyclerView values = sheet.findViewById(R.id.rev_spec_value);
    row(values, 1).performClick();
    sheet.findViewById(R.id.txt_spec_sure).performClick();
    waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(before + 1, cartGoods(backend, 1).size());
    assertTrue(cartGoods(backend, 1).contains(702));

    detail.findViewById(R.id.iv_shop_car).performClick();
    ShopCartListActivity cart = opened(detail, ShopCartListActivity.class);
    RecyclerView rows = cart.findViewById(R.id.recycler_shop_cart_list);
    waitUntil(() -> rows.getAdapter().getItemCount() == before + 1);
    assertEquals("代餐奶昔 巧克力", text(row(rows, 0), R.id.tv_product_name));
  }

  @Test
  public void addingBeyondStockIsRefusedAndGuestsGoToLogin() {
    GoodsDetailActivity guest = detail(backend, 0, null);
    guest.findViewById(R.id.txt_add_car).performClick();
    assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    opened(guest, LoginActivity.class);

    GoodsDetailActivity detail = detail(backend, 0, "13800000002");
    for (int i = 1; i <= 3; i++) {
      ShadowToast.reset();
      shadowOf(android.os.Looper.getMainLooper()).idle();
      detail.findViewById(R.id.txt_add_car).performClick();
      waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }
    assertEquals("库存不足，该商品仅剩2件", ShadowToast.getTextOfLatestToast());
    assertEquals(List.of(801), cartGoods(backend, 2));
  }

  // ---- helpers

  /** The screen `from` started, once it did; the permission requests of the main screen are passed over. */
  static <T extends Activity> T opened(Activity from, Class<T> type) {
    started(from);
    return next(from, type);
  }

  /** The intent of the next screen started (left in the queue), once there is one. */
  static Intent started(Activity from) {
    waitUntil(() -> {
      Intent started = shadowOf(from).peekNextStartedActivity();
      if (started != null && started.getComponent() == null) {
        shadowOf(from).getNextStartedActivity();
        return false;
      }
      return started != null;
    });
    return shadowOf(from).peekNextStartedActivity();
  }

  /** The Home tab's goods list once the stand-in's goods are in it. */
  static RecyclerView goodsList(MainActivity main) {
    waitUntil(() -> main.findViewById(R.id.base_recycle_view) != null
        && ((RecyclerView) main.findViewById(R.id.base_recycle_view)).getAdapter().getItemCount() == 2);
    return main.findViewById(R.id.base_recycle_view);
  }

  /** The row at position, scrolled to and laid out. */
  static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 400), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** From the Home tab, the detail of goods row `row`, with the member of `phone` logged in first (null: a guest). */
  static GoodsDetailActivity detail(Backend backend, int row, String phone) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    if (phone != null) {
      login(backend, main, phone);
    }
    row(goodsList(main), row).performClick();
    GoodsDetailActivity detail = opened(main, GoodsDetailActivity.class);
    waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.txt_goods_name).isEmpty());
    return detail;
  }

  /** Logs the seed member of this phone in through the app's LoginModel with the code the backend sent. */
  static void login(Backend backend, Activity activity, String phone) {
    LoginModel model = new LoginModel(activity);
    AtomicBoolean sent = new AtomicBoolean();
    model.identifycode(phone, answered(sent));
    waitUntil(sent::get);
    model.toPhone(phone, backend.lastCode(phone), answered(sent));
    waitUntil(DatasStore::isLogin);
  }

  static BaseModel.BaseModelIB<Object> answered(AtomicBoolean flag) {
    return new BaseModel.BaseModelIB<Object>() {
      @Override
      public void successful(Object data) {
        flag.set(true);
      }

      @Override
      public void failed(ResultsModel results) {
        flag.set(true);
      }
    };
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** The goods ids in the member's cart, in the backend. */
  static List<Integer> cartGoods(Backend backend, int memberId) {
    List<Integer> goods = new ArrayList<>();
    for (JsonObject cart : backend.store().carts) {
      if (Store.num(cart, "buyer_id") == memberId) {
        goods.add(Store.num(cart, "goods_id"));
      }
    }
    return goods;
  }
}
