/*
 * Connects the empty-state holder's hint TextView to the view with id text inside the given item
 * view, and drops that reference on unbind so the holder no longer keeps the view.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicAudioFolderAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MusicAudioFolderAdapter.EmptyViewHolder target;

  @UiThread
  public MusicAudioFolderAdapter$EmptyViewHolder_ViewBinding(MusicAudioFolderAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or that view is not a
    // TextView.
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvEmptyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAudioFolderAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyHint = null;
  }
}
