/*
 * Text view whose touches count as handled only on clickable spans, so touches on plain text fall
 * through to an enclosing scrolling list. A shared SpanMovementMethod handles each press: it tints
 * the span under the finger on down, fires the span on up and sets spanClicked on the widget,
 * which onTouchEvent then returns as its result. setCustomTouch(false) restores normal TextView
 * touch handling.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.BaseTextView;

/**
 * Home文字显示控件，自定义文本控件可以在滑动列表是避免与列表滑动事件冲突。
 *
 */
public class HomeTextView extends BaseTextView {
    private boolean customTouch = true;
    /**
     * Written by SpanMovementMethod during super.onTouchEvent and read right after, so it holds
     * only for the current event.
     */
    private boolean spanClicked;
    public OnMeasureListener measureListener;

    public HomeTextView(Context context) {
        this(context, null);
    }

    public HomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(SpanMovementMethod.getInstance());
    }

    public void setOnMeasureListnter(OnMeasureListener l) {
        this.measureListener = l;
    }

    public void setCustomTouch(boolean customTouch) {
        this.customTouch = customTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!customTouch) {
            return super.onTouchEvent(event);
        } else {
            // Reset first so a flag from an earlier event cannot leak; when this returns false for
            // a down event, the view gets no more events of that gesture and the parent handles
            // it.
            spanClicked = false;
            super.onTouchEvent(event);
            return spanClicked;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The listener fires after every measure pass, which can happen several times per layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasured();
        }
    }

    @Override
    public boolean hasFocusable() {
        // Always reports no focusable content, so a parent such as a list row that checks
        // hasFocusable keeps handling its own clicks.
        return false;
    }

    private static class SpanMovementMethod extends LinkMovementMethod {
        static SpanMovementMethod instance;

        public static SpanMovementMethod getInstance() {
            // Created lazily and shared by every HomeTextView, as setMovementMethod in the
            // constructor always takes this one instance.
            if (instance == null) {
                instance = new SpanMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            int action = event.getAction();

            // A cancel drops any highlight left from the press.
            if (action == MotionEvent.ACTION_CANCEL) {
                clearHighlight(widget, buffer);
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moves are consumed without scrolling or re-highlighting, so a drag inside the
                // text does not move it.
                return true;
            } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return Touch.onTouchEvent(widget, buffer, event);
            } else {
                // Converts the touch point to layout coordinates: x 50 with 10px left padding and
                // no scroll becomes 40.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off,
                        ClickableSpan.class);

                boolean res = false;

                if (link.length != 0) {
                    ClickableSpan span = link[0];

                    int start = buffer.getSpanStart(span);
                    int end = buffer.getSpanEnd(span);
                    // A tap past the end of a line maps to that line's last offset, so the off <
                    // getLineEnd check keeps a tap in the blank area after a link from hitting it.
                    if (off >= start && off < end && off < layout.getLineEnd(line)) {
                        if (action == MotionEvent.ACTION_UP) {
                            clearHighlight(widget, buffer);
                            link[0].onClick(widget);
                        } else {
                            BackgroundColorSpan span1 = new BackgroundColorSpan(widget.getResources().getColor(R.color.color_list_selected));
                            // The tint marks the press and setText redraws it; clearHighlight
                            // removes it on up or cancel.
                            buffer.setSpan(span1, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            widget.setText(buffer);
                            Selection.setSelection(buffer,
                                    buffer.getSpanStart(link[0]),
                                    buffer.getSpanEnd(link[0]));
                        }
                    }
                    // The flag is set whenever a span covers the offset, even when the bounds
                    // check above failed.
                    if (widget instanceof HomeTextView) {
                        ((HomeTextView) widget).spanClicked = true;
                    }
                    res = true;

                } else {
                    Selection.removeSelection(buffer);
                    // A press dragged off its link and released here still drops the highlight.
                    if (action == MotionEvent.ACTION_UP) {
                        clearHighlight(widget, buffer);
                    }
                    Touch.onTouchEvent(widget, buffer, event);
                    res = false;
                }
                return res;

            }
        }

        /**
         * Removes every pressed-state background from the text and shows the text without them.
         */
        private static void clearHighlight(TextView widget, Spannable buffer) {
            BackgroundColorSpan[] spans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan span : spans) {
                buffer.removeSpan(span);
            }
            // The text is reset only when a highlight was actually removed, avoiding a needless
            // redraw.
            if (spans.length > 0) {
                widget.setText(buffer);
            }
        }
    }

    public interface OnMeasureListener {
        void onMeasured();
    }
}
