/*
 * A TextView subclass that adds no behaviour, since onDraw only delegates to TextView, and it can
 * only be inflated from XML because both constructors need an AttributeSet.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalendarDrawableTextView extends TextView {

    public CalendarDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
