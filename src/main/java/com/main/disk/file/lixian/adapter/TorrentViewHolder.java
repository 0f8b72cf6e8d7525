package com.main.disk.file.lixian.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A torrent view holder.
 */
class TorrentViewHolder {

    /**
     * Adapter that created this holder; the holder lives in the row's tag.
     */
    final TorrentInfoAdapter adapter;
    /**
     * the file icon.
     */
    ImageView icon;

    /**
     * the item checkbox.
     */
    CheckBox checkbox;

    /**
     * show the file name
     */
    TextView name;

    /**
     * show the file information info.
     */
    TextView info;

    /**
     * Views are assigned by TorrentInfoAdapter.initViews right after construction.
     */
    TorrentViewHolder(TorrentInfoAdapter adapter) {
        this.adapter = adapter;
    }

}
