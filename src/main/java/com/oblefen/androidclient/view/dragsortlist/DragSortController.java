package com.oblefen.androidclient.view.dragsortlist;

/**
 * Callbacks of a drag-sort list's rows beyond dragging.
 */
public class DragSortController {

    /** Told when the user asks to remove the row at a position. */
    public interface RemoveListener {
        void onRemoveItem(int which);
    }
}
