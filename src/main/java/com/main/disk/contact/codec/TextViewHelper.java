/*
 * Sets text on a TextView, treating the single string * as a marker that switches to other content
 * or styling; each of the three setters ignores a null view.
 */
package com.main.disk.contact.codec;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewHelper {

    /**
     * With the marker, htmlText parsed as HTML is shown instead of text; context is not used.
     */
    public static void setTextOrHtml(Context context, TextView textView, String text, String htmlText) {
        if (textView == null) {
            return;
        }

        if (isPlaceholder(text)) {
            textView.setText(Html.fromHtml(htmlText));
        } else {
            textView.setText(text);
        }
    }

    public static boolean isPlaceholder(String value) {
        return "*".equals(value);
    }

    /**
     * The marker empties the text and keeps the compound drawables with 4 dp padding, which is 8
     * px at density 2.0. Any other text clears all four drawables.
     */
    public static void setTextOrClearDrawables(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (isStarMarker(text)) {
            textView.setText("");
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4.0f,
                    textView.getContext().getResources().getDisplayMetrics());
            textView.setCompoundDrawablePadding(padding);
        } else {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public static void setTextWithSpan(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        // Only the marker is wrapped in a SpannableString; any other text is set as a plain
        // string.
        if (isStarMarker(text)) {
            textView.setText(new SpannableString(text));
        } else {
            textView.setText(text);
        }
    }

    public static boolean isStarMarker(String text) {
        return "*".equals(text);
    }
}
