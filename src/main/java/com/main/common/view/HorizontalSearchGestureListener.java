/*
 * Routes gestures for HorizontalSearchListView and its SearchScrollState. Down and fling events
 * are delegated back to the view, and dragging moves the children by the scroll distance and
 * requests a layout. Taps and long presses resolve to the touched child and go to the view's item
 * listeners unless suppressClicks is set.
 */
package com.main.common.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalSearchGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalSearchListView listView;

    HorizontalSearchGestureListener(HorizontalSearchListView horizontalListView) {
        listView = horizontalListView;

    }

    @Override
    public boolean onDown(MotionEvent mE) {
        return listView.onDown(mE);
    }

    @Override
    public boolean onFling(MotionEvent mE1, MotionEvent mE2, final float velocityX, final float velocityY) {
        return listView.onFling(mE1, mE2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        listView.mGestureJustEnded = true;
        // Enters the touch-scroll state and cancels the pending press before anything is shifted.
        listView.setCurrentScrollState(SearchScrollState.SCROLL_STATE_TOUCH_SCROLL);

        listView.cancelPendingPress();

        listView.scrollOffset += (int)distanceX;

        // Children move by the rounded distance, so 3.6 px becomes 4, while the offset above added
        // the truncated 3.
        listView.shiftChildren(Math.round(distanceX));

        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {

        listView.cancelPendingPress();
        AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
        // pointToPosition gives a child index, or a negative value when no child is hit; both item
        // callbacks add firstPosition to get the adapter position.
        int index = listView.pointToPosition((int)event.getX(), (int)event.getY());

        if(index >= 0 && !listView.suppressClicks) {
            View v = listView.getChildAt(index);
            int pos = listView.firstPosition + index;

            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, v, pos, listView.adapter.getItemId(pos));
                return true;
            }
        }

        // Reached when no item was hit, clicks are suppressed, or no item listener is set; the
        // view-level listener is still skipped while clicks are suppressed.
        if(listView.clickListener != null && !listView.suppressClicks) {
            listView.clickListener.onClick(listView);
        }

        return false;

    }

    @Override
    public void onLongPress(MotionEvent event) {
        listView.cancelPendingPress();
        int index = listView.pointToPosition((int)event.getX(), (int)event.getY());

        if(index >= 0 && !listView.suppressClicks) {
            View v = listView.getChildAt(index);
            AdapterView.OnItemLongClickListener listener = listView.getOnItemLongClickListener();

            if(listener != null) {
                int pos = listView.firstPosition + index;
                // The long press vibrates only if the listener returns true.
                if(listener.onItemLongClick(listView, v, pos, listView.adapter.getItemId(pos))) {
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }

    }

}
