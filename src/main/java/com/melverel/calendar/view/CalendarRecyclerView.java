/*
 * A RecyclerView that reports a tap to a listener of its own when a gesture ends within 5 pixels
 * of where it began on both axes. It still hands every event to RecyclerView for normal scrolling.
 */
package com.melverel.calendar.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CalendarRecyclerView extends RecyclerView {
    float startX;
    float startY;

    public CalendarRecyclerView(Context context) {
        super(context);
    }

    public CalendarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = ev.getX();
                float y = ev.getY();
                // Raw pixels, not scaled by density: a down at (100, 200) and an up at (103, 198)
                // is a tap; an up at (100, 206) is not.
                if (Math.abs(x - startX) < 5 && Math.abs(y - startY) < 5 && tapListener != null) {
                    tapListener.onClick(this);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Set through setMOnClickListener; while null, taps are not reported.
     */
    private View.OnClickListener tapListener;

    public void setMOnClickListener(View.OnClickListener listener) {
        tapListener = listener;
    }
}
