/*
 * Text view that handles link taps through ClickableLinkMovementMethod, can report each measure
 * pass to a callback, and never reports focusable content.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class DynamicTextView extends BaseTextView {

    boolean touchHandled;
    private boolean customTouch = true;
    public Callback measureListener;

    public DynamicTextView(Context context) {
        this(context, null);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

    public void setOnMeasureListnter(Callback listener){
        measureListener = listener;
    }

    public void setCustomTouch(boolean custom) {
        this.customTouch = custom;
    }

    /**
     * With customTouch on, the superclass still processes the event, but the return value is
     * whatever touchHandled holds afterwards; it is reset to false first so no earlier event's
     * value is returned.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (customTouch) {
            touchHandled = false;
            super.onTouchEvent(event);
            return touchHandled;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.run();
        }
    }

    /**
     * Returning false means this view never counts as holding focusable content.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }
}
