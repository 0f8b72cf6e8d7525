/*
 * Minimal RecyclerView holder that runs ButterKnife binding on its row view; the adapter argument
 * is not stored.
 */
package com.main.disk.music.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

class MusicAudioFileViewHolder extends RecyclerView.ViewHolder {

    public MusicAudioFileViewHolder(MusicAudioFileAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
