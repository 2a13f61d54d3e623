/*
 * A Robolectric test runs the splash screen through its timer to the main screen and checks that
 * the Home tab is shown and checked. Native graphics mode makes drawing the decor view produce
 * real pixels, which are written as a PNG under target so the screen can be looked at.
 */
package com.torrato.lorcoso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.ui.activity.WelcomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the splash, its 2-second timer, then the main screen on the Home tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

  @Test
  public void splashOpensMainScreenOnHome() throws Exception {
    WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    // 2100 ms of simulated time is just past the 2-second splash timer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    MainActivity main = next(welcome, MainActivity.class);
    assertTrue(welcome.isFinishing());
    // The Home fragment is added after the main screen opens, so the test waits for it by tag.
    waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HOME") != null);
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
    // One more second lets Home's posted work run before the screen is drawn.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    View screen = main.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size; a view that was never laid out would have
    // size 0 here.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    File png = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen of the main activity written to " + png.getAbsolutePath());
    // Home's radio button is the checked one in the bottom bar.
    assertEquals(R.id.radio_home, ((android.widget.RadioGroup) main.findViewById(R.id.main_group)).getCheckedRadioButtonId());
  }
}
