/*
 * Holds an anti-aliased fill paint and stroke paint coloured from a SuperConfig. setConfig only
 * stores the config, update copies its values into the paints, and draw reads those paints. So
 * update must run after setConfig or after any change to the config's fields. draw is given the
 * view's size on each call, so the painter holds no view.
 */
package com.torrato.foundation.widget.shapeview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torrato.foundation.widget.shapeview.core.SuperConfig;

/**
 * Draws a SuperConfig's rounded rectangle for the super shape views.
 */
class ShapePainter {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private SuperConfig mConfig = new SuperConfig();

    void setConfig(SuperConfig config) {
        // A null config falls back to the defaults, which draw nothing.
        mConfig = config == null ? new SuperConfig() : config;
    }

    void update() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(mConfig.solidColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(mConfig.strokeColor);
        mStrokePaint.setStrokeWidth(mConfig.strokeWidth);
    }

    void draw(Canvas canvas, int width, int height) {
        // The stroke is drawn inside the bounds, so half its width is inset from each edge.
        float inset = mConfig.strokeWidth / 2;
        // For example, strokeWidth 4 on a 100x40 view gives a rect from (2,2) to (98,38).
        mRect.set(inset, inset, width - inset, height - inset);
        // A fill with alpha 0 is skipped. The stroke below needs both a positive width and a
        // visible colour.
        if (Color.alpha(mConfig.solidColor) != 0) {
            canvas.drawRoundRect(mRect, mConfig.cornerRadius, mConfig.cornerRadius, mFillPaint);
        }
        if (mConfig.strokeWidth > 0 && Color.alpha(mConfig.strokeColor) != 0) {
            canvas.drawRoundRect(mRect, mConfig.cornerRadius, mConfig.cornerRadius, mStrokePaint);
        }
    }
}
