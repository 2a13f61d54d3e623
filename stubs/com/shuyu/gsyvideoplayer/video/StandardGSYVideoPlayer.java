// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a renderer, not rebuilt): a cover area, a title bar, a play and a full-screen button; playing hands the video on to the system's player.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final FrameLayout mThumbImageViewLayout;
    private final TextView mTitleTextView;
    private final TextView mBackButton;
    private final TextView mFullscreenButton;
    private final TextView mStartButton;
    private String mUrl;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = dp(8);

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        mBackButton = textView(context, "返回", 14);
        mBackButton.setPadding(padding, padding, padding, padding);
        topBar.addView(mBackButton);
        mTitleTextView = textView(context, "", 14);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setPadding(padding, padding, padding, padding);
        topBar.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = textView(context, "播放", 14);
        mStartButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        circle.setStroke(dp(2), Color.WHITE);
        mStartButton.setBackground(circle);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = textView(context, "全屏", 12);
        mFullscreenButton.setPadding(padding, padding / 2, padding, padding / 2);
        mFullscreenButton.setBackgroundColor(0x66000000);
        LayoutParams fullscreenParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        fullscreenParams.setMargins(padding, padding, padding, padding);
        addView(mFullscreenButton, fullscreenParams);
    }

    private TextView textView(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the view, e.g. a cover image, under the controls until the video is played. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the video and title; nothing is fetched until played. Caching and headers are the system player's own. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitleTextView.setText(title == null ? "" : title);
        return true;
    }

    /** Hands the video on to the system's video player. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(mUrl), "video/*");
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The system's player shows the video full screen. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        startPlayLogic();
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Seek and volume gestures belong to in-app playback, which the stand-in does not have. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** Tells list playback apart by row; the stand-in keeps no playback state. */
    public void setPlayTag(String playTag) {
    }

    /** Full screen follows the video's shape in the system's player. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /** Audio focus is the system player's own. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /** Full-screen animation is the system player's own. */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }
}
