/*
 * Staged builder for TextDrawable. One object implements ShapeChoice, ConfigStep and ShapeStep,
 * and every step returns that same object. Calls therefore chain from TextDrawable.newBuilder
 * through optional sizing and a shape choice to build. Values are stored in fields that the
 * TextDrawable constructor reads directly.
 */
package com.main.common.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawableBuilder implements ShapeStep, ConfigStep, ShapeChoice {

    String text;
    int color;
    int gradientColor;
    /**
     * Only roundRect sets this; TextDrawable uses it to draw a rounded border.
     */
    public float cornerRadius;
    public int textColor;
    int borderWidth;

    int width;
    int height;
    Typeface typeface;
    RectShape shape;
    int fontSize;

    boolean bold;
    boolean upperCase;

    TextDrawableBuilder() {
        text = "";
        color = Color.GRAY;
        textColor = Color.WHITE;
        borderWidth = 0;
        // A width, height or font size of -1 tells TextDrawable to use the drawable's bounds when
        // drawing.
        width = -1;
        height = -1;

        // The shape stays a plain rectangle unless oval or roundRect replaces it.
        shape = new RectShape();

        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        fontSize = -1;
        bold = false;
        upperCase = false;

    }

    @Override
    public ConfigStep setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public ConfigStep setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public ConfigStep setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    @Override
    public ShapeStep oval() {
        shape = new OvalShape();
        return this;
    }

    @Override
    public ShapeStep roundRect(int radius) {
        // The eight values give the x and y radii of each of the four corners, all equal here.
        final float[] r = {radius, radius, radius, radius, radius, radius, radius, radius};
        this.cornerRadius=radius;
        shape = new RoundRectShape(r, null, null);
        return this;
    }


    @Override
    public TextDrawable build(String text, int color, int gradientColor) {
        // build overwrites the text and colors each time, so one builder can produce several
        // drawables that differ only in these values.
        this.color = color;
        this.text = text;
        this.gradientColor = gradientColor;
        return new TextDrawable(this);
    }

    @Override
    public ConfigStep toConfig() {
        return this;
    }

    @Override
    public ShapeChoice toShape() {
        return this;
    }
}
