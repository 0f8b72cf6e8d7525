/*
 * ButterKnife-style binder for MusicMainListActivity. It finds the required status bar spacer view
 * by id and clears it on unbind. A second unbind throws IllegalStateException.
 */
package com.main.disk.music.musicv2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainListActivity_ViewBinding<T extends MusicMainListActivity> implements Unbinder {
  protected T target;

  public MusicMainListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarView = null;

    this.target = null;
  }
}
