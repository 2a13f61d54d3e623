/*
 * Robolectric tests of the promotion poster, run in native graphics mode so the QR bitmap has real
 * pixels to decode. decode reads a drawable's pixels and decodes them with ZXing; it returns null
 * for the placeholder or for an image with no code, so a wait can poll it until the real code
 * arrives. The first test opens the poster from Mine and copies the invitation code. The second
 * opens it from the Home banner, shares, and checks the saved PNG.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.share.ShareActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The promotion poster (Mine → 推广二维码, or the Home banner's share): the member's QR code and invitation code, saved and shared. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends MemberTestBase {

  @Test
  public void posterShowsTheMembersQrCode() {
    MainActivity main = mainAs("13800000002");
    openMine(main);
    row(main, R.id.txt_item_name, "推广二维码").performClick();
    ShareActivity share = next(main, ShareActivity.class);

    // The invitation code text arrives with the member's data, so the test waits for it.
    waitUntil(() -> "100002".equals(((TextView) share.findViewById(R.id.share_tv_invite_code)).getText().toString()));
    // The placeholder shows until the picture arrives: the QR code holding the invitation code.
    ImageView qr = share.findViewById(R.id.share_img_qr_code);
    // Decoding the QR image must give back the same invitation code.
    waitUntil(() -> "100002".equals(decode(qr.getDrawable())));

    share.findViewById(R.id.share_tv_copy_code).performClick();
    // The copy button puts the code on the clipboard.
    assertEquals("100002", ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareSavesThePosterAndTheShareStandInAnswersNotShared() throws Exception {
    MainActivity main = mainAs("13800000003");
    // The Home tab's banner: its share button opens the poster.
    waitUntil(() -> main.findViewById(R.id.txt_share) != null);
    main.findViewById(R.id.txt_share).performClick();
    ShareActivity share = next(main, ShareActivity.class);
    // Sharing waits until the real QR image has replaced the placeholder.
    waitUntil(() -> decode(share.<ImageView>findViewById(R.id.share_img_qr_code).getDrawable()) != null);

    share.findViewById(R.id.share_btn_commit).performClick();
    // Sharing fails, but the poster is saved before that happens.
    waitUntil(() -> "分享失败,请重试".equals(ShadowToast.getTextOfLatestToast()));

    // Only files whose names start with share_ in that folder count, and exactly one must be
    // there.
    File[] saved = new File(app().getFilesDir(), "lorcoso/pic").listFiles((dir, name) -> name.startsWith("share_"));
    assertEquals(1, saved.length);
    byte[] png = Files.readAllBytes(saved[0].toPath());
    Bitmap poster = BitmapFactory.decodeByteArray(png, 0, png.length);
    // The PNG is as wide as the poster content view, so the view itself was drawn into it.
    assertEquals(share.findViewById(R.id.share_rl_content).getWidth(), poster.getWidth());
    assertTrue(share.findViewById(R.id.ll_bottom).isShown());
  }

  /** The text of the QR code the drawable shows, or null. */
  private static String decode(Drawable drawable) {
    // The placeholder is not a BitmapDrawable, so it decodes to null.
    if (!(drawable instanceof BitmapDrawable)) {
      return null;
    }
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    // getPixels fills the array row by row with the bitmap's width as the stride, which is the
    // layout RGBLuminanceSource expects.
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    try {
      return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    } catch (ReaderException e) {
      return null;
    }
  }
}
