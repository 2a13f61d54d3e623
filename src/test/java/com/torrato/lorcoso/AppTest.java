package com.torrato.lorcoso;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.HttpUtils;
import com.torrato.foundation.utils.OnClickUtils;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Runs each test against a fresh backend stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = Backend.start(0);
    // the app is up to date unless a test says otherwise, so no update dialog covers the screens
    backend.store().version.addProperty("version_num", "2.0.8");
    BaseModel.API_HOST_PRE = "http://127.0.0.1:" + backend.port() + "/mobile/";
    // the app keeps these in statics, which outlive one test's application
    DatasStore.removeCurMember();
    ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
    clicksOn();
  }

  /** Taps taken again: the app's double-tap guard forgets its last tap, ButterKnife's is re-enabled (by a runnable a finished screen never ran). */
  protected static void clicksOn() {
    ReflectionHelpers.setStaticField(OnClickUtils.class, "sClicked", false);
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  @After
  public void stopBackend() {
    ActivityManager.getInstance().exitApplication();
    backend.stop();
  }

  /** Lets the main looper run until the condition holds: answers arrive from another thread (an upload's first start is slow). */
  protected static void waitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      shadowOf(Looper.getMainLooper()).idle();
      if (System.currentTimeMillis() > end) fail("timed out");
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Whether every request the app sent is answered and its answer handled on the main looper. */
  protected static boolean answered() {
    ThreadPoolExecutor executor = ReflectionHelpers.getStaticField(HttpUtils.class, "EXECUTOR");
    return executor.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
  }

  /** The activity the given one started last, created and resumed as Android would. */
  protected static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
      fail("expected " + type.getSimpleName() + " but got " + intent);
    }
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Logs the member with this phone in through the app's own LoginModel, with the code the server made. */
  protected void login(String phone) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LoginModel model = new LoginModel(activity);
    AtomicReference<Object> answer = new AtomicReference<>();
    BaseModel.BaseModelIB<Object> callback = new BaseModel.BaseModelIB<Object>() {
      @Override
      public void successful(Object data) {
        answer.set("ok");
      }

      @Override
      public void failed(ResultsModel results) {
        answer.set(results.getErrorMsg());
      }
    };
    model.identifycode(phone, callback);
    waitUntil(() -> answer.get() != null);
    answer.set(null);
    model.toPhone(phone, backend.lastCode(phone), callback);
    waitUntil(() -> answer.get() != null);
    assertTrue(String.valueOf(answer.get()), DatasStore.isLogin());
  }

  /** A small photo in the app's cache, as the system picker would hand one over. */
  protected static File picture() {
    File file = new File(app().getCacheDir(), "photo.png");
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.rgb(200, 120, 40));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return file;
  }

  /** The rows a BaseQuickAdapter list holds now (its data list is replaced by each answer). */
  protected static List<?> data(RecyclerView list) {
    return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
  }

  protected static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  protected static String text(Activity activity, int id) {
    return text(activity.getWindow().getDecorView(), id);
  }

  protected static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  protected static AppContext app() {
    return (AppContext) RuntimeEnvironment.getApplication();
  }
}
