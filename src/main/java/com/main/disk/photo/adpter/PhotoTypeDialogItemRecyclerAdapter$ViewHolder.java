/*
 * Album cell of a dialog group's horizontal list, holding the thumbnail and album name views that
 * the matching _ViewBinding class fills.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class PhotoTypeDialogItemRecyclerAdapter$ViewHolder extends BaseRecycleViewHolder {
    public PhotoTypeDialogItemRecyclerAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
}
