/*
 * ButterKnife binding for the file-row holder. The constructor finds each of the five views by id,
 * checks its type and writes it into the holder, so the row layout must contain all five ids with
 * matching view classes. unbind reverses this by clearing every field and dropping the holder
 * reference, letting the views be released.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicAudioFileAdapter$FileViewHolder_ViewBinding implements Unbinder {
    private MusicAudioFileAdapter$FileViewHolder holder;

    @UiThread
    public MusicAudioFileAdapter$FileViewHolder_ViewBinding(MusicAudioFileAdapter$FileViewHolder musicAudioFileAdapter$FileViewHolder, View view) {
        this.holder = musicAudioFileAdapter$FileViewHolder;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name is used in that error message.
        musicAudioFileAdapter$FileViewHolder.ivFileImg = Utils.findRequiredViewAsType(view, R.id.iv_file_img, "field 'ivFileImg'", ImageView.class);
        musicAudioFileAdapter$FileViewHolder.tvFileName = Utils.findRequiredViewAsType(view, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        musicAudioFileAdapter$FileViewHolder.tvFileSize = Utils.findRequiredViewAsType(view, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        musicAudioFileAdapter$FileViewHolder.tvFileTime = Utils.findRequiredViewAsType(view, R.id.tv_file_time, "field 'tvFileTime'", TextView.class);
        musicAudioFileAdapter$FileViewHolder.tvAudioDuration = Utils.findRequiredViewAsType(view, R.id.tv_audio_duration, "field 'tvAudioDuration'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MusicAudioFileAdapter$FileViewHolder musicAudioFileAdapter$FileViewHolder = this.holder;
        if (musicAudioFileAdapter$FileViewHolder != null) {
            this.holder = null;
            musicAudioFileAdapter$FileViewHolder.ivFileImg = null;
            musicAudioFileAdapter$FileViewHolder.tvFileName = null;
            musicAudioFileAdapter$FileViewHolder.tvFileSize = null;
            musicAudioFileAdapter$FileViewHolder.tvFileTime = null;
            musicAudioFileAdapter$FileViewHolder.tvAudioDuration = null;
            return;
        }
        // Reached only when unbind runs a second time, after the holder was already set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
