/*
 * Butter Knife binding that copies the back button, title, edit toggle, delete button and list
 * view from the inflated layout into FileSHA1RepeatActivity's fields, and sets them all to null on
 * unbind.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileSHA1RepeatActivity_ViewBinding implements Unbinder {
  private FileSHA1RepeatActivity target;

  @UiThread
  public FileSHA1RepeatActivity_ViewBinding(FileSHA1RepeatActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so a
    // layout change must keep these ids and view classes.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.action_mode_close_button, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSHA1RepeatActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.mListView = null;
  }
}
