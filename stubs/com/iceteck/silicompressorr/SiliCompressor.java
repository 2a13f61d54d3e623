// Stand-in for SiliCompressor: shrinks an image file (subsampled decode, scaled to fit, turned upright) into a new JPEG in a given folder.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 1280;
    private static final int JPEG_QUALITY = 80;

    private static final SiliCompressor INSTANCE = new SiliCompressor();

    private SiliCompressor() {
    }

    /** The compressor works on files alone, so it needs nothing from the context. */
    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    /**
     * Writes a smaller JPEG copy of the image at imagePath into destination and returns its path.
     *
     * @throws IllegalArgumentException if the file is not an image that can be decoded
     * @throws IllegalStateException    if the copy cannot be written
     */
    public String compress(String imagePath, File destination) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not a decodable image: " + imagePath);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(imagePath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not a decodable image: " + imagePath);
        }

        Matrix matrix = new Matrix();
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(rotationOf(imagePath));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }

        if (!destination.isDirectory() && !destination.mkdirs()) {
            throw new IllegalStateException("Cannot create folder " + destination);
        }
        File file = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        } finally {
            result.recycle();
        }
        return file.getAbsolutePath();
    }

    private static Bitmap decode(String imagePath, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(imagePath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + imagePath, e);
        }
    }

    /** Degrees the camera's EXIF data says the picture must be turned to stand upright. */
    private static int rotationOf(String imagePath) {
        try {
            switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
