/*
 * Assigns MusicLyricFragment's lyric view field from the inflated layout by id, and this fails if
 * the view is absent. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.melverel.musicv2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.music.LrcView;

public class MusicLyricFragment_ViewBinding<T extends MusicLyricFragment> implements Unbinder {
  protected T target;

  public MusicLyricFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'mLrcView'", LrcView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLrcView = null;

    this.target = null;
  }
}
