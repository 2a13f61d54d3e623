package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.ui.mine.EvaluateDetailsActivity;
import com.torrato.lorcoso.ui.mine.activity.GoodsEvaluateActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reviews: a finished order reviewed with a picture uploaded through the OSS SDK, then shown; the rules behind it. */
public class ReviewTest extends AppTest {

  @Test
  public void reviewWithPictureIsStoredAndShown() throws Exception {
    login("13800000001");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TorratoOrderModel order = orders(main, false).get(0);
    GoodsEvaluateActivity.start(main, order);
    GoodsEvaluateActivity evaluate = next(main, GoodsEvaluateActivity.class);

    ((EditText) evaluate.findViewById(R.id.evalute_edit)).setText("很好吃");
    RecyclerView grid = evaluate.findViewById(R.id.evalute_recyclerview);
    grid.getChildAt(0).findViewById(R.id.iv_add_image).performClick();
    Intent pick = shadowOf(evaluate).getNextStartedActivity();
    File picture = picture(evaluate);
    shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    AddressTest.click(evaluate.findViewById(R.id.evalute_commit));
    waitLong(evaluate::isFinishing);
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

    List<JsonObject> rows = backend.store().table("evaluations");
    JsonObject row = rows.get(rows.size() - 1);
    assertEquals("很好吃", row.get("geval_content").getAsString());
    String url = row.getAsJsonArray("geval_image").get(0).getAsString();
    try (InputStream in = new URL(url).openStream()) {
      assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), in.readAllBytes()));
    }

    TorratoOrderModel reviewed = orders(main, true).get(0);
    EvaluateDetailsActivity.start(main, reviewed);
    EvaluateDetailsActivity details = next(main, EvaluateDetailsActivity.class);
    TextView content = details.findViewById(R.id.evalutedetails_content);
    waitUntil(() -> content.getText().length() > 0);
    assertEquals("很好吃", content.getText().toString());
    assertEquals("5分", ((TextView) details.findViewById(R.id.evalutedetails_fenshu)).getText().toString());
    assertEquals(1, ((RecyclerView) details.findViewById(R.id.evalutedetails_recyclerview)).getAdapter().getItemCount());
  }

  /** waitUntil for the upload: the OSS SDK's first start under Robolectric takes several seconds. */
  static void waitLong(java.util.function.BooleanSupplier condition) {
    for (int i = 0; ; i++) {
      try {
        waitUntil(condition);
        return;
      } catch (AssertionError e) {
        if (i == 3) throw e;
      }
    }
  }

  private List<TorratoOrderModel> orders(Activity activity, boolean reviewed) {
    AtomicReference<List<TorratoOrderModel>> got = new AtomicReference<>();
    BaseModel.BaseModelIB callback = new BaseModel.BaseModelIB() {
      @Override public void successful(Object data) { got.set((List<TorratoOrderModel>) data); }
      @Override public void failed(ResultsModel results) { got.set(new ArrayList<>()); }
    };
    if (reviewed) new CommentModel(activity).hasCommentList("1", callback);
    else new CommentModel(activity).waitCommentList("1", callback);
    waitUntil(() -> got.get() != null);
    return got.get();
  }

  /** A small PNG in the app's cache, as a picker would hand back. */
  private static File picture(Activity activity) throws Exception {
    File file = new File(activity.getCacheDir(), "review.png");
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(0xff3366cc);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

}
