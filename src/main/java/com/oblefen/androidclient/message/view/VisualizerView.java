/*
 * A FrameLayout that reserves room for a row of bars, reading the column count, style, spacing,
 * bar width and gravity from XML attributes. onMeasure sizes it from those values unless the
 * parent fixes the width. On first draw, onDraw creates an ARGB bitmap and a canvas over it, fills
 * in fallback values for bar width, spacing and base Y, and copies the bitmap onto the view.
 */
package com.oblefen.androidclient.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class VisualizerView extends FrameLayout {
    private int baseY;
    private Bitmap bitmap;
    private Canvas drawCanvas;

    private int barColor;
    private int numColumns;
    private float barSpacing;
    private float barWidth;
    private int gravity;
    private int style;
    private Paint barPaint;
    private Paint backgroundPaint;
    private Rect bounds = new Rect();

    /**
     * Style values are the powers of two 1, 2 and 4; the attribute value is read into style, with
     * BAR as the default.
     */
    public enum BarStyle {
        BAR(1),

        PIXEL(2),

        FADE(4);

        private int value;

        BarStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

        barPaint = new Paint();
        barPaint.setColor(this.barColor);

        backgroundPaint = new Paint();
        // Semi-transparent white, with alpha 138 out of 255.
        backgroundPaint.setColor(Color.argb(138, 255, 255, 255));

        // A ViewGroup skips onDraw by default; this enables it.
        setWillNotDraw(false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index in the styleable array. Defaults are 20 columns, 6 px
        // spacing and 10 px bars.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.visualizerView);
        // Number of columns
        numColumns = typedArray.getInteger(0, 20);

        // Style Of bars
        style = typedArray.getInt(6, BarStyle.BAR.getValue());

        // Spaces between the bars
        barSpacing = typedArray.getDimensionPixelSize(2, 6);

        gravity = typedArray.getInteger(5, 0);

        // The bar color always comes from this resource, not from an XML attribute.
        barColor = getContext().getResources().getColor(R.color.common_blue_color);

        barWidth = typedArray.getDimensionPixelSize(3, 10);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        int w;
        // The height is fixed at 80 px whatever heightMeasureSpec asks for.
        int h = 80;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            w = parentWidth;
        } else {
            // Example: 20 columns of 10 px with 6 px gaps give 200 + 19 × 6 = 314 px.
            w = (int) (numColumns * barWidth + (numColumns - 1) * barSpacing);
        }

        setMeasuredDimension(w, h);
    }

    /**
     * Set the base Y which will be used to draw the bars
     *
     * @param y the base Y relative to the view
     */
    public void setBaseY(int y) {
        this.baseY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set draw bounds
        bounds.set(0, 0, getWidth(), getHeight());

        if (bitmap == null) {
            // The bitmap is sized to the canvas on the first draw and is never recreated when the
            // size changes later.
            bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (drawCanvas == null) {
            drawCanvas = new Canvas(bitmap);
        }

        // If there are more columns than pixels of width, the count falls back to 20.
        if (numColumns > getWidth()) {
            numColumns = 20;
        }

        // Example: with a width of 300 and 20 columns, a bar width of 0 becomes 15, and a spacing
        // of 0 then becomes 2.5.
        if (barWidth <= 0) {
            barWidth = (float) getWidth() / numColumns;

        }
        if (barSpacing <= 0) {
            barSpacing = barWidth / 6;
        }

        // Zero means unset, so the base falls to the vertical middle, and an explicit base of 0
        // cannot be kept.
        if (baseY == 0) {
            baseY = getHeight() / 2;
        }
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        // The column count changes the measured width whenever the width mode is not EXACTLY, so
        // the view is measured again.
        requestLayout();
    }

}
