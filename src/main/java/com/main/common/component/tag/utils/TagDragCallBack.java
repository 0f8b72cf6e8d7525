/*
 * Reorders tags by dragging through ItemTouchHelper: getMovementFlags gives the four drag
 * directions only to holders the adapter reports as draggable, onMove accepts only a draggable
 * target, and onMoved asks the adapter to move the item. Long-press drag is off, so a drag must be
 * started explicitly through ItemTouchHelper.startDrag. Swipe flags are always zero. The optional
 * listener hears onDragStart when a drag is selected and onDragEnd from clearView once the
 * interaction finishes.
 */
package com.main.common.component.tag.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;
import com.main.common.component.tag.adapter.TagAdapter;

import kotlin.NotImplementedError;

/**
 * ItemTouchHelper callback that lets tags in the RecyclerView be reordered by dragging.
 */
public final class TagDragCallBack extends ItemTouchHelper.Callback {
    private final TagAdapter adapter;
    private int dragFlags;

    /**
     * May stay null; every callback checks it before use.
     */
    private DragStateListener listener;

    public final void setListener(DragStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A non-draggable holder gets zero drag flags, so it cannot be picked up at all.
        return makeMovementFlags(this.adapter.isDraggable(viewHolder) ? this.dragFlags : 0, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false over a non-draggable target leaves the source in place, and
        // ItemTouchHelper then skips onMoved.
        return this.adapter.isDraggable(target);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        Logger.log("tagdev", "onMoved{fromPos= " + fromPos + "  toPos= " + toPos + " x=" + x + " y=" + y + "  recyclerView height= " + recyclerView.getMeasuredHeight());
        // only move the item while the drag point stays inside the list
        if (x < 0 || y < 0) {
            return;
        }

        // For example, with a measured height of 400 and y of 420 the move is ignored; x is
        // checked only against zero.
        if (y > recyclerView.getMeasuredHeight()) {
            return;
        }
        // The adapter owns the data reorder, so the list and the shown order stay in step.
        this.adapter.moveItem(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.log("tagdev", " actionState=" + actionState);
        // 2 = drag started
        if (actionState == 2)
            if (listener != null)
                listener.onDragStart();

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the dragged view is released and reset, so this is where the end of a drag is
        // reported.
        super.clearView(recyclerView, viewHolder);
        if (listener != null)
            listener.onDragEnd();

    }


    public TagDragCallBack(TagAdapter adapter) {
        super();
        this.adapter = adapter;
        // up | down | left | right
        this.dragFlags = 15;
    }
}
