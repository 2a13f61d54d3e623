/*
 * Runs a once-a-second countdown on a text view: start() saves the resting text, disables the view
 * and posts mTick, which lowers the count and either reposts itself or calls finish() to restore
 * the text and enable the view. mCounting marks a run in progress and is shared by all three.
 */
package com.torrato.foundation.utils.customtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A "send code" text that, once started, counts down 60 seconds, unclickable meanwhile, and then
 * shows its own text again.
 */
public class CountdownView extends AppCompatTextView {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mNormalText;
    private int mSecondsLeft;
    private boolean mCounting;

    /**
     * Shows 60 at start; the tick that takes 1 to 0 restores the text instead, so the last number
     * stays up one second.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                finish();
            } else {
                showSeconds();
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts again from 60 when already counting.
     */
    public void start() {
        removeCallbacks(mTick);
        // Saving only when idle keeps a restart from storing the countdown text as the resting
        // text.
        if (!mCounting) {
            mNormalText = getText();
        }
        mCounting = true;
        mSecondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        showSeconds();
        postDelayed(mTick, 1000);
    }

    private void showSeconds() {
        setText(mSecondsLeft + "秒后重新获取");
    }

    private void finish() {
        removeCallbacks(mTick);
        mCounting = false;
        setText(mNormalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCounting) {
            finish();
        }
        super.onDetachedFromWindow();
    }
}
