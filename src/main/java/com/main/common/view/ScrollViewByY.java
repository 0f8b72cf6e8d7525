/*
 * Scroll view that watches each vertical drag and, on release, tells a listener which way the
 * finger went if it moved more than 25 pixels. onTouchEvent records the start on down, the latest
 * position on move, and compares the two on up. It then always passes the event to ScrollView, so
 * normal scrolling still works.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScrollViewByY extends ScrollView {

    private float startY;
    private float mCurrentY;
    private OnScrollYListener scrollYListener;

    /**
     * Minimum distance, in the same pixel units as MotionEvent.getY, that a drag must exceed
     * before the listener is called; a move of exactly 25 does not count.
     */
    private final int scrollYThreshold = 25;


    public ScrollViewByY(@NotNull Context ctx, @Nullable AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public ScrollViewByY(@NotNull Context ctx, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        Integer action;
        if (event != null) {
            action = (event.getAction());
        } else {
            action = null;
        }

        if (action != null && action == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            mCurrentY = startY;
        } else {
            if (action != null && action == MotionEvent.ACTION_MOVE) {
                // Only move events update the current position, so the up event's own coordinate
                // is never used in the comparison.
                mCurrentY = event.getY();
            } else if (action != null && action == MotionEvent.ACTION_UP && Math.abs(mCurrentY - startY) > scrollYThreshold) {
                OnScrollYListener listener = scrollYListener;
                if (listener != null) {
                    // true when the finger ended above where it started
                    boolean movedUp = (mCurrentY - startY) < 0;
                    listener.onScrollYChanged(movedUp);
                }
            }
        }
        // A null event skips all tracking but still goes to the base class.
        return super.onTouchEvent(event);
    }

    public final float getStartY() {
        return this.startY;
    }

    public final void setStartY(float startY) {
        this.startY = startY;
    }

    public final float getMCurrentY() {
        return this.mCurrentY;
    }

    public final void setMCurrentY(float mCurrentY) {
        this.mCurrentY = mCurrentY;
    }

    public final int getSCROLL_Y_POSITION() {
        return this.scrollYThreshold;
    }

    public final void setOnScrollYListener(@NotNull OnScrollYListener listener) {
        scrollYListener = listener;
    }
    public interface OnScrollYListener{
        void onScrollYChanged(boolean isDown);
    }
}
