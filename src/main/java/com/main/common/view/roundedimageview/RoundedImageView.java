package com.main.common.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rounded-corner image view, as named in its layouts and code: the RoundedImageView
 * library (com.makeramen:roundedimageview) under the app's package.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
