/*
 * View holder for the single row shown when the audio list is empty; its hint TextView is bound by
 * id.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class MusicAudioFileAdapter$EmptyViewHolder extends MusicAudioFileViewHolder {

    @BindView(R.id.text)
    TextView tvEmptyHint;

    public MusicAudioFileAdapter$EmptyViewHolder(MusicAudioFileAdapter adapter, View view) {
        super(adapter, view);
    }
}
