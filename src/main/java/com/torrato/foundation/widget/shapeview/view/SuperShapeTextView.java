/*
 * Gives a TextView a drawn background shape. The constructor reads the SuperConfig from the
 * attributes, and setSuperConfig hands it to a ShapePainter. modifyAttr then refreshes the paints
 * and redraws, so calling modifyAttr after changing the given config's fields applies them.
 */
package com.torrato.foundation.widget.shapeview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torrato.foundation.widget.shapeview.core.SuperConfig;
import com.torrato.foundation.widget.shapeview.shape.IBuilder;

/**
 * TextView drawing the shape of its SuperConfig (attributes shape_*) behind its text.
 */
public class SuperShapeTextView extends AppCompatTextView implements IBuilder {

    private final ShapePainter mPainter = new ShapePainter();

    public SuperShapeTextView(Context context) {
        this(context, null);
    }

    public SuperShapeTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's text styling, just as
        // TextView's own two-argument constructor does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSuperConfig(SuperConfig.obtain(context, attrs));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting before super.onDraw puts the text on top. Any background drawable is drawn
        // before onDraw, so it sits underneath the shape.
        buildShape(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void buildShape(Canvas canvas) {
        // The current size is read on every draw, so the shape follows each resize.
        mPainter.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public void setSuperConfig(SuperConfig superConfig) {
        mPainter.setConfig(superConfig);
        // This is needed because the painter's paints only take the new config in update.
        modifyAttr();
    }

    @Override
    public void modifyAttr() {
        mPainter.update();
        invalidate();
    }
}
