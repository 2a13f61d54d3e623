/*
 * Operations that put an image into an ImageView from a URL, a resource id or a local file path.
 * The image can be shown plain, cropped to a circle or given rounded corners, and a video URL can
 * be shown as a cover frame.
 */
package com.torrato.foundation.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface LoadHandler {

    /**
     * 加载视频缩列图
     */
    void loadCover(Context context, ImageView view, String url);

    void loadImage(Context context, ImageView view, String url);

    void loadImage(Context context, ImageView view, int resId);

    void loadLocalImage(Context context, ImageView view, String path);

    void loadCircleImage(Context context, ImageView view, String url);

    void loadCircleImage(Context context, ImageView view, int resId);

    void loadRoundImage(Context context, ImageView view, String url, float radius);

    void loadRoundImage(Context context, ImageView view, int resId, float radius);

}
