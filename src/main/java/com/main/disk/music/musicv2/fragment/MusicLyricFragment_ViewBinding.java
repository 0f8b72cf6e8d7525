/*
 * Binds lrc_view from the inflated layout to MusicLyricFragment.mLrcView, throwing if the id is
 * missing. unbind clears that field, and a second unbind throws IllegalStateException.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.music.LrcView;
import com.oblefen.androidclient.R;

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
