/*
 * Binds and clears the audio view of an AudioHoler with ButterKnife. The parent binding handles
 * the shared time view, so both construction and unbinding also run through super.
 */
package com.main.common.component.shot.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;

public class ShotFileListAdapter$AudioHoler_ViewBinding extends ShotFileListAdapter$BaseShotAdapter_ViewBinding {
    private ShotFileListAdapter.AudioHoler target;

    @UiThread
    public ShotFileListAdapter$AudioHoler_ViewBinding(ShotFileListAdapter.AudioHoler target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming the quoted field, if the layout has no R.id.audio_view or that view is
        // not a VoicePlayLinearLayout.
        target.audio_view = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audio_view'", VoicePlayLinearLayout.class);
    }

    @Override
    public void unbind() {
        ShotFileListAdapter.AudioHoler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audio_view = null;

        super.unbind();
    }
}
