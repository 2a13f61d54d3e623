package com.torrato.lorcoso;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.mine.MineFragment;
import com.torrato.lorcoso.utils.system.DatasStore;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Helpers for the member's screens (on a tall screen, so the Mine tab's menu is laid out too): a seed member logged in through the app's LoginModel, the Mine tab, texts on screen. */
@Config(qualifiers = "w360dp-h1500dp")
public abstract class MemberTestBase extends AppTest {

  protected ActivityController<MainActivity> mainController;

  /** The main screen with the member of that phone logged in. */
  protected MainActivity mainAs(String phone) {
    mainController = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = mainController.get();
    while (shadowOf(main).getNextStartedActivity() != null) {
      // the runtime permission request of the start
    }
    login(phone);
    return main;
  }

  /** The Mine tab, opened by its radio button, once the member's name shows. */
  protected MineFragment openMine(MainActivity main) {
    main.findViewById(R.id.radio_mine).performClick();
    // The first showing of the tab inflates a lot: let it run before the answers are waited for.
    shadowOf(Looper.getMainLooper()).idle();
    String name = DatasStore.getCurMember().member_name;
    waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MINE") != null
        && texts(main.findViewById(android.R.id.content), R.id.txt_name).contains(name));
    // the tab asks again on resume: its second answers come in before the test goes on
    waitUntil(AppTest::answered);
    return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MINE");
  }

  protected JsonObject member(int id) {
    return backend.store().member(id);
  }

  /** The texts of every shown TextView with that id under root, in order. */
  protected static List<String> texts(View root, int id) {
    List<String> out = new ArrayList<>();
    collect(root, id, null, out, new ArrayList<>());
    return out;
  }

  /** The shown view with that id whose text is text, failing when none shows it. */
  protected static View find(View root, int id, String text) {
    List<View> views = new ArrayList<>();
    collect(root, id, text, new ArrayList<>(), views);
    if (views.isEmpty()) fail("no " + text + " in " + texts(root, id));
    return views.get(0);
  }

  private static void collect(View view, int id, String text, List<String> texts, List<View> views) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view.getId() == id && view instanceof TextView) {
      String shown = ((TextView) view).getText().toString();
      texts.add(shown);
      if (shown.equals(text)) views.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, text, texts, views);
      }
    }
  }

  /** The row at position of a list once it has come, laid out. */
  protected static View laidOutRow(RecyclerView list, int position) {
    waitUntil(() -> {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(position) != null;
    });
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The row (the clickable item view) that shows text under the id. */
  protected static View row(Activity activity, int id, String text) {
    View view = find(activity.findViewById(android.R.id.content), id, text);
    while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }
}
