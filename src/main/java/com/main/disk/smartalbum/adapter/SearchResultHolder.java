/*
 * RecyclerView holder for one grid cell of AlbumSearchResultAdapter. It looks up, once in the
 * constructor, the thumbnail, both selection icons, the video play icon, the duration text, the
 * cloud icon and the root layout. The fields are package-private, so the adapter in the same
 * package sets them directly when binding. A reference to that adapter is kept as well.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class SearchResultHolder extends RecyclerView.ViewHolder {
    final AlbumSearchResultAdapter adapter;

    ImageView selectIcon;
    ImageView photoImage;
    ImageView videoPlayIcon;
    ImageView itemSelectIcon;
    TextView durationText;
    ImageView cloudIcon;
    RelativeLayout rootLayout;

    public SearchResultHolder(AlbumSearchResultAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        selectIcon = view.findViewById(R.id.iv_smart_select);
        photoImage = view.findViewById(R.id.iv_photo);
        videoPlayIcon = view.findViewById(R.id.iv_video_player);
        itemSelectIcon = view.findViewById(R.id.iv_item_select);
        durationText = view.findViewById(R.id.tv_video_duration);
        cloudIcon = view.findViewById(R.id.upload_cloud);
        rootLayout = view.findViewById(R.id.rl_root_grid_item);
    }
}
