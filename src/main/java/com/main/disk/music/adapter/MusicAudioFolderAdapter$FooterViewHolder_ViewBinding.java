/*
 * Fills the footer holder's progress bar and hint text fields from the footer row's view, which
 * the adapter then shows or hides per load state, and clears both fields on unbind.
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

public class MusicAudioFolderAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MusicAudioFolderAdapter.FooterViewHolder target;

  @UiThread
  public MusicAudioFolderAdapter$FooterViewHolder_ViewBinding(MusicAudioFolderAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the footer layout or the view has another type,
    // so the layout and the field types must stay in step.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAudioFolderAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvHint = null;
  }
}
