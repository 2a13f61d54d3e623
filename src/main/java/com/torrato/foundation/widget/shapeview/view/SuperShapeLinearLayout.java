/*
 * Gives a LinearLayout a drawn background shape. The constructor reads the SuperConfig from the
 * attributes, and setSuperConfig hands it to a ShapePainter. modifyAttr then refreshes the paints
 * and redraws, so calling modifyAttr after changing the given config's fields applies them.
 */
package com.torrato.foundation.widget.shapeview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torrato.foundation.widget.shapeview.core.SuperConfig;
import com.torrato.foundation.widget.shapeview.shape.IBuilder;

/**
 * LinearLayout drawing the shape of its SuperConfig (attributes shape_*) behind its children.
 */
public class SuperShapeLinearLayout extends LinearLayout implements IBuilder {

    private final ShapePainter mPainter = new ShapePainter();

    public SuperShapeLinearLayout(Context context) {
        this(context, null);
    }

    public SuperShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSuperConfig(SuperConfig.obtain(context, attrs));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shape is drawn here, before the children, because a LinearLayout with no background
        // skips onDraw but always dispatches.
        buildShape(canvas);
        super.dispatchDraw(canvas);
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
