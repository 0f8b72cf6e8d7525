/*
 * ListView that stops scrolling for moves it should leave to other views. Both dispatchTouchEvent
 * and onTouchEvent record the down point. On each move they return false without calling ListView
 * when the drag is mainly horizontal, or when it moves downward while the list is already at its
 * top. All other events reach ListView normally. The touch slop is half the system value.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Description:日历ListView（横向滑动或在顶端下拉时不处理事件）
 */
public class CalendarListView extends ListView {

    /**
     * The default of 5 is replaced by every constructor.
     */
    private int touchSlop = 5;

    float lastDownX;

    float lastDownY;

    boolean intercepted;


    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        // Half the scaled slop; for example, 16 px becomes 8 px, so these drags are recognised
        // sooner than the system default.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }

    /**
     * With touchSlop 8: deltaX 10 and deltaY 4 count as horizontal; deltaX 10 and deltaY 12 do
     * not.
     */
    private boolean isHorizontalDrag(float deltaX, float deltaY) {
        return deltaX > touchSlop && deltaX > deltaY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = ev.getY();
                lastDownX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY keeps its sign, so a positive value means the finger moved down. The
                // pull-down check therefore fires only for downward drags, while the horizontal
                // check uses the absolute value.
                float deltaY = (ev.getY() - lastDownY);
                float deltaX = Math.abs(ev.getX() - lastDownX);
                if (isHorizontalDrag(deltaX, Math.abs(deltaY))) {
                    intercepted = true;
                    return false;
                } else if (deltaY > touchSlop && isAtTop()) {//List滑动到最顶端，又向下滑动，这时候由父View接受此Event
                    intercepted = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = ev.getY();
                lastDownX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getY() - lastDownY);
                float deltaX = Math.abs(ev.getX() - lastDownX);
                if (isHorizontalDrag(deltaX, Math.abs(deltaY))) {
                    intercepted = true;
                    return false;
                } else if (deltaY > touchSlop && isAtTop()) {//List滑动到最顶端，又向下滑动，这时候由父View接受此Event
                    intercepted = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean canScrollList(int direction) {
        return super.canScrollList(direction);
    }

    protected boolean isAtTop() {
        // An empty list, or the list's first item shown with its top not above the edge, counts as at the top.
        return getChildCount() <= 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

}
