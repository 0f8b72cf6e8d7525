/*
 * Binds the activity's two @BindView fields by looking up their ids in the source view, failing
 * when a view is missing or has the wrong type, and clears both fields on unbind.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class LoginManagerActivity_ViewBinding<T extends LoginManagerActivity> implements Unbinder {
  protected T target;

  public LoginManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
