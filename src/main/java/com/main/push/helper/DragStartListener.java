package com.main.push.helper;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a row's drag handle is pressed, to start dragging that row. */
public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
