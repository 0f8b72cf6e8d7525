/*
 * Butter Knife binding for MusicMainListActivity. It assigns the required status bar placeholder
 * view from the source view to mStatusBarView, and unbind clears that field, throwing if called a
 * second time.
 */
package com.melverel.musicv2.activity;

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
