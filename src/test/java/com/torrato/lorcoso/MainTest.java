package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's own jobs: tabs, the red packet after registration, the version check. */
public class MainTest extends AppTest {

  private MainActivity startMain(int source) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("MainPosition", MainPosition.HOME).putExtra("source", source);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  private static Dialog dialogWith(int viewId) {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
    }
    return null;
  }

  @Test
  public void tabSwitchShowsItsFragment() {
    MainActivity main = startMain(0);
    main.findViewById(R.id.radio_mine).performClick();
    waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MINE") != null);
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("MINE").isVisible());
    assertFalse(main.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
  }

  @Test
  public void redPacketTakenOnceThenRefused() {
    login("13800000003");
    startMain(1);
    waitUntil(() -> dialogWith(R.id.red_packet_receive) != null);
    Dialog dialog = dialogWith(R.id.red_packet_receive);
    dialog.findViewById(R.id.red_packet_receive).performClick();
    waitUntil(() -> dialog.findViewById(R.id.get_finish).getVisibility() == View.VISIBLE);

    // taken: asked again, the server refuses with its message
    dialog.findViewById(R.id.red_packet_receive).performClick();
    waitUntil(() -> !dialog.isShowing());
    assertEquals("您已经领取过红包了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateDialogOnlyForNewerVersion() {
    startMain(0);
    waitUntil(() -> dialogWith(R.id.version_content) != null);
    assertEquals(backend.store().version.get("update_reason").getAsString(),
        ((TextView) dialogWith(R.id.version_content).findViewById(R.id.version_content)).getText().toString());
    ShadowDialog.reset();

    backend.store().version.addProperty("version_num", "2.0.8");
    startMain(0);
    // the answer has come when the loading dialog is gone
    Dialog loading = ShadowDialog.getLatestDialog();
    waitUntil(() -> !loading.isShowing());
    assertNull(dialogWith(R.id.version_content));
  }
}
