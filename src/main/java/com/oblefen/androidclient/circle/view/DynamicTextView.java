/*
 * Shows text whose ClickableSpans react to touch: a shared SpanTouchMovementMethod greys a span on
 * press, removes the grey and fires the span on release, and reports back through the view's
 * touchHandled flag. The view's onTouchEvent resets that flag, lets TextView route the event to
 * the movement method, and returns only the flag. Touches that miss every span are therefore not
 * consumed and reach the parent. The view also calls an optional listener after each measure.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * 自定义TextView 支持触发span Span 一定触发OnCLickListener 点击事件会被屏蔽
 *
 */
public class DynamicTextView extends BaseTextView {

    private boolean customTouch = true;

    /**
     * SpanTouchMovementMethod sets this during super.onTouchEvent when the touch lands on a span;
     * it is reset before each event.
     */
    private boolean touchHandled;

    public DynamicTextView(Context context) {
        this(context, null);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(SpanTouchMovementMethod.getInstance());
    }

    public OnMeasureListener measureListener;

    public void setOnMeasureListnter(OnMeasureListener listener) {
        measureListener = listener;
    }

    public void setCustomTouch(boolean customTouch) {
        this.customTouch = customTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customTouch) {
            touchHandled = false;
            super.onTouchEvent(event);
            // The result of super is ignored; with customTouch on, the view consumes an event only
            // when it hit a span.
            return touchHandled;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so the listener sees this pass's measured size.
        if (null != measureListener) {
            measureListener.onMeasured();
        }
    }

    @Override
    public boolean hasFocusable() {
        // Always reports no focusable content to parents, whatever focusable state the movement
        // method set up.
        return false;
    }

    public static class SpanTouchMovementMethod extends LinkMovementMethod {
        /**
         * Created on first use and shared by every DynamicTextView; it holds no per-view state
         * because the widget and buffer come with each call.
         */
        static SpanTouchMovementMethod instance;

        public static SpanTouchMovementMethod getInstance() {
            if (instance == null) {
                instance = new SpanTouchMovementMethod();
            }
            return instance;
        }

        /** Removes the pressed highlight (the background spans that ACTION_DOWN sets on a link). */
        private static void clearHighlight(TextView widget, Spannable buffer) {
            // Removes every BackgroundColorSpan in the buffer, including ones this class did not
            // set.
            BackgroundColorSpan[] spans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan bc : spans) {
                buffer.removeSpan(bc);
                widget.setText(buffer);
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean handle = false;
            int action = event.getAction();

            // Cancel drops the press highlight; a move is consumed without scrolling, so dragging
            // never scrolls the text.
            if (action == MotionEvent.ACTION_CANCEL) {
                clearHighlight(widget, buffer);
                handle = true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                handle = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch from view to layout coordinates: with 10 px of total left
                // padding and no scroll, a touch at x = 50 becomes 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // When several spans cover the offset, only the first is used.
                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

                if (spans.length != 0) {
                    ClickableSpan link = spans[0];
                    int start = buffer.getSpanStart(link);
                    int end = buffer.getSpanEnd(link);
                    // A touch to the right of a line's text maps to the line's end offset, which
                    // the last check rejects, so the span is neither highlighted nor fired.
                    if (off >= start && off < end && off < layout.getLineEnd(line)) {
                        if (action == MotionEvent.ACTION_UP) {
                            clearHighlight(widget, buffer);
                            spans[0].onClick(widget);
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(widget.getResources().getColor(R.color.common_E5E5E5_color_selector));
                            buffer.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            widget.setText(buffer);
                            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                        }

                    }
                    // A span found at the offset marks the touch handled even when the bounds
                    // check failed, so the event is still consumed.
                    handle = true;
                    if (widget instanceof DynamicTextView) {
                        DynamicTextView textView = (DynamicTextView) widget;
                        textView.touchHandled = true;
                    }
                } else {
                    // With no span, a release clears any leftover highlight and the event goes to
                    // Touch for scrolling, but false is returned so the view does not consume it.
                    if (action == MotionEvent.ACTION_UP) {
                        clearHighlight(widget, buffer);
                    }
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    handle = false;
                }
            } else {
                // Any other action is left to Touch alone.
                handle = Touch.onTouchEvent(widget, buffer, event);
            }

            return handle;
        }

    }

    /**
     * 测量监听事件
     */
    public interface OnMeasureListener {
        void onMeasured();
    }

}
