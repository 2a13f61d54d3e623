// Stand-in for IndicatorSeekBar: a SeekBar that writes tick texts, spread evenly from start to end, under its track.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.TypedValue;

public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBasePaddingBottom;
    private final int mTextGap;
    private String[] mTickTexts;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBasePaddingBottom = getPaddingBottom();
        mTextGap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** Texts under the track: the first at its start, the last at its end, the others evenly between. */
    public void customTickTexts(String[] tickTexts) {
        mTickTexts = tickTexts;
        Paint.FontMetricsInt metrics = mTextPaint.getFontMetricsInt();
        int textSpace = tickTexts == null || tickTexts.length == 0 ? 0 : metrics.descent - metrics.ascent + mTextGap;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mBasePaddingBottom + textSpace);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTickTexts == null || mTickTexts.length == 0) {
            return;
        }
        float baseline = getHeight() - mBasePaddingBottom - mTextPaint.getFontMetrics().descent;
        float start = getPaddingLeft();
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < mTickTexts.length; i++) {
            String text = mTickTexts[i] == null ? "" : mTickTexts[i];
            float textWidth = mTextPaint.measureText(text);
            float center = mTickTexts.length == 1 ? start : start + trackWidth * i / (mTickTexts.length - 1);
            float x = Math.max(0, Math.min(getWidth() - textWidth, center - textWidth / 2));
            canvas.drawText(text, x, baseline, mTextPaint);
        }
    }
}
