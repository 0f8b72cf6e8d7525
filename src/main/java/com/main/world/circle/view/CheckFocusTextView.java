/*
 * Auto-resizing text view whose enabled and disabled looks differ only in text color; it starts in
 * the disabled look because the constructor calls setEnabled(false).
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.view.AutoResizeTextView;
import com.oblefen.androidclient.R;

public class CheckFocusTextView extends AutoResizeTextView {

    public CheckFocusTextView(Context context) {
        this(context, null);
    }

    public CheckFocusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CheckFocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnabled(false);
    }

    /**
     * Both branches set the same background resource, and only the text color changes; this
     * override does not call super.setEnabled, so it alters appearance alone.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setBackgroundResource(R.color.hot_circle_left_background);
            setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue_color));
        } else {
            setBackgroundResource(R.color.hot_circle_left_background);
            setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_999999));
        }

    }
}
