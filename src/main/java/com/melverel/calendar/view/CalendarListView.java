/*
 * A ListView that keeps move events from its own scrolling when the finger travels mostly
 * sideways, or pulls downward while the list is already at its top. Each gesture's start point is
 * stored on ACTION_DOWN. dispatchTouchEvent measures each ACTION_MOVE against that point before
 * the ListView sees it. For such a move it returns false without calling the superclass, so the
 * list does not scroll and the event counts as unhandled for its parent. The dragging flag records
 * that such a move was seen.
 */
package com.melverel.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class CalendarListView extends ListView {
    /**
     * Half the platform's scaled touch slop once a constructor has run; 5 is only the value before
     * initTouchSlop. For example, a scaled slop of 16 px gives 8.
     */
    private int touchSlop = 5;
    float startY;
    float startX;
    boolean dragging;

    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop() / 2;
    }

    public CalendarListView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * Callers pass absolute distances. With touchSlop 8, dx 10 and dy 3 is horizontal; dx 10 and
     * dy 12 is not, since vertical travel wins.
     */
    private boolean isHorizontalDrag(float dx, float dy) {
        return dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superTouch = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                dragging = false;
                break;
            // Same test as in dispatchTouchEvent; moves it rejects there never reach this method,
            // because the superclass dispatch is skipped for them.
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - startX;
                float dy = event.getY() - startY;
                if (isHorizontalDrag(Math.abs(dx), Math.abs(dy))) {
                    dragging = true;
                    return superTouch;
                } else if (dy > touchSlop && isListAtTop()) {
                    dragging = true;
                    return superTouch;
                }
                break;
        }
        superTouch = super.onTouchEvent(event);
        return superTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean superTouch = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragging = false;
                break;
            // Checked before super.dispatchTouchEvent, so a rejected move reaches neither the
            // list's scrolling nor its children. With a start of (100, 50), touchSlop 8 and a move
            // to (100, 60), dy is 10, so at the top the event is dropped and false is returned.
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - startX;
                float dy = ev.getY() - startY;
                if (isHorizontalDrag(Math.abs(dx), Math.abs(dy))) {
                    dragging = true;
                    return superTouch;
                } else if (dy > touchSlop && isListAtTop()) {
                    dragging = true;
                    return superTouch;
                }
                break;
        }
        superTouch = super.dispatchTouchEvent(ev);
        return superTouch;
    }

    @Override
    public boolean canScrollList(int direction) {
        return super.canScrollList(direction);
    }

    /**
     * An empty list counts as at the top, as does the list's first item shown with its top not
     * above the padding edge.
     */
    protected boolean isListAtTop() {
        return getChildCount() <= 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }
}
