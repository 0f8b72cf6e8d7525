/*
 * View holder for one audio file row, exposing the icon, name, size, time and duration views that
 * the adapter fills in bindFileItem; the fields are set by id through ButterKnife.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class MusicAudioFileAdapter$FileViewHolder extends MusicAudioFileViewHolder {

    @BindView(R.id.iv_file_img)
    ImageView ivFileImg;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_file_time)
    TextView tvFileTime;
    @BindView(R.id.tv_audio_duration)
    TextView tvAudioDuration;

    public MusicAudioFileAdapter$FileViewHolder(MusicAudioFileAdapter adapter, View view) {
        super(adapter, view);
    }
}
