/*
 * Shows a numeric badge that hides itself for empty or non-positive counts and picks its
 * background by the size of the count.
 */
package com.main.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class GreenCircleView extends TextView {
    public GreenCircleView(Context context) {
        super(context);
    }

    public GreenCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreenCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            // The text must parse as an int; anything else throws NumberFormatException before the
            // text is set.
            int i = Integer.parseInt(text.toString());
            if (i <= 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                int backgroundId;
                // Counts 1 to 9 use the small background, 10 to 999 the regular one, and 1000 or
                // more a shape; for example 42 gets the regular background.
                if (i < 10) {
                    backgroundId = R.mipmap.cloud_contacts_bak_notice_small;
                } else if (i >= 1000) {
                    backgroundId = R.drawable.shape_of_contact_green_notice;
                } else {
                    backgroundId = R.mipmap.cloud_contacts_bak_notice;
                }
                setBackgroundResource(backgroundId);
            }
        }
        // The text is stored even when the badge is hidden.
        super.setText(text, type);
    }
}
