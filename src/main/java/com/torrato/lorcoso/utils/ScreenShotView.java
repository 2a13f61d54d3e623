package com.torrato.lorcoso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a picture of a view and saves it as a PNG in the lorcoso/pic folder (on external storage
 * when mounted, otherwise in the app's files, like DownLoadUtils). Saving runs off the main
 * thread; the listener hears of the result on the main thread.
 */
public class ScreenShotView {

    private DownLoadListener downLoadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * Draws the view as it is laid out now; null when it has no size yet.
     */
    public Bitmap createBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap to a new file and reports its path to onSuccess; a null bitmap or a write
     * failure reports onFail.
     */
    public void saveBitmap(Context context, final Bitmap bitmap) {
        final File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "lorcoso/pic");
        } else {
            dir = new File(context.getFilesDir(), "lorcoso/pic");
        }
        if (bitmap == null) {
            deliver(null);
            return;
        }
        new Thread(() -> {
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            String path = null;
            if (dir.isDirectory() || dir.mkdirs()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        path = file.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            deliver(path);
        }).start();
    }

    private void deliver(final String path) {
        mainHandler.post(() -> {
            if (downLoadListener == null) {
                return;
            }
            if (path != null) {
                downLoadListener.onSuccess(path);
            } else {
                downLoadListener.onFail();
            }
        });
    }

    public interface DownLoadListener {
        void onSuccess(String fileName);

        void onFail();
    }
}
