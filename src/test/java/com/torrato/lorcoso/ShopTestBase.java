package com.torrato.lorcoso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;
import com.google.gson.JsonObject;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Helpers for the goods, cart and checkout screens: the Home goods list, a goods detail, rows, started screens. */
public abstract class ShopTestBase extends MemberTestBase {

  /** From the Home tab, the detail of goods row `row`, with the member of `phone` logged in (null: a guest). */
  protected GoodsDetailActivity detail(int row, String phone) {
    MainActivity main = phone != null ? mainAs(phone) : Robolectric.buildActivity(MainActivity.class).setup().get();
    row(goodsList(main), row).performClick();
    GoodsDetailActivity detail = opened(main, GoodsDetailActivity.class);
    waitUntil(() -> !text(detail.getWindow().getDecorView(), R.id.txt_goods_name).isEmpty());
    return detail;
  }

  /** The Home tab's goods list once the stand-in's goods are in it. */
  static RecyclerView goodsList(MainActivity main) {
    waitUntil(() -> main.findViewById(R.id.base_recycle_view) != null
        && ((RecyclerView) main.findViewById(R.id.base_recycle_view)).getAdapter().getItemCount() == 2);
    return main.findViewById(R.id.base_recycle_view);
  }

  /** The screen `from` started, once it did. */
  static <T extends Activity> T opened(Activity from, Class<T> type) {
    started(from);
    return next(from, type);
  }

  /** The intent of the next screen started (left in the queue), once there is one; the main screen's permission requests are passed over. */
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

  /** The row at position, scrolled to and laid out. */
  static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 400), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** A tap after the main looper ran, so the screens' debounced buttons take it. */
  static void click(View view) {
    shadowOf(Looper.getMainLooper()).idle();
    view.performClick();
  }

  /** The goods ids in the member's cart, in the backend. */
  protected List<Integer> cartGoods(int memberId) {
    List<Integer> goods = new ArrayList<>();
    for (JsonObject cart : backend.store().carts) {
      if (Store.num(cart, "buyer_id") == memberId) {
        goods.add(Store.num(cart, "goods_id"));
      }
    }
    return goods;
  }
}
