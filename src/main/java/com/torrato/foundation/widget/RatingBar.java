/*
 * Draws five stars from one shared Path: onMeasure asks for 18 dp stars with quarter-star gaps,
 * onDraw fits the star size to the space it got, rebuilds the path and paints each star grey, then
 * paints the coloured part clipped to the fraction of the mark that star holds. setMark clamps the
 * value and redraws.
 */
package com.torrato.foundation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a mark out of 5 as five stars, the first mark of them coloured in (a half mark colours half
 * a star); it is for display only.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mMark;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The mark, kept between 0 and 5.
     */
    public void setMark(float mark) {
        mMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (18 * getResources().getDisplayMetrics().density);
        int gap = starSize / 4;
        // At density 2: stars of 36 px, gaps of 9 px, 5*36 + 4*9 = 216 px plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Five stars and four quarter-star gaps take 6 star widths, so a 216 px wide area gives 36
        // px stars, unless the height is smaller.
        float size = Math.min(height, width / (STAR_COUNT + (STAR_COUNT - 1) / 4f));
        float gap = size / 4;
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            int save = canvas.save();
            canvas.translate(left, getPaddingTop() + (height - size) / 2);
            mPaint.setColor(COLOR_OFF);
            canvas.drawPath(mStar, mPaint);
            // Mark 3.5: stars 0 to 2 get 1, star 3 gets 0.5 and is coloured over its left half,
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                mPaint.setColor(COLOR_ON);
                canvas.drawPath(mStar, mPaint);
            }
            // Restoring undoes both the translate and the clip before the next star.
            canvas.restoreToCount(save);
        }
    }

    private void buildStar(float size) {
        mStar.reset();
        float center = size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten points 36 degrees apart alternate the outer and inner radius (0.4 of outer),
        // starting at the top, which traces a five-pointed star.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
