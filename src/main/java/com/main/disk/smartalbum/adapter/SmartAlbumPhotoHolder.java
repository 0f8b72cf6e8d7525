/*
 * RecyclerView holder for a date header row of SmartAlbumPhotoAdapter. It caches the date text,
 * the select text and the title select icon, all found once in the constructor. It also keeps a
 * reference to the owning adapter.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SmartAlbumPhotoHolder extends RecyclerView.ViewHolder {
    final SmartAlbumPhotoAdapter adapter;

    TextView date;
    TextView select;
    ImageView selectTitle;

    public SmartAlbumPhotoHolder(SmartAlbumPhotoAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        date = itemView.findViewById(R.id.tv_date);
        select = itemView.findViewById(R.id.tv_select);
        selectTitle = itemView.findViewById(R.id.iv_smart_select_title);
    }
}
