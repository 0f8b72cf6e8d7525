/*
 * Connects the activity's listAttachmnt field to the R.id.list_attachmnt ListView found in the
 * source view, failing if it is missing or of another type. unbind clears the field and the
 * target, and a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.notepad.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteAttachmentListActivity_ViewBinding<T extends NoteAttachmentListActivity> implements Unbinder {
  protected T target;

  public NoteAttachmentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listAttachmnt = Utils.findRequiredViewAsType(source, R.id.list_attachmnt, "field 'listAttachmnt'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listAttachmnt = null;

    this.target = null;
  }
}
