/*
 * Gesture callbacks for one TimePickerItemView. Every callback logs its name and returns true
 * where a result is required, and only a long press changes anything. A long press sets the view's
 * longPressed flag and steps the selection according to where the finger rests vertically.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.log.Logger;

class TimePickerGestureListener implements GestureDetector.OnGestureListener {

    /**
     * The picker this listener drives; its longPressed flag and selection are changed directly.
     */
    final TimePickerItemView view;

    TimePickerGestureListener(TimePickerItemView view) {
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
        view.longPressed = true;
        // handle onLongPress
        float touch = e.getY();
        // The height is split into thirds with integer division. On a 300px view, y in (0,100)
        // selects the previous item, y in (200,300) the next, and the middle third changes
        // nothing.
        if (touch > 0 && touch < view.getMeasuredHeight() / 3) {
            view.selectPrevious();
        } else if (touch > view.getMeasuredHeight() / 3 * 2 && touch < view.getMeasuredHeight()) {
            view.selectNext();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.log("---> 手势中的onFling方法");
        return true;
    }

}
