package com.main.push.helper;

/** An adapter whose rows can be dragged into a new order. */
public interface ItemTouchListener {

    /** A dragged row moved from one position to another; true when the move was made. */
    boolean onItemMove(int fromPos, int toPos);

    /** The dragged row was let go. */
    void onDragReleased();
}
