/*
 * Holds the views of one photo grid cell, each looked up once by id in the constructor so binding
 * can reuse them instead of searching the layout again. The owning SmartAlbumPhotoAdapter is kept
 * in a final field.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SmartAlbumPhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView selectView;
    ImageView photoView;
    ImageView videoPlayView;
    ImageView itemSelectView;
    TextView durationView;
    ImageView uploadCloudView;
    final SmartAlbumPhotoAdapter adapter;
    RelativeLayout rootView;

    public SmartAlbumPhotoViewHolder(SmartAlbumPhotoAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null for an id absent from the inflated layout, so the item layout
        // must contain all seven ids.
        selectView = itemView.findViewById(R.id.iv_smart_select);
        photoView = itemView.findViewById(R.id.iv_photo);
        videoPlayView = itemView.findViewById(R.id.iv_video_player);
        itemSelectView = itemView.findViewById(R.id.iv_item_select);
        durationView = itemView.findViewById(R.id.tv_video_duration);
        uploadCloudView = itemView.findViewById(R.id.upload_cloud);
        rootView = itemView.findViewById(R.id.rl_root_grid_item);
    }
}
