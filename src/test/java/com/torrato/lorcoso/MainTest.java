/*
 * Exercises behaviour owned by the main activity and the app-wide services: tab switching,
 * pressing back twice to exit, network loss, push clicks, the red packet after registration, the
 * version check with its APK download, and the clipboard-driven debug switch. Most tests start
 * MainActivity through startMain, which passes the Home position and a source flag. They then find
 * dialogs through dialogWith by a view id each contains, since several dialogs can be shown at
 * once. Services the activity starts are taken from the shadow application and run by hand with
 * Robolectric.buildService. The main looper is idled where work is posted rather than run at once.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.common.yundebug.DebugCommand;
import com.common.yundebug.DebugSPreferences;
import com.common.yundebug.DebugService;
import android.webkit.WebSettings;
import android.webkit.WebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.mine.activity.MessageListActivity;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.TabChangeEvent;
import com.torrato.lorcoso.utils.net.NetStateReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.torrato.lorcoso.utils.system.LoadingUtils;
import com.torrato.lorcoso.utils.versionmanager.DownloadService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the main screen itself does: tabs, the red packet after registration, the version check. */
public class MainTest extends AppTest {

  /**
   * The red-packet test passes source 1 after logging in, and the other tests pass 0.
   */
  private MainActivity startMain(int source) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("MainPosition", MainPosition.HOME).putExtra("source", source);
    return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  /**
   * Returns the first showing dialog that contains viewId, or null if none does. Hidden dialogs
   * are skipped.
   */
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

    // the bus event of another screen returns to Home
    BusProvider.getInstance().post(new TabChangeEvent(0));
    // The looper is idled so the work posted by the event has run before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
  }

  @Test
  public void backTwiceExits() {
    MainActivity main = startMain(0);
    // The first back press only warns, and the second finishes the activity.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(main.isFinishing());
  }

  @Test
  public void lostNetworkShowsReminderUntilItComesBack() {
    startMain(0);
    ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    NetworkInfo wifi = connectivity.getActiveNetworkInfo();
    // Clearing the active network and sending a connectivity broadcast raises the reminder.
    // Restoring the saved network info and broadcasting again closes that same dialog.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    new NetStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(reminder.isShowing());
    assertEquals("网络提醒", shadowOf(reminder).getTitle().toString());

    shadowOf(connectivity).setActiveNetworkInfo(wifi);
    new NetStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertFalse(reminder.isShowing());
  }

  @Test
  public void pushClickOpensMessages() {
    PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
        .launchApp(RuntimeEnvironment.getApplication(), new UMessage());
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Launching from the push click may start other screens first, so started intents are drained
    // until the message list appears. A null result means it never did.
    while (opened != null && !MessageListActivity.class.getName().equals(opened.getComponent().getClassName())) {
      opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    assertTrue(opened != null);
  }

  @Test
  public void redPacketTakenOnceThenRefused() {
    login("13800000003");
    // Source 1 with a logged-in member offers the red packet.
    startMain(1);
    waitUntil(() -> dialogWith(R.id.red_packet_receive) != null);
    Dialog dialog = dialogWith(R.id.red_packet_receive);
    dialog.findViewById(R.id.red_packet_receive).performClick();
    // The finished view becoming visible shows the first claim was granted.
    waitUntil(() -> dialog.findViewById(R.id.get_finish).getVisibility() == View.VISIBLE);

    // taken: asked again, the server refuses with its message
    dialog.findViewById(R.id.red_packet_receive).performClick();
    waitUntil(() -> !dialog.isShowing());
    assertEquals("您已经领取过红包了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void updateDialogOnlyForNewerVersion() {
    // 2.1.0 is offered as an update showing the backend's reason text, while 2.0.8 later is not.
    backend.store().version.addProperty("version_num", "2.1.0");
    startMain(0);
    waitUntil(() -> dialogWith(R.id.version_content) != null);
    assertEquals(backend.store().version.get("update_reason").getAsString(),
        ((TextView) dialogWith(R.id.version_content).findViewById(R.id.version_content)).getText().toString());

    // accepting downloads the APK from the backend and hands it to the installer
    dialogWith(R.id.version_positive).findViewById(R.id.version_positive).performClick();
    Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    // The download service is run by hand: created, then given one start command.
    Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
    waitUntil(() -> {
      // peek leaves the install intent in the queue. It is recognised by the APK MIME type.
      Intent install = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
      return install != null && "application/vnd.android.package-archive".equals(install.getType());
    });
    // Dialogs are reset so the first start's update dialog cannot be found after the second start.
    ShadowDialog.reset();

    backend.store().version.addProperty("version_num", "2.0.8");
    startMain(0);
    // the answers have come when no loading dialog is left
    waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingUtils && d.isShowing()));
    assertNull(dialogWith(R.id.version_content));
  }

  @Test
  public void debugSwitchShowsEachRequest() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    // A clipboard holding the package name in Base64 is what turns debugging on at start.
    app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("",
        Base64.encodeToString(app.getPackageName().getBytes(), Base64.DEFAULT)));
    startMain(0);
    Intent debug = shadowOf(app).getNextStartedService();
    assertEquals(DebugService.class.getName(), debug.getComponent().getClassName());
    Robolectric.buildService(DebugService.class, debug).create().startCommand(0, 1);
    shadowOf(Looper.getMainLooper()).idle();
    WindowManager windows = app.getSystemService(WindowManager.class);
    View button = null;
    // The floating button is found among the window manager's views by its image id.
    for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
      if (window.findViewById(R.id.design_image) != null) button = window.findViewById(R.id.design_image);
    }
    // A down and an up at the same point make a tap on the button.
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

    startMain(0);
    // The second start's requests each get a debug dialog.
    waitUntil(() -> dialogWith(R.id.webView_debug) != null);
    // Each answer's dialog gives way to the next one's; the page may not reach local files.
    waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.webView_debug) != null).count() >= 2);
    assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.webView_debug) != null).count());
    WebSettings settings = ((WebView) dialogWith(R.id.webView_debug).findViewById(R.id.webView_debug)).getSettings();
    assertFalse(settings.getAllowFileAccess() || settings.getSavePassword());
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

    // A later start with other text on the clipboard turns the debug switch off.
    DebugCommand.stopService(app);
    app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "其他文字"));
    DebugCommand.init(app);
    assertFalse(DebugSPreferences.getInstance(app).getDebug());
  }
}
