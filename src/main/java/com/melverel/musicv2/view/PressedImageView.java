/*
 * An image view that dims its picture while a touch goes down on it.
 */
package com.melverel.musicv2.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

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
        this.setContext(context, attrs);
    }

    private void setContext(Context context, AttributeSet attrs) {
        this.context = context;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Alpha resets to full 255 on every event and only ACTION_DOWN lowers it to 75, so any
        // later event of the gesture, including move, up or cancel, restores full opacity.
        int alpha=255;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                alpha=75;
                break;
        }
        setImageAlpha(alpha);
        // The superclass still handles the event, so clicks work as in a plain image view.
        return super.onTouchEvent(event);
    }
}
