/*
 * Final builder step; creates a TextDrawable from text, a fill color and a gradient color.
 */
package com.main.common.view;

public interface ShapeStep{
    TextDrawable build(String text, int color, int gradientColor);
}
