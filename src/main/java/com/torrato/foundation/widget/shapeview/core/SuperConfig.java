package com.torrato.foundation.widget.shapeview.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.torrato.foundation.R;

/**
 * The shape a super shape view draws behind its content: a rounded rectangle filled with
 * solidColor and outlined strokeWidth pixels wide in strokeColor. A transparent fill and no
 * stroke draw nothing. Read from the view's attributes (R.styleable.SuperShapeView).
 */
public class SuperConfig {

    public int solidColor = Color.TRANSPARENT;
    public int strokeColor = Color.TRANSPARENT;
    public float strokeWidth;
    public float cornerRadius;

    public static SuperConfig obtain(Context context, AttributeSet attrs) {
        SuperConfig config = new SuperConfig();
        if (attrs == null) {
            return config;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperShapeView);
        config.solidColor = a.getColor(R.styleable.SuperShapeView_shape_solid_color, config.solidColor);
        config.strokeColor = a.getColor(R.styleable.SuperShapeView_shape_stroke_color, config.strokeColor);
        config.strokeWidth = a.getDimension(R.styleable.SuperShapeView_shape_stroke_width, 0);
        config.cornerRadius = a.getDimension(R.styleable.SuperShapeView_shape_corner_radius, 0);
        a.recycle();
        return config;
    }
}
