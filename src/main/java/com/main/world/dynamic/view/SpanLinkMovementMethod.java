/*
 * Movement method for TextViews with ClickableSpans that highlights a span while pressed and fires
 * its onClick on release. One lazily created instance is shared by every caller of getInstance. On
 * a down it hit-tests the touch against the layout, adds a background span and a selection; on up
 * it clears highlights and clicks the span. For a DynamicTextView it sets linkClicked so the view
 * can report whether a link consumed the touch.
 */
package com.main.world.dynamic.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.R;

/**
 * 用于支持带有ClickableSpan的TextView的点击背景色效果
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {
    static SpanLinkMovementMethod instance;

    public static SpanLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new SpanLinkMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer,
                                @NonNull MotionEvent event) {
        int action = event.getAction();
        // A cancel drops any pressed highlight, since no up will follow to clear it.
        if (action == MotionEvent.ACTION_CANCEL) {
            clearHighlight(widget, buffer);
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates, e.g. x=50 with 12 px total left
            // padding and scrollX 0 gives layout x=38.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range returns spans covering that offset; only the first one found is
            // used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                int start = buffer.getSpanStart(link[0]);
                int end = buffer.getSpanEnd(link[0]);
                // The offset must lie inside the span and before the line end, because
                // getOffsetForHorizontal returns the nearest offset even when the touch is past
                // the last character of the line.
                if (off >= start && off < end && off < layout.getLineEnd(line)) {
                    if (action == MotionEvent.ACTION_UP) {
                        // 点击事件监听回调
                        clearHighlight(widget, buffer);
                        link[0].onClick(widget);
                    } else {
                        // 点击背景颜色响应
                        buffer.setSpan(new BackgroundColorSpan(widget.getResources().getColor(R.color.color_list_selected)),
                                start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Setting the text again makes the view show the newly added background
                        // span.
                        widget.setText(buffer);
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                }
                // Set whenever a span sits at the offset, even if the bounds check above failed.
                if (widget instanceof DynamicTextView) {
                    ((DynamicTextView) widget).linkClicked = true;
                }
                return true;
            } else {
                // 清除选中状态
                Selection.removeSelection(buffer);
                if (action == MotionEvent.ACTION_UP) {
                    clearHighlight(widget, buffer);
                }
                // Touch still handles scrolling, but false is returned so the caller sees that no
                // link consumed the event.
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }

        }
        // Actions other than down, up, move and cancel go straight to Touch.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * Removes every pressed-state background from the text and shows the text without them.
     */
    private static void clearHighlight(TextView widget, Spannable buffer) {
        BackgroundColorSpan[] spans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            buffer.removeSpan(span);
        }
        // The text is reset only when something was removed, so a touch with no highlight causes
        // no extra redraw.
        if (spans.length > 0) {
            widget.setText(buffer);
        }
    }
}
