/*
 * A count badge built on TextView. Empty text or a value of zero or less hides it. Otherwise it
 * shows the count at 12 dp with a background chosen by size: 7 gets the small mipmap, 42 the
 * regular mipmap and 1500 the green shape drawable.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            // Integer.parseInt throws NumberFormatException for text that is not a plain integer,
            // such as "9+", so callers must pass digits only.
            int value = Integer.parseInt(text.toString());
            if (value <= 0)
                setVisibility(View.GONE);
            else {
                setVisibility(View.VISIBLE);
                setTextSize(1,12);
                setBackgroundResource(value < 10 ? R.mipmap.cloud_contacts_bak_notice_small :
                                (value >= 1000 ? R.drawable.shape_of_contact_green_notice : R.mipmap.cloud_contacts_bak_notice)
                );
            }
        }
        // The text is stored even when the badge is hidden, so getText still returns the value
        // that was passed in.
        super.setText(text, type);
    }
}
