package com.oblefen.androidclient.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Scroll helpers for list views.
 */
public class ListViewUtils {

    /**
     * Stops a running fling by sending the list a cancelled touch.
     */
    public static void stopScroll(AbsListView listView) {
        if (listView == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        listView.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    public static void setSelection(AbsListView listView, int position) {
        if (listView == null) {
            return;
        }
        stopScroll(listView);
        listView.setSelection(position);
    }

    public static void scrollToPosition(AbsListView listView, int position) {
        setSelection(listView, position);
    }

    public static void scrollToTop(AbsListView listView) {
        setSelection(listView, 0);
    }

    public static void resetListPosition(AbsListView listView) {
        setSelection(listView, 0);
    }
}
