package com.torrato.lorcoso.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torrato.foundation.utils.imageloader.ImageLoader;

/**
 * A video player that shows a cover image until the video is played.
 */
public class CoverVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public CoverVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mCoverImage);
    }

    /**
     * Loads the cover from url, showing res while loading and when the load fails.
     */
    public void loadCoverImage(String url, int res) {
        ImageLoader.loadImage(getContext(), mCoverImage, url, res);
    }
}
