/*
 * Plugs the app's image loader into NineGridView: each grid cell loads its URL through
 * ImageLoader.loadImage, and no cached bitmap is ever supplied.
 */
package com.torrato.lorcoso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;
import com.torrato.foundation.utils.imageloader.ImageLoader;

/**
 * 九宫格图片加载
 */

public class GirdImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
