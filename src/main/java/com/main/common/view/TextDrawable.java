/*
 * Draws a shape filled with a diagonal two-color gradient, an optional darker border and centered
 * text, all taken from a TextDrawableBuilder. The ShapeDrawable superclass paints the fill through
 * the shader factory, and draw then adds the border and the text on top. A negative width, height
 * or font size means the value is derived from the current bounds at draw time. Alpha and the
 * color filter apply only to the text paint.
 */
package com.main.common.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    final int color;
    final int gradientColor;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int height;
    private final int width;
    private final float radius;
    private final RectShape shape;
    private final int fontSize;
    private final int borderWidth;

    TextDrawable(TextDrawableBuilder builder) {
        super(builder.shape);

        // shape properties
        shape = builder.shape;
        height = builder.height;
        width = builder.width;

        radius = builder.cornerRadius;
        gradientColor = builder.gradientColor;

        // text and color
        text = builder.upperCase ? builder.text.toUpperCase() : builder.text;
        color = builder.color;

        // text paint settings
        fontSize = builder.fontSize;
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderWidth);

        // border paint settings
        borderWidth = builder.borderWidth;
        borderPaint = new Paint();
        // The border color is the fill color darkened by darkenColor.
        borderPaint.setColor(darkenColor(color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // drawable paint color
        Paint paint = getPaint();
        paint.setColor(color);

        // The gradient runs from the top-right corner to the bottom-left, from color to
        // gradientColor; resize receives the drawable's size, so the gradient follows the bounds.
        setShaderFactory(new ShaderFactory() {

            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(width, 0, 0, height, new int[]{color, gradientColor}, null, Shader.TileMode.REPEAT);
            }
        });
    }

    private int darkenColor(int color) {

        // Each channel is scaled by 0.9 and truncated, so 200 becomes 180 and 255 becomes 229;
        // Color.rgb makes the result fully opaque.
        return Color.rgb((int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Rect r = getBounds();

        // draw border
        if (borderWidth > 0) {
            // The border is drawn in untranslated bounds coordinates, before the canvas is
            // translated for the text.
            drawBorder(canvas);
        }

        int count = canvas.save();
        // Translating to the bounds origin lets the text math below use local coordinates;
        // restoreToCount undoes the translation.
        canvas.translate(r.left, r.top);

        // draw text
        int width = this.width < 0 ? r.width() : this.width;
        int height = this.height < 0 ? r.height() : this.height;
        // The default font size is half the shorter side, so bounds of 100 by 80 give 40.
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2) : this.fontSize;
        textPaint.setTextSize(fontSize);
        // The baseline is shifted by half of ascent plus descent (ascent is negative), which
        // centers the glyphs vertically on height / 2.
        canvas.drawText(text, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        drawOverlay(canvas);
        canvas.restoreToCount(count);
    }

    private void drawOverlay(Canvas canvas) {
    }


    private void drawBorder(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // Insetting by half the stroke keeps the border inside the bounds; because of integer
        // division, a 5 px border insets 2 px.
        rect.inset(borderWidth / 2, borderWidth / 2);

        // The border outline matches the shape chosen in the builder and uses cornerRadius for
        // rounded rectangles.
        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, borderPaint);
        } else if (shape instanceof RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 when no width was set, which Drawable treats as having no intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static ShapeChoice newBuilder() {
        return new TextDrawableBuilder();
    }

}
