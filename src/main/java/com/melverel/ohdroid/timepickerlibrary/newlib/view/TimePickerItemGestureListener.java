/*
 * Handles gesture events for a TimePickerItemView. Every event is logged, and only long presses
 * act on the view: they flag it as long-pressing and step it up or down depending on where the
 * press lands.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.log.Logger;

/**
 * 滑动选择器手势监听器
 */
class TimePickerItemGestureListener implements GestureDetector.OnGestureListener {

    final TimePickerItemView view;

    TimePickerItemGestureListener(TimePickerItemView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.log("---> 手势中的onDown方法");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.log("---> 手势中的onShowPress方法");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.log("---> 手势中的onSingleTapUp方法");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Logger.log("---> 手势中的onScroll方法");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.log("---> 手势中的onLongPress方法");
        // The flag is set on every long press, even one in the middle third that moves nothing.
        view.longPressing = true;
        final float y = e.getY();
        // The thirds use integer division. For a height of 100 the cut points are 33 and 66, so y
        // below 33 moves up, y above 66 moves down, and the cut points themselves do nothing.
        if(y > 0 && y< (view.getMeasuredHeight()/3)) {
            view.moveUp();
        } else if(y > (view.getMeasuredHeight()/3)*2 &&(y<view.getMeasuredHeight())) {
            view.moveDown();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.log("---> 手势中的onFling方法");
        return true;
    }
}
