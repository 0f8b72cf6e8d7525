package com.main.disk.file.lixian.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A task view holder.
 */
class TaskViewHolder {

    /**
     * Adapter that created this holder; the holder is kept in a row's tag for reuse.
     */
    final OfflineTaskAdapter adapter;
    /**
     * the task icon
     */
    ImageView icon;

    /**
     * the item checkbox.
     */
    CheckBox checkbox;

    /**
     * the download icon which represents the task status.
     */
    ImageView downloadIcon;

    /**
     * show the task name
     */
    TextView name;

    /**
     * show the task detailed info.
     */
    TextView info;

    /**
     * show the task size.
     */
    TextView size;

    /**
     * show the copy link action
     */
    ImageView actionCopyLink;

    /**
     * Shows the play length, set through CommonUtils.setDurationText on every bind.
     */
    TextView duration;

    /**
     * Views are assigned by OfflineTaskAdapter.initViews right after construction.
     */
    TaskViewHolder(OfflineTaskAdapter adapter) {
        this.adapter = adapter;
    }

}
