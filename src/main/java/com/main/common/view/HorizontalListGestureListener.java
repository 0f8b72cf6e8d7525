/*
 * Turns gesture detector events into actions on a HorizontalListView, reading and changing its
 * fields and calling its methods directly. Down and fling events are handed back to the list, and
 * a scroll shifts the children and queues a layout. A confirmed tap or a long press is mapped to
 * the child under the finger and reported to the item listeners, and suppressClicks blocks both.
 */
package com.main.common.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontalListView) {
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
        // Marks that a drag happened and switches to the touch-scroll state before moving
        // anything.
        listView.mGestureJustEnded = true;
        listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);

        listView.cancelPendingPress();

        // distanceX is the previous x minus the current x, so a leftward drag adds to the offset.
        listView.scrollOffset += (int)distanceX;

        listView.shiftChildren(Math.round(distanceX));

        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {

        listView.cancelPendingPress();
        AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
        // This is a child index, not an adapter position; the adapter position is firstPosition
        // plus this index, so child 2 with firstPosition 5 is item 7.
        int index = listView.pointToPosition((int)event.getX(), (int)event.getY());

        if(index >= 0 && !listView.suppressClicks) {
            View v = listView.getChildAt(index);
            int pos = listView.firstPosition + index;

            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, v, pos, listView.adapter.getItemId(pos));
                // Only a handled item tap returns true; otherwise the whole-view click listener
                // gets a chance and the method returns false.
                return true;
            }
        }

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
                if(listener.onItemLongClick(listView, v, pos, listView.adapter.getItemId(pos))) {
                    // Gives haptic feedback only when the listener reports that it consumed the
                    // long press.
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }

    }

}
