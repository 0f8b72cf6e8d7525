/*
 * Image view that dims while pressed and returns to full opacity on the next touch event.
 */
package com.main.disk.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * <p>
 * 按下时改变透明度的ImageView
 * </p>
 */
public class PressedImageView extends AppCompatImageView {
    private Context context;

    public PressedImageView(Context context) {
        this(context, null);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context, attrs);
    }

    private void initContext(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-clickable views skip the dimming and report the touch as unhandled.
        if (!isClickable()) {
            return false;
        }

        int alpha = 255;
        // Only DOWN dims, to 75 of 255 (about 29 percent); every other action, including MOVE and
        // UP, resets alpha to 255, so moving the finger restores full opacity.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                alpha = 75;
                break;
            case MotionEvent.ACTION_CANCEL:
                alpha = 255;
                break;
        }
        setImageAlpha(alpha);
        return super.onTouchEvent(event);
    }
}
