/*
 * Singleton movement method that routes touches on text to clickable spans. A down on a span
 * highlights it and selects its range, an up on it clears the highlight and fires its onClick, and
 * a move or cancel clears the highlight. Touches that miss every span fall back to the framework
 * Touch scrolling. It relies on ClickableTextView.clearPressedBackground and sets the spanTouched
 * flag on ClickableTextView widgets.
 */
package com.main.world.legend.component;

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

class ClickableSpanMovement extends LinkMovementMethod {

    /**
     * Created lazily on the first getInstance call and then reused for every widget.
     */
    static ClickableSpanMovement instance;


    private ClickableSpanMovement() {
    }

    public static ClickableSpanMovement getInstance() {
        if (instance == null)
            instance = new ClickableSpanMovement();

        return instance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            // Moves are consumed here, so a drag never reaches Touch scrolling; the highlight is
            // cleared instead.
            case MotionEvent.ACTION_MOVE:
                ClickableTextView.clearPressedBackground(widget, buffer);
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by dropping the padding and
                // adding the scroll offset. For example, a touch at x=120 with 20 left padding and
                // scrollX 0 gives x=100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width query returns every span covering off, including one that ends
                // exactly at off, which is why the range is checked again below.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    ClickableSpan clickableSpan = link[0];
                    int start = buffer.getSpanStart(clickableSpan);
                    int end = buffer.getSpanEnd(clickableSpan);
                    // The check off < lineEnd rejects taps past the last character of a line,
                    // where the layout snaps the offset to the line end.
                    if (off >= start && off < end && off < layout.getLineEnd(line)) {
                        if (action == MotionEvent.ACTION_UP) {
                            ClickableTextView.clearPressedBackground(widget, buffer);
                            link[0].onClick(widget);
                        } else {
                            // On a down, the span range gets a selection-colored background, and
                            // the text is set again so the widget redraws with it.
                            buffer.setSpan(new BackgroundColorSpan(widget.getResources().getColor(R.color.color_list_selected)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            widget.setText(buffer);

                            Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                        }
                    }
                    // The flag is set whenever a span was found at the offset, even when the range
                    // check above failed.
                    if (widget instanceof ClickableTextView) {
                        ((ClickableTextView) widget).spanTouched = true;
                    }
                    return true;
                } else {
                    // Returns false whatever Touch returns, so the event is reported as unhandled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
        }
        // All other actions go to Touch, and its result is returned.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
