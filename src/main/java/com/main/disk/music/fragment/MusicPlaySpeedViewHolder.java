package com.main.disk.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for one speed entry. The adapter sets speedText and selectedIcon right after
 * construction, so both are null until createSpeedViewHolder returns.
 */
class MusicPlaySpeedViewHolder extends RecyclerView.ViewHolder {

    TextView speedText;
    ImageView selectedIcon;
    final MusicPlaySpeedAdapter adapter;

    public MusicPlaySpeedViewHolder(MusicPlaySpeedAdapter adapter, View view) {
        super(view);
        this.adapter =  adapter;
    }

}
