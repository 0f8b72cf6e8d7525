/*
 * ButterKnife binding for the footer holder: the constructor finds the progress bar and hint view
 * by id and assigns them to the holder, and unbind clears both fields and the holder reference.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicAudioFileAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private MusicAudioFileAdapter$FooterViewHolder holder;

    @UiThread
    public MusicAudioFileAdapter$FooterViewHolder_ViewBinding(MusicAudioFileAdapter$FooterViewHolder musicAudioFileAdapter$FooterViewHolder, View view) {
        this.holder = musicAudioFileAdapter$FooterViewHolder;
        // Both ids must exist in the footer layout with matching view types, or this lookup throws
        // while the holder is being built.
        musicAudioFileAdapter$FooterViewHolder.progressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", ProgressBar.class);
        musicAudioFileAdapter$FooterViewHolder.tvHint = Utils.findRequiredViewAsType(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MusicAudioFileAdapter$FooterViewHolder musicAudioFileAdapter$FooterViewHolder = this.holder;
        if (musicAudioFileAdapter$FooterViewHolder != null) {
            // Nulling the holder first makes any later unbind call fall through to the exception
            // below, so bindings are cleared at most once.
            this.holder = null;
            musicAudioFileAdapter$FooterViewHolder.progressBar = null;
            musicAudioFileAdapter$FooterViewHolder.tvHint = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
