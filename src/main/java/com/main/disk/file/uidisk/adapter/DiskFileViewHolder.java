/*
 * RecyclerView holder that looks up a row's title text, icon image and red-dot text once, when it
 * is built, and keeps them with a back reference to its DiskFileAdapter for binding.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

/**
 * 填充item view的ViewHolder
 */
class DiskFileViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView iconView;
    /**
     * findViewById returns null for an id the row lacks, so any of these fields can be null if the
     * layout changes.
     */
    TextView redDotView;
    final DiskFileAdapter adapter;

    DiskFileViewHolder(DiskFileAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.iconView = (ImageView) view.findViewById(R.id.iv_buttom);
        this.redDotView = (TextView) view.findViewById(R.id.tv_red_dot);
    }
}
