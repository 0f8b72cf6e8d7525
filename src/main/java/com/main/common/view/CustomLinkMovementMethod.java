/*
 * Routes touches on a TextView to clickable spans, and treats a press and release over a span as a
 * click only when the release comes within 500 ms of the press. Touches outside any span, and
 * actions other than down and up, go to the platform Touch handler for scrolling. sharedInstance
 * creates one instance on first call and then reuses it, so every view that uses it shares the
 * single stored press time.
 */
package com.main.common.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    static CustomLinkMovementMethod sInstance;

    public static CustomLinkMovementMethod sharedInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }

        return sInstance;
    }

    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point into layout coordinates by removing padding and adding
            // scroll, so it can be mapped to a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans that cover that offset; only the first one found is highlighted and
            // clicked.
            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.removeSelection(buffer);

                    // A long hold fails this test: for example, a release 700 ms after the press
                    // clears the highlight but fires no click.
                    if ((System.currentTimeMillis() - lastClickTime) < 500) {
                        clickableSpans[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(clickableSpans[0]),
                            buffer.getSpanEnd(clickableSpans[0]));

                    lastClickTime = System.currentTimeMillis();
                }

                return true;
            } else {
                Selection.removeSelection(buffer);
                // Touch still handles the event for scrolling, but the method reports it as
                // unhandled.
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

}
