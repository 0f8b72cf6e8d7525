/*
 * Draws two filled shapes in one paint, and their geometry morphs with a progress value from 0 to
 * 1. At 0 they are two upright bars with a gap between them; at 1 the gap closes and they join
 * into a single triangle, while the canvas turns a quarter turn. onBoundsChange recomputes the
 * sizes from the bounds. Each draw picks the colour from the checked flag. Progress is written
 * through a Property, so an animation can drive it by name.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.util.TypedValue;

public class ArrowProgressDrawable extends Drawable {
    /**
     * Exposes progress under the name "progress". Values set through it must be non-null Floats,
     * because ProgressProperty casts and unboxes them.
     */
    private static final Property<ArrowProgressDrawable,Float> PROGRESS_PROPERTY = new ProgressProperty(Float.class, "progress");
    private final Path leftPath = new Path();
    private final Path rightPath = new Path();
    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private float width;
    private float height;
    private float smallSize;
    private float largeSize;
    private float spacing;
    private boolean checked;
    private float progress = 0.0f;
    private boolean reversed = true;
    private int uncheckedColor = Color.WHITE;
    private int checkedColor = Color.WHITE;

    public ArrowProgressDrawable(Context context) {
        final Resources resources = context.getResources();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        // Starting sizes in dp, converted to pixels; onBoundsChange replaces all three once bounds
        // are set.
        smallSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48,resources.getDisplayMetrics());
        largeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,144,resources.getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,resources.getDisplayMetrics());
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidateSelf();
    }

    /**
     * The colour setters only store the value and, unlike setChecked, do not invalidate, so a new
     * colour shows on the next draw.
     */
    public void setUncheckedColor(int color) {
        uncheckedColor = color;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        width = this.bounds.width();
        height = this.bounds.height();

        // Each size is rounded to the nearest pixel; for 180 by 180 bounds this gives smallSize
        // 30, largeSize 108 and spacing 25.
        smallSize = (int) (width * (1F/6) + 0.5f);
        largeSize = (int) (height * 0.6f + 0.5f);
        spacing = (int) (width * (25F/180) + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (checked){
            paint.setColor(checkedColor);
        } else {
            paint.setColor(uncheckedColor);
        }

        leftPath.rewind();
        rightPath.rewind();
        // With those sizes at progress 0: gap 25, bar width 30, start 0 and end 85, so both paths
        // are 30 by 108 rectangles. At progress 1: gap 0, size 54 and end 108, and both top edges
        // collapse to x 54, forming one triangle 108 wide and 108 tall.
        final float spacing = lerp(this.spacing,0,progress);
        final float size = lerp(smallSize,largeSize / 2,progress);
        final float start = lerp(0,size,progress);
        final float end = size * 2 + spacing;
        final float endLeft = size + spacing;
        final float startLeft = lerp(end,endLeft,progress);

        leftPath.moveTo(0,0);
        leftPath.lineTo(start,-largeSize);
        leftPath.lineTo(size,-largeSize);
        leftPath.lineTo(size,0);
        leftPath.close();

        rightPath.moveTo(endLeft,0);
        rightPath.lineTo(endLeft,-largeSize);
        rightPath.lineTo(startLeft,-largeSize);
        rightPath.lineTo(end,0);
        rightPath.close();

        // The transforms act on the paths in reverse order. First the shape, which spans 0..end
        // across and -largeSize..0 down, is centred in the bounds; then it is rotated about the
        // centre; then it is shifted right by up to largeSize/8. With reversed true the rotation
        // is 180 degrees at progress 0 and 90 at progress 1.
        canvas.save();
        canvas.translate(lerp(0,largeSize / 8,progress),0);
        final float canvasProgress = reversed ? 1-progress : progress;
        final float rotation = reversed ? 90 : 0;
        canvas.rotate(lerp(rotation,rotation+90,canvasProgress),width/2,height/2);
        canvas.translate(width / 2 - end / 2,height/2 + largeSize / 2);
        canvas.drawPath(leftPath,paint);
        canvas.drawPath(rightPath,paint);
        canvas.restore();
    }

    /**
     * Reached through PROGRESS_PROPERTY; the value is not clamped, so numbers outside 0..1
     * extrapolate the shapes.
     */
    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    final float getProgress() {
        return progress;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Linear interpolation without clamping: t 0 gives a, t 1 gives b and t 0.5 the midpoint.
     */
    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    /**
     * Raw Property that bridges generic get/set to the drawable's progress. Its casts throw for
     * any other target type or for a non-Float value.
     */
    static final class ProgressProperty extends Property {
        ProgressProperty(Class type, String name) {
            super(type, name);
        }

        @Override
        public Object get(Object object) {
            return getProgress((ArrowProgressDrawable) object);
        }

        @Override
        public void set(Object object, Object value) {
            setProgress((ArrowProgressDrawable) object, (Float) value);
        }

        public Float getProgress(ArrowProgressDrawable object) {
            return object.getProgress();
        }

        public void setProgress(ArrowProgressDrawable object, Float value) {
            object.setProgress(value);
        }
    }
}
