/*
 * Finds the list view by the platform list id in the source view and assigns it to the activity's
 * field. The lookup fails if the view is missing or has the wrong type. unbind clears the field,
 * and only once.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactImportPreviewActivity_ViewBinding implements Unbinder {
  private ContactImportPreviewActivity target;

  @UiThread
  public ContactImportPreviewActivity_ViewBinding(ContactImportPreviewActivity target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactImportPreviewActivity target = this.target;
    // Throws on a repeated unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
