package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.ninegrid.NineGridView;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.circle.CircleFragment;
import com.torrato.lorcoso.ui.publish.PublishActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Circle tab: the posts, newest first, with their pictures, text, copy, save and share. */
public class CircleTest extends AppTest {

  @Test
  public void circleTabListsPostsNewestFirst() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = openCircle(main);

    View first = list.getChildAt(0);
    assertEquals("陈晓", text(first, R.id.txt_user_name));
    assertEquals("蜂蜜柚子茶做法分享。", text(first, R.id.txt_content));
    assertEquals(3, ((NineGridView) first.findViewById(R.id.recycle_image)).getChildCount());
    assertEquals("王芳", text(list.getChildAt(1), R.id.txt_user_name));

    // A tap on a picture opens the preview.
    ((NineGridView) first.findViewById(R.id.recycle_image)).getChildAt(1).performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();

    // A tap on the text unfolds it, another folds it again.
    TextView content = first.findViewById(R.id.txt_content);
    content.performClick();
    assertEquals(Integer.MAX_VALUE, content.getMaxLines());
    content.performClick();
    assertEquals(4, content.getMaxLines());

    // Save: every picture of the post is downloaded into the lorcoso/pic folder.
    File pics = new File(app().getFilesDir(), "lorcoso/pic");
    first.findViewById(R.id.txt_down_load).performClick();
    waitUntil(() -> pics.list() != null && pics.list().length == 3);
    waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

    // Share: the text is copied first, for pasting where the share target drops it.
    first.findViewById(R.id.txt_share).performClick();
    ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("蜂蜜柚子茶做法分享。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void publishedPostWithPictureIsListedFirst() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the compressed copies go
    login("13800000003");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    PublishActivity publish = openPublish(main);
    ((EditText) publish.findViewById(R.id.edt_content)).setText("新到的蜂蜜，欢迎品尝");
    publish.findViewById(R.id.txt_publish).performClick();

    // The picture goes up through OSS, then the post; the SDK's first start under Robolectric takes several seconds.
    for (int i = 0; i < 4 && !publish.isFinishing(); i++) {
      try {
        waitUntil(publish::isFinishing);
      } catch (AssertionError slow) {
        // wait on
      }
    }
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    JsonObject post = backend.store().topics.get(backend.store().topics.size() - 1);
    assertEquals(3, post.get("member_id").getAsInt());
    String picture = post.getAsJsonArray("topic_image").get(0).getAsString();
    assertTrue(picture.endsWith(".jpg")); // the PNG picked, sent as a compressed JPEG
    assertTrue(backend.store().ossObjects.containsKey(picture.replaceFirst("^http://[^/]*", "")));

    // The published event reloads the list: the new post is first, with its picture.
    RecyclerView list = ((CircleFragment) main.getSupportFragmentManager().findFragmentByTag("CIRCLE")).mRecyclerView;
    waitUntil(() -> "新到的蜂蜜，欢迎品尝".equals(text(list.getChildAt(0), R.id.txt_content)));
    assertEquals("王芳", text(list.getChildAt(0), R.id.txt_user_name));
    assertEquals(1, ((NineGridView) list.getChildAt(0).findViewById(R.id.recycle_image)).getChildCount());
  }

  @Test
  public void emptyPostIsRefused() {
    login("13800000003");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    PublishActivity publish = openPublish(main);

    publish.findViewById(R.id.txt_publish).performClick();
    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

    // With text but the only picture removed again.
    ((EditText) publish.findViewById(R.id.edt_content)).setText("没有图片");
    RecyclerView pictures = publish.findViewById(R.id.recyclerView);
    pictures.getChildAt(0).findViewById(R.id.ll_del).performClick();
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
    publish.findViewById(R.id.txt_publish).performClick();
    assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

    // A picked picture that is gone by the time of publishing: nothing is uploaded.
    shadowOf(Looper.getMainLooper()).idle();
    publish = openPublish(main);
    ((EditText) publish.findViewById(R.id.edt_content)).setText("图片已删除");
    picture().delete();
    publish.findViewById(R.id.txt_publish).performClick();
    waitUntil(() -> "请上传图片".equals(ShadowToast.getTextOfLatestToast()));

    // Logged in elsewhere meanwhile: the storage refuses this key, and the screen says so.
    shadowOf(Looper.getMainLooper()).idle();
    publish = openPublish(main);
    ((EditText) publish.findViewById(R.id.edt_content)).setText("没有登录");
    backend.store().keys.clear();
    publish.findViewById(R.id.txt_publish).performClick();
    waitUntil(() -> "请求失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(4, backend.store().topics.size());
  }

  /** Circle tab → 发布 → 图片 → one picture picked: the publish screen. */
  PublishActivity openPublish(MainActivity main) {
    openCircle(main);
    main.findViewById(R.id.iv_publish).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_publish_image).performClick();
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
    return next(main, PublishActivity.class);
  }

  /** Clicks the Circle tab and waits for the first page of posts. */
  static RecyclerView openCircle(MainActivity main) {
    main.findViewById(R.id.radio_circle).performClick();
    waitUntil(() -> {
      CircleFragment circle = (CircleFragment) main.getSupportFragmentManager().findFragmentByTag("CIRCLE");
      return circle != null && circle.mRecyclerView != null && circle.mRecyclerView.getChildCount() > 0;
    });
    return ((CircleFragment) main.getSupportFragmentManager().findFragmentByTag("CIRCLE")).mRecyclerView;
  }
}
