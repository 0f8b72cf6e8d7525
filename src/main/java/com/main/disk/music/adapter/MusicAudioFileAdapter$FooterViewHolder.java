/*
 * View holder for the load-more footer row, holding the progress bar and hint text that bindFooter
 * shows or hides per load state.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class MusicAudioFileAdapter$FooterViewHolder extends MusicAudioFileViewHolder {

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    public MusicAudioFileAdapter$FooterViewHolder(MusicAudioFileAdapter adapter, View view) {
        super(adapter, view);
    }
}
