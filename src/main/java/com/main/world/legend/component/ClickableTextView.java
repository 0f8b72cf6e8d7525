package com.main.world.legend.component;

import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose clickable spans get a pressed background and their click (through
 * ClickableSpanMovement); a touch that lands on a span is not handed on as a click of the view.
 */
public class ClickableTextView extends AppCompatTextView {

    boolean spanTouched;

    public ClickableTextView(Context context) {
        this(context, null);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(ClickableSpanMovement.getInstance());
        setHighlightColor(0);
    }

    /** Drops the pressed background that ClickableSpanMovement set on the touched span. */
    static void clearPressedBackground(TextView widget, Spannable buffer) {
        BackgroundColorSpan[] spans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            buffer.removeSpan(span);
        }
        widget.setText(buffer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        spanTouched = false;
        boolean handled = super.onTouchEvent(event);
        return spanTouched || handled;
    }

    @Override
    public boolean performClick() {
        if (spanTouched) {
            return true;
        }
        return super.performClick();
    }
}
