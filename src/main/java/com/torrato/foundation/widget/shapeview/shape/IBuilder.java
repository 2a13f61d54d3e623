/*
 * Contract for a shape builder: it receives a SuperConfig, draws onto a Canvas, and exposes
 * modifyAttr.
 */
package com.torrato.foundation.widget.shapeview.shape;

import android.graphics.Canvas;

import com.torrato.foundation.widget.shapeview.core.SuperConfig;

public interface IBuilder {
    void buildShape(Canvas canvas);

    void setSuperConfig(SuperConfig superConfig);

    void modifyAttr();
}
