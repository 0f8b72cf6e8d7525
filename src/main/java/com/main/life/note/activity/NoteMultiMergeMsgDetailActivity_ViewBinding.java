/*
 * On construction, binds NoteMultiMergeMsgDetailActivity's listView to the view with id list_view
 * in the given source, failing if that view is absent or not a ListView. unbind clears the field
 * and the stored target, and throws if it is called a second time.
 */
package com.main.life.note.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailActivity_ViewBinding implements Unbinder {
  private NoteMultiMergeMsgDetailActivity target;

  @UiThread
  public NoteMultiMergeMsgDetailActivity_ViewBinding(NoteMultiMergeMsgDetailActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteMultiMergeMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
