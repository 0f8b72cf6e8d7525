package com.main.common.view.circleimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view, as named in its layouts and code: the CircleImageView library
 * (de.hdodenhof:circleimageview) under the app's package.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
