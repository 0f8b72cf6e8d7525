/*
 * Base row holder for the album-add list. It looks up the add area, the face image and the name
 * text once, so each bind reuses them instead of searching the view tree.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class AlbumAddViewHolder extends RecyclerView.ViewHolder {

    final AlbumAddChoiceAdapter adapter;

    protected View layoutAlbumAdd;
    protected ImageView ivFace;
    protected TextView tvName;

    /**
     * findViewById returns null for ids the layout lacks, so code reading these fields must allow
     * null.
     */
    public AlbumAddViewHolder(AlbumAddChoiceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        layoutAlbumAdd = itemView.findViewById(R.id.layoutAlbumAdd);
        ivFace = (ImageView) itemView.findViewById(R.id.ivFace);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
    }


}
