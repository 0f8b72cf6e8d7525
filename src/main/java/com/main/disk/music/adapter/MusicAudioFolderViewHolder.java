/*
 * Minimal RecyclerView holder that runs ButterKnife binding on its row view; the adapter argument
 * is not stored.
 */
package com.main.disk.music.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

class MusicAudioFolderViewHolder extends RecyclerView.ViewHolder {

    public MusicAudioFolderViewHolder(MusicAudioFolderAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
