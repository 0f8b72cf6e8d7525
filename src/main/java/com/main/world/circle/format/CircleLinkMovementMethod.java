/*
 * Handles touches on a TextView so both ClickableSpans and ClickableImageSpans respond. A press
 * selects the span's text range and a release runs its onClick. A press or release over neither
 * clears the selection, and one shared instance is handed out by getInstance.
 */
package com.main.world.circle.format;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 用于实现能够点击图片的ImageSpan
 */
public class CircleLinkMovementMethod extends LinkMovementMethod {

    private static CircleLinkMovementMethod instance;

    /**
     * Provide single point access to CircleLinkMovementMethod instance.
     * 
     * @return the CircleLinkMovementMethod.
     */
    public static CircleLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new CircleLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only press and release are handled; every other action returns false without reaching
        // the base class handling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point is moved into layout coordinates by removing padding and adding
            // scroll, so a tap at y 50 with top padding 10 and scroll 200 maps to layout y 240.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // ClickableImageSpan extends ImageSpan rather than ClickableSpan, so it needs its own
            // lookup; link spans are checked first and win when both cover the offset.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] images = buffer.getSpans(off, off, ClickableImageSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            }
            if (images.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    images[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(images[0]), buffer.getSpanEnd(images[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }

        }
        return false;
    }
}
