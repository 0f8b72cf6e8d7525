/*
 * Base for item click handling on a RecyclerView. It passes the touch events the RecyclerView
 * hands over to a gesture detector wired to ItemGestureListener, and subclasses receive
 * onItemClick or onItemLongClick with the holder under the finger.
 */
package com.main.disk.file.file.listener;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;
    /**
     * Package-visible so ItemGestureListener can map touch coordinates to a child view.
     */
    RecyclerView recyclerView;

    public OnRecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(
                recyclerView.getContext(),
                new ItemGestureListener(this)
        );
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the touch with the RecyclerView and its children, so scrolling
        // keeps working while the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder);
}
