package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Binds the single ListView with id list to mListView. A missing id throws in the constructor, and
 * unbind clears the field and fails if called a second time.
 */
public class SettingDownLoadPathActivity_ViewBinding<T extends SettingDownLoadPathActivity> implements Unbinder {
  protected T target;

  public SettingDownLoadPathActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
