/*
 * Robolectric tests of reviews: a done order is reviewed from Mine through its detail screen, with
 * text and a picture returned from a faked picker result, and the upload is checked by fetching
 * its URL. The review then shows on its own detail screen and in the goods' reviews. A second test
 * hosts the to-review fragment in a bare FragmentActivity to check the screen's refusals, the
 * server's rules and paging. The helpers reviewed and add call the app's CommentModel directly;
 * because the answer comes back through a callback, they store it in an AtomicReference and wait
 * until it is set.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonObject;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import com.torrato.lorcoso.ui.mine.EvaluateDetailsActivity;
import com.torrato.lorcoso.ui.mine.activity.GoodsEvaluateActivity;
import com.torrato.lorcoso.ui.mine.order.DPJOrderFragment;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import com.torrato.lorcoso.ui.mine.order.OrderDetailsActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reviews: a done order reviewed from Mine (its detail's review button) with a picture uploaded through the OSS SDK, then shown; the to-review list and its rules. */
public class ReviewTest extends MemberTestBase {

  @Test
  public void reviewWithPictureShowsInDetailAndGoodsReviews() throws Exception {
    MainActivity main = mainAs("13800000001");
    openMine(main);
    // txt_finish on Mine opens the order list.
    main.findViewById(R.id.txt_finish).performClick();
    OrderActivity orders = next(main, OrderActivity.class);
    ViewPager pager = orders.findViewById(R.id.order_viewpager);
    // Tab index 4 of the orders pager lists the done orders, and its first row shows the review
    // button.
    View done = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
    assertEquals(View.VISIBLE, laidOutRow(done.findViewById(R.id.list_recycle_view), 0).findViewById(R.id.item_order_qupingjia).getVisibility());
    laidOutRow(done.findViewById(R.id.list_recycle_view), 0).performClick();
    OrderDetailsActivity order = next(orders, OrderDetailsActivity.class);
    // The review button becomes visible only after the order detail has loaded.
    waitUntil(() -> order.findViewById(R.id.orderdetails_pingjia).getVisibility() == View.VISIBLE);
    order.findViewById(R.id.orderdetails_pingjia).performClick();
    GoodsEvaluateActivity evaluate = next(order, GoodsEvaluateActivity.class);

    ((EditText) evaluate.findViewById(R.id.evalute_edit)).setText("很好穿");
    // pick attaches the picture as if the system picker had returned it.
    File picture = pick(evaluate);
    evaluate.findViewById(R.id.evalute_commit).performClick();
    // The review screen finishes only after the upload and the submit succeed.
    waitUntil(evaluate::isFinishing);
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    // In the store, order 2's evaluation_state becomes 1, which marks order 2 as the one just
    // reviewed.
    assertEquals(1, backend.store().orders.stream().filter(o -> o.get("order_id").getAsInt() == 2).findFirst().get()
        .get("evaluation_state").getAsInt());
    List<JsonObject> rows = backend.store().table("evaluations");
    // The newest evaluation row is the one just added, and its first image is the uploaded
    // picture's URL.
    String url = rows.get(rows.size() - 1).getAsJsonArray("geval_image").get(0).getAsString();
    try (InputStream in = new URL(url).openStream()) {
      // Reading that URL must give back exactly the file's bytes, so the upload stored the picture
      // unchanged.
      assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
    }

    // Nothing in the app opens the review's detail: it starts with a reviewed order from MemberEvaluate/hasCommentList.
    EvaluateDetailsActivity.start(main, reviewed(main));
    EvaluateDetailsActivity details = next(main, EvaluateDetailsActivity.class);
    TextView content = details.findViewById(R.id.evalutedetails_content);
    // The content view is filled only once the review has loaded, so the test waits for text.
    waitUntil(() -> content.getText().length() > 0);
    assertEquals("很好穿", content.getText().toString());
    assertEquals("5分", ((TextView) details.findViewById(R.id.evalutedetails_fenshu)).getText().toString());
    // The detail's picture list holds the one picture uploaded.
    assertEquals(1, ((RecyclerView) details.findViewById(R.id.evalutedetails_recyclerview)).getAdapter().getItemCount());

    GoodsDetailActivity.startActivity(main, "202");
    GoodsDetailActivity goods = next(main, GoodsDetailActivity.class);
    // The review list view exists only after the goods detail has built it, so the test waits for
    // the view before waiting for its rows.
    waitUntil(() -> goods.findViewById(R.id.base_recycle_view) != null);
    RecyclerView reviews = goods.findViewById(R.id.base_recycle_view);
    waitUntil(() -> reviews.getAdapter().getItemCount() == 1);
    assertEquals("很好穿", ((TextView) laidOutRow(reviews, 0).findViewById(R.id.txt_comment_content)).getText().toString());
    // Bound again, the row's picture grid keeps one spacing.
    reviews.getAdapter().notifyDataSetChanged();
    assertEquals(1, ((RecyclerView) laidOutRow(reviews, 0).findViewById(R.id.recyclerView)).getItemDecorationCount());
  }

  @Test
  public void toReviewListRefusesAnEmptyReviewAndAnOrderIsReviewedOnce() {
    MainActivity main = mainAs("13800000001");
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // commitNow attaches the fragment at once, so its view and list can be read on the next line.
    DPJOrderFragment toReview = DPJOrderFragment.getInstance(40, false);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, toReview).commitNow();
    RecyclerView list = toReview.getView().findViewById(R.id.list_recycle_view);
    // Tapping the first row's review button starts the review screen from the host.
    laidOutRow(list, 0).findViewById(R.id.item_order_qupingjia).performClick();
    GoodsEvaluateActivity evaluate = next(host, GoodsEvaluateActivity.class);
    evaluate.findViewById(R.id.evalute_commit).performClick();
    // With no text entered, submitting is refused.
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    ((EditText) evaluate.findViewById(R.id.evalute_edit)).setText("很好穿");
    // Idling the looper lets the next tap count as a new one.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    evaluate.findViewById(R.id.evalute_commit).performClick();
    // Text alone is still refused until a picture is chosen.
    assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

    // The first review of order 2 is accepted, so add returns an empty string.
    assertEquals("", add(main, "2"));
    // A second review of the same order is refused.
    assertEquals("该订单已评价", add(main, "2"));
    // Order 5 is refused because it is not finished.
    assertEquals("订单未完成，不能评价", add(main, "5"));
    ((com.scwang.smartrefresh.layout.SmartRefreshLayout) toReview.getView().findViewById(R.id.list_swiperefresh)).autoRefresh();
    TextView empty = toReview.getView().findViewById(R.id.list_load);
    waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    assertEquals("暂无数据", empty.getText().toString());

    // The view goes, as on the back stack, while a reload is out, and comes back.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Tapping the empty view starts a reload; the fragment is detached before the answer comes,
    // and the test waits for that answer.
    empty.performClick();
    host.getSupportFragmentManager().beginTransaction().detach(toReview).commitNow();
    waitUntil(AppTest::answered);
    // Attached again, the fragment has a new view, and that view must still reach the empty state.
    host.getSupportFragmentManager().beginTransaction().attach(toReview).commitNow();
    TextView emptyAgain = toReview.getView().findViewById(R.id.list_load);
    waitUntil(() -> emptyAgain.getVisibility() == View.VISIBLE);

    // Twelve orders to review: the second page adds the last two.
    synchronized (backend.store()) {
      for (int i = 0; i < 12; i++) {
        // Twelve copies of order 2, with ids 900 to 911 and evaluation_state 0, become orders
        // waiting for review.
        JsonObject copy = Store.find(backend.store().orders, "order_id", 2).deepCopy();
        copy.addProperty("order_id", 900 + i);
        copy.addProperty("evaluation_state", 0);
        backend.store().orders.add(copy);
      }
    }
    shadowOf(android.os.Looper.getMainLooper()).idle();
    emptyAgain.performClick();
    RecyclerView rows = toReview.getView().findViewById(R.id.list_recycle_view);
    // The first page holds ten rows.
    waitUntil(() -> data(rows).size() >= 10 && answered());
    rows.scrollToPosition(10);
    // Laying out row 10 scrolls to the end of the first page, which asks for the next page.
    laidOutRow(rows, 10);
    waitUntil(() -> data(rows).size() >= 12 && answered());
    // Exactly 12 rows means the second page added the last two, with no row listed twice.
    assertEquals(12, data(rows).size());
  }

  /** The picker's answer with a small PNG, as the system picker hands it back to the Matisse stand-in. */
  private static File pick(GoodsEvaluateActivity evaluate) throws Exception {
    RecyclerView grid = evaluate.findViewById(R.id.evalute_recyclerview);
    // The add-image cell is the first child of the grid while no picture has been chosen.
    grid.getChildAt(0).findViewById(R.id.iv_add_image).performClick();
    Intent request = shadowOf(evaluate).getNextStartedActivity();
    File file = picture();
    // The picker's request is answered with RESULT_OK and the file's Uri, as the picker would
    // return it.
    shadowOf(evaluate).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    return file;
  }

  private static TorratoOrderModel reviewed(Activity activity) {
    AtomicReference<List<TorratoOrderModel>> got = new AtomicReference<>();
    new CommentModel(activity).hasCommentList("1", new BaseModel.BaseModelIB<Object>() {
      // The unchecked cast assumes hasCommentList answers with a list of orders.
      @Override public void successful(Object data) { got.set((List<TorratoOrderModel>) data); }
      // A failed call fails the test at once with the server's message.
      @Override public void failed(ResultsModel results) { throw new AssertionError(results.getErrorMsg()); }
    });
    waitUntil(() -> got.get() != null);
    // The first reviewed order returned is the one the detail screen is opened with.
    return got.get().get(0);
  }

  /** MemberEvaluate/member_evaluation_add through the app's model: "" when taken, else the refusal. */
  private static String add(Activity activity, String orderId) {
    AtomicReference<String> got = new AtomicReference<>();
    // Each call sends score "4.0", a short text and an empty image list.
    new CommentModel(activity).member_evaluation_add(orderId, "4.0", "不错", "", new BaseModel.BaseModelIB<Object>() {
      @Override public void successful(Object data) { got.set(""); }
      @Override public void failed(ResultsModel results) { got.set(results.getErrorMsg()); }
    });
    waitUntil(() -> got.get() != null);
    return got.get();
  }
}
