/*
 * Finds the completion hint text and the sync button in the source view by id and assigns them to
 * the activity's fields. The lookup fails if a view is missing or has the wrong type. unbind
 * clears those fields a single time.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactImportCompleteActivity_ViewBinding implements Unbinder {
  private ContactImportCompleteActivity target;

  @UiThread
  public ContactImportCompleteActivity_ViewBinding(ContactImportCompleteActivity target,
      View source) {
    this.target = target;

    target.tvImportCompleteHint = Utils.findRequiredViewAsType(source, R.id.tv_import_complete_hint, "field 'tvImportCompleteHint'", TextView.class);
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.btn_sync, "field 'btnSync'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactImportCompleteActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImportCompleteHint = null;
    target.btnSync = null;
  }
}
