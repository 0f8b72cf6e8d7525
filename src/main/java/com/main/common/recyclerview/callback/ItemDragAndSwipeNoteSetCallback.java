/*
 * Keeps list items before a fixed position from being dragged or swiped. A drop is accepted only
 * between items of the same view type, and only when it lands at or after that position.
 */
package com.main.common.recyclerview.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public final class ItemDragAndSwipeNoteSetCallback extends ItemDragAndSwipeCallback {

    /**
     * The first adapter position that may move or take a drop; positions below it stay fixed.
     */
    private final int minPosition;

    public ItemDragAndSwipeNoteSetCallback(BaseItemDraggableAdapter<?, ?> adapter, int minPosition) {
        super(adapter);
        this.minPosition = minPosition;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // items placed before minPosition can be neither dragged nor swiped
        return viewHolder.getAdapterPosition() < this.minPosition ? makeMovementFlags(0, 0) : super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // With minPosition 2, a drop onto position 1 is refused, and so is a drop onto a row of
        // another view type. The base class's onMove is not called here.
        return source.getItemViewType() == target.getItemViewType() && target.getAdapterPosition() >= this.minPosition;
    }
}
