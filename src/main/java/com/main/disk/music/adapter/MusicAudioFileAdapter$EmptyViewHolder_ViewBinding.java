/*
 * ButterKnife binding for the empty-row holder: the constructor looks up the hint TextView by id
 * and stores it in the holder, and unbind clears that field and the holder reference.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicAudioFileAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private MusicAudioFileAdapter$EmptyViewHolder holder;

    @UiThread
    public MusicAudioFileAdapter$EmptyViewHolder_ViewBinding(MusicAudioFileAdapter$EmptyViewHolder musicAudioFileAdapter$EmptyViewHolder, View view) {
        this.holder = musicAudioFileAdapter$EmptyViewHolder;
        musicAudioFileAdapter$EmptyViewHolder.tvEmptyHint = Utils.findRequiredViewAsType(view, R.id.text, "field 'tvEmptyHint'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MusicAudioFileAdapter$EmptyViewHolder musicAudioFileAdapter$EmptyViewHolder = this.holder;
        if (musicAudioFileAdapter$EmptyViewHolder != null) {
            this.holder = null;
            musicAudioFileAdapter$EmptyViewHolder.tvEmptyHint = null;
            return;
        }
        // A second unbind finds the holder already null and lands here, so unbind must run at most
        // once per binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
