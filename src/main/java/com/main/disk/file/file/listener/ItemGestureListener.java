/*
 * Turns gestures seen on a RecyclerView into item callbacks. It finds the child view under the
 * touch point, takes that child's ViewHolder and passes it to the owning
 * OnRecyclerItemTouchListener.
 */
package com.main.disk.file.file.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final OnRecyclerItemTouchListener listener;

    ItemGestureListener(OnRecyclerItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A touch between or beyond the rows finds no child and is dropped without a callback.
        View child = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = listener.recyclerView.getChildViewHolder(child);
            listener.onItemClick(holder);
        }
        // Returning true tells the detector the tap was handled, even when no row was under it.
        return true;
    }

    /**
     * GestureDetector does not report a tap-up after a long press, so one gesture yields either a
     * click or a long click.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        View child = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = listener.recyclerView.getChildViewHolder(child);
            listener.onItemLongClick(holder);
        }
    }
}
