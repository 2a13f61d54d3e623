/*
 * Drives the login, registration, phone-change and logout screens in Robolectric and checks what
 * the screens show and what the backend store holds afterwards. Each test types into fields,
 * presses buttons through the local tap and follows each started intent into the next screen with
 * next. waitUntil covers each server answer that arrives asynchronously. No code is guessed:
 * backend.lastCode returns the one the server issued for a phone. The store's codes, keys and
 * member tables show whether a request reached the server and which member a session key belongs
 * to.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Store;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatClient;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.helper.HXHelper;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.ui.activity.login.InvitationCodeActivity;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;
import com.torrato.lorcoso.ui.mine.activity.ChangePhoneActivity;
import com.torrato.lorcoso.utils.system.DatasStore;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login with an SMS code, the WeChat path, registration under an inviter, changing the phone, logout. */
public class AccountTest extends MemberTestBase {

  /**
   * When logged out, the Mine tab leads to the login screen, and a full SMS login there ends on a
   * new main screen.
   */
  @Test
  public void mineTabLoginWithSmsCode() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Setting up MainActivity records a started intent ahead of the login screen, and clearing it
    // lets next find LoginActivity.
    shadowOf(main).clearNextStartedActivities(); // the permission request
    tap(main, R.id.radio_mine);
    LoginActivity login = next(main, LoginActivity.class);

    type(login, R.id.login_user_phone, "13800000002");
    // The phone field regroups the digits as 3-4-4 with spaces, so the text read back differs from
    // what was typed.
    assertEquals("138 0000 0002", text(login, R.id.login_user_phone));
    tap(login, R.id.login_count_down);
    // The code request is answered on another thread, so the success toast only appears after
    // waiting.
    waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("60秒后重新获取", text(login, R.id.login_count_down));
    type(login, R.id.login_auth_code, backend.lastCode("13800000002"));
    tap(login, R.id.login_user_login);
    waitUntil(login::isFinishing);

    // Member 2 owns this phone in the store, and the session key the app saved maps to member 2 in
    // the backend's keys table, so both sides agree on the session.
    assertEquals(2, DatasStore.getCurMember().member_id);
    assertEquals(2, (int) backend.store().keys.get(DatasStore.getCurMember().key));
    assertHome(next(login, MainActivity.class));
  }

  /**
   * Local checks: both buttons refuse a 10-digit phone, each with its own toast, and the login
   * button refuses a 5-digit code. Empty codes and keys afterwards show that no request reached
   * the backend.
   */
  @Test
  public void phoneAndCodeCheckedBeforeAnyRequest() {
    LoginActivity login = openLogin();
    type(login, R.id.login_user_phone, "2380000000");
    tap(login, R.id.login_count_down);
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    tap(login, R.id.login_user_login);
    assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    type(login, R.id.login_user_phone, "13800000001");
    type(login, R.id.login_auth_code, "12345");
    tap(login, R.id.login_user_login);
    assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
    assertTrue(backend.store().codes.isEmpty());
    assertTrue(backend.store().keys.isEmpty());
  }

  @Test
  public void wrongCodeGetsTheServersMessage() {
    LoginActivity login = openLogin();
    type(login, R.id.login_user_phone, "13800000001");
    tap(login, R.id.login_count_down);
    waitUntil(() -> backend.lastCode("13800000001") != null);
    // Picks a code that surely differs from the issued one: 111111 when the issued code happens to
    // be 000000, otherwise 000000.
    type(login, R.id.login_auth_code, "000000".equals(backend.lastCode("13800000001")) ? "111111" : "000000");
    tap(login, R.id.login_user_login);
    // The toast text is the message the server sent back for the mismatch.
    waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(DatasStore.isLogin());
    assertFalse(login.isFinishing());
  }

  /**
   * A phone with no member passes the code check but does not log in. The app opens a second
   * LoginActivity in binding mode with the phone as an extra, and its WeChat button answers only
   * with a toast.
   */
  @Test
  public void newPhoneGoesToWeChatBindingWhichTheSignInStandInRefuses() {
    LoginActivity login = openLogin();
    type(login, R.id.login_user_phone, "13900000009");
    tap(login, R.id.login_count_down);
    waitUntil(() -> backend.lastCode("13900000009") != null);
    type(login, R.id.login_auth_code, backend.lastCode("13900000009"));
    tap(login, R.id.login_user_login);
    waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertFalse(DatasStore.isLogin());

    LoginActivity bind = next(login, LoginActivity.class);
    assertEquals("微信绑定", text(bind, R.id.login_title));
    assertEquals("13900000009", bind.getIntent().getStringExtra("phone")); // the phone the WeChat account is bound to
    assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_login_bind_wx).getVisibility());
    tap(bind, R.id.btn_login_bind_wx);
    assertEquals("第三方登录不可用", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(bind).getNextStartedActivity());
    // Only Back leaves the binding, for the phone login.
    assertFalse(bind.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    assertNull(shadowOf(bind).getNextStartedActivity());
    // Back is consumed, finishes the binding screen and opens LoginActivity again in phone mode,
    // as its title shows, while a volume key above returned false and started nothing.
    assertTrue(bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(bind.isFinishing());
    assertEquals("登录", text(next(bind, LoginActivity.class), R.id.login_title));
  }

  /**
   * With the server stopped before the request, LoginModel reports state -999 with the app's
   * timeout text instead of calling successful.
   */
  @Test
  public void serverThatDoesNotAnswerGivesMinus999() {
    LoginActivity login = openLogin();
    backend.stop();
    AtomicReference<ResultsModel> failure = new AtomicReference<>();
    new LoginModel(login).identifycode("13800000001", new BaseModel.BaseModelIB<Object>() {
      @Override
      public void successful(Object data) {}

      @Override
      public void failed(ResultsModel results) {
        failure.set(results);
      }
    });
    waitUntil(() -> failure.get() != null);
    assertEquals(-999, failure.get().getState());
    assertEquals(login.getString(R.string.net_work_timeout), failure.get().getErrorMsg());
  }

  @Test
  public void registerUnderAnInviter() {
    JsonObject inviter = backend.store().member(1);
    LoginActivity login = openLogin();
    // The second argument is the one the store later keeps as member_wx_openid.
    InvitationCodeActivity.startActivity(login, "13900000009", "wx-uid-9", "新用户", "", "wx-openid-9");
    InvitationCodeActivity invite = next(login, InvitationCodeActivity.class);

    // An unknown code is turned down with the server's message and no dialog.
    type(invite, R.id.invitation_code, "999999");
    tap(invite, R.id.btn_login_bind_wx);
    waitUntil(() -> "邀请码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

    // The inviter's recommend_num serves as the invitation code.
    type(invite, R.id.invitation_code, Store.str(inviter, "recommend_num"));
    tap(invite, R.id.btn_login_bind_wx);
    waitUntil(() -> inviterDialog() != null);
    Dialog dialog = inviterDialog();
    assertEquals(Store.str(inviter, "member_name"), ((TextView) dialog.findViewById(R.id.dialog_invite_name)).getText().toString());
    assertEquals(Store.str(inviter, "recommend_num"), ((TextView) dialog.findViewById(R.id.dialog_invitation_code)).getText().toString());
    dialog.findViewById(R.id.dialog_right_btn).performClick();
    waitUntil(invite::isFinishing);

    JsonObject member = backend.store().memberByPhone("13900000009");
    // The new member is linked to inviter 1 and logged in, and its session key maps to its own id
    // in the backend.
    assertEquals(1, Store.num(member, "inviter_id"));
    assertEquals("wx-uid-9", Store.str(member, "member_wx_openid"));
    assertEquals(Store.num(member, "member_id"), DatasStore.getCurMember().member_id);
    assertEquals(Store.num(member, "member_id"), (int) backend.store().keys.get(DatasStore.getCurMember().key));
    assertHome(next(invite, MainActivity.class));
  }

  /**
   * Changing the number takes two screens. The first verifies the current phone by code and, on
   * finishing, starts a second ChangePhoneActivity for the new phone with its own code.
   */
  @Test
  public void changePhoneFromMineWithBothCodes() {
    MainActivity main = mainAs("13800000003");
    openMine(main);
    row(main, R.id.txt_item_name, "更换手机号").performClick();
    ChangePhoneActivity old = next(main, ChangePhoneActivity.class);
    assertEquals("手机号更换", text(old, R.id.login_title));
    type(old, R.id.login_user_phone, "13800000003");
    tap(old, R.id.login_count_down);
    waitUntil(() -> backend.lastCode("13800000003") != null);
    type(old, R.id.login_auth_code, backend.lastCode("13800000003"));
    tap(old, R.id.login_user_login);
    waitUntil(old::isFinishing);

    ChangePhoneActivity bind = next(old, ChangePhoneActivity.class);
    assertEquals("新号绑定", text(bind, R.id.login_title));
    type(bind, R.id.login_user_phone, "13900000009");
    tap(bind, R.id.login_count_down);
    waitUntil(() -> backend.lastCode("13900000009") != null);
    type(bind, R.id.login_auth_code, backend.lastCode("13900000009"));
    tap(bind, R.id.login_user_login);
    waitUntil(bind::isFinishing);
    assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
    // The store holds the new number for member 3 as soon as the second screen finishes, but the
    // local member only catches up later.
    assertEquals("13900000009", Store.str(backend.store().member(3), "member_mobile"));
    // the Mine tab reloads the member on the refresh event
    waitUntil(() -> "13900000009".equals(DatasStore.getCurMember().member_mobile));
  }

  @Test
  public void exitButtonLogsOut() {
    MainActivity main = mainAs("13800000004");
    openMine(main);
    // Waits for the chat login first, so the later check that it is gone shows that logout ended
    // it.
    waitUntil(ChatClient.getInstance()::isLoggedInBefore);
    main.findViewById(R.id.iv_exit).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the logout work the confirm button posted to the main looper before its effects are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(DatasStore.isLogin());
    assertFalse(ChatClient.getInstance().isLoggedInBefore());
    assertTrue(main.isFinishing());
    assertHome(next(main, MainActivity.class));
  }

  /**
   * When the server no longer knows the session key, the next keyed request logs the member out of
   * the app and the chat client and opens the login screen.
   */
  @Test
  public void staleKeyLogsOut() {
    login("13800000005");
    Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    ChangePhoneActivity.startActivity(screen, LoginType.PHONECHANGE);
    ChangePhoneActivity change = next(screen, ChangePhoneActivity.class);
    HXHelper.loginHX("member5", "hx5", null);
    backend.store().keys.clear();
    type(change, R.id.login_user_phone, "13800000005");
    // Any six digits pass the local check, and the test waits on the reaction to the stale key.
    type(change, R.id.login_auth_code, "123456");
    tap(change, R.id.login_user_login);
    waitUntil(() -> !DatasStore.isLogin());
    assertEquals("您的账号已在其他设备登录,请重新登录", ShadowToast.getTextOfLatestToast());
    assertFalse(ChatClient.getInstance().isLoggedInBefore());
    next(change, LoginActivity.class);
  }

  /**
   * Returns null until the inviter dialog is among the shown dialogs, which makes it usable as a
   * wait condition.
   */
  private static Dialog inviterDialog() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.findViewById(R.id.dialog_invite_name) != null) return dialog;
    }
    return null;
  }

  private static LoginActivity openLogin() {
    return Robolectric.buildActivity(LoginActivity.class,
        new android.content.Intent().putExtra("LoginType", LoginType.PHONE)).setup().get();
  }

  /** A tap a moment after the last one (the app drops taps within 500 ms). */
  private static void tap(Activity activity, int id) {
    // On the paused main looper, idleFor moves the clock 600 ms forward, past the 500 ms guard,
    // before the click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    activity.findViewById(id).performClick();
    // Runs whatever the click posted, such as validation toasts, before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void assertHome(MainActivity main) {
    assertEquals(R.id.radio_home, ((RadioGroup) main.findViewById(R.id.main_group)).getCheckedRadioButtonId());
  }
}
