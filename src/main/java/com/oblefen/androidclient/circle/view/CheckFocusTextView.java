/*
 * Auto-resizing text view whose look follows setEnabled. Enabled gives a white background with
 * blue text, and disabled gives a grey selector background with grey text. The constructor starts
 * it in the disabled look.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.AutoResizeTextView;

public class CheckFocusTextView extends AutoResizeTextView {
    public CheckFocusTextView (Context context) {
        this(context, null);
    }

    public CheckFocusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckFocusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the background and text colour change here. super.setEnabled is not called, so the
        // view's own enabled flag keeps its previous value.
        if (enabled) {
            setBackgroundResource(R.color.white);
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue_color));
        } else {
            setBackgroundResource(R.color.common_E5E5E5_color_selector);
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
    }
}
