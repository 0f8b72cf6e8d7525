/*
 * Binds the audio row holder's audio_view field from the row's view at construction, after the
 * base binding has set time. It clears that field again on unbind.
 */
package com.melverel.shot.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.audiolibrary.view.VoicePlayLinearLayout;

public class ShotFileListAdapter$AudioHoler_ViewBinding<T extends ShotFileListAdapter.AudioHoler> extends ShotFileListAdapter$BaseShotAdapter_ViewBinding<T> {
  public ShotFileListAdapter$AudioHoler_ViewBinding(T target, View source) {
    super(target, source);

    target.audio_view = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audio_view'", VoicePlayLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Captured first because super.unbind() nulls this.target.
    T target = this.target;

    super.unbind();

    target.audio_view = null;
  }
}
