/*
 * Handles touches on a TextView's text so that ClickableSpans act like pressable links. A press on
 * a link paints a grey background over the link's whole range and selects it. A release on the
 * link clears that background and calls the span's onClick. Moves are swallowed and a cancel
 * clears the background. Touches that hit no link go to the standard Touch handling and are
 * reported as unhandled, so the view can process them itself. One shared instance is handed out
 * through getInstance.
 */
package com.main.world.circle.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.R;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    static ClickableLinkMovementMethod instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ClickableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL) {
            clearHighlight(widget, buffer);

            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            return true;
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return Touch.onTouchEvent(widget, buffer, event);
        }

        // Finds the text offset from (x,y) coordinates
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Turns view coordinates into layout coordinates. For example, a touch at x=50 with 10px
        // left padding and scrollX 0 gives layout x=40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so a tap in the blank space right
        // of a line's text still yields an offset.
        int off = layout.getOffsetForHorizontal(line, x);

        // Gets the text link at the 'off' offset
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

        if (link.length != 0) {
            // Apply background of links
            ClickableSpan span = link[0];
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            // only apply effects when click on the links
            if (off >= start && off < end && off < layout.getLineEnd(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    clearHighlight(widget, buffer);
                    link[0].onClick(widget);
                } else {
                    BackgroundColorSpan bgspan = new BackgroundColorSpan(widget
                            .getResources().getColor(R.color.common_E5E5E5_color_selector));
                    buffer.setSpan(bgspan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    widget.setText(buffer);
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
            }
            // The flag is set whenever a span is found at the offset, even when the bounds check
            // above rejected the tap.
            if (widget instanceof DynamicTextView) {
                ((DynamicTextView) widget).touchHandled = true;
            }

            return true;
        } else {
            // When no link is at the offset, the selection is dropped and, on release, any
            // highlight is cleared before default handling runs.
            Selection.removeSelection(buffer);
            if (action == MotionEvent.ACTION_UP) {
                clearHighlight(widget, buffer);
            }
            Touch.onTouchEvent(widget, buffer, event);
            return false;
        }
    }

    /**
     * Removes every pressed-state background from the text and shows the text without them.
     */
    private static void clearHighlight(TextView widget, Spannable buffer) {
        // Removes every BackgroundColorSpan in the buffer, not only the ones added here, and calls
        // setText only when at least one was removed.
        BackgroundColorSpan[] spans = buffer.getSpans(0, buffer.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            buffer.removeSpan(span);
        }
        if (spans.length > 0) {
            widget.setText(buffer);
        }
    }

}
