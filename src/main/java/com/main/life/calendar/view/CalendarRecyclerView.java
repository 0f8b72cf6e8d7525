/*
 * RecyclerView that reports a tap to a separate click listener. The down point is recorded, and on
 * up a click fires when the finger moved less than the touch slop on both axes. Every event still
 * goes on to RecyclerView, so scrolling is unaffected.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CalendarRecyclerView extends RecyclerView {

    private OnClickListener clickListener;
    private int touchSlop;
    float downX;
    float downY;

    public CalendarRecyclerView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        // Uses the full scaled slop, with a floor of 5 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (touchSlop < 5) {
            touchSlop = 5;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With a slop of 16, a down at (100, 200) and an up at (110, 205) moved 10 and 5,
                // so it counts as a click. A 20 px horizontal move does not.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Separate from View's setOnClickListener; only this listener receives the tap detected above.
     */
    public void setMOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
