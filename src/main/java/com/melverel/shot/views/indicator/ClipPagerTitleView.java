package com.melverel.shot.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * A title drawn in the text colour, with the part the pager has scrolled onto drawn again in the
 * clip colour, so the shown page's title is all in the clip colour.
 */
public class ClipPagerTitleView extends View implements PagerTitleView {
    private String text;
    private int textColor;
    private int clipColor;
    private float clipFraction;
    private final Paint paint;
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), textBounds);
        int width = (int) paint.measureText(s) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) (fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2;
        float y = (getHeight() - fm.bottom - fm.top) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipFraction > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * clipFraction, getHeight());
            paint.setColor(clipColor);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        onScrollFraction(index, totalCount, 1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        onScrollFraction(index, totalCount, 0f);
    }

    @Override
    public void onScrollFraction(int index, int totalCount, float fraction) {
        clipFraction = fraction;
        invalidate();
    }
}
