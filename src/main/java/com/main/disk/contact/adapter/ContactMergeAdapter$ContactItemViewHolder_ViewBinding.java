/*
 * Looks up the content layout and check box of a merge-group row by id and assigns them to a
 * ContactMergeAdapter.ContactItemViewHolder. unbind detaches both fields and drops the target; a
 * second call throws IllegalStateException because the target is then null.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeAdapter$ContactItemViewHolder_ViewBinding implements Unbinder {
  private ContactMergeAdapter.ContactItemViewHolder target;

  @UiThread
  public ContactMergeAdapter$ContactItemViewHolder_ViewBinding(
      ContactMergeAdapter.ContactItemViewHolder target, View source) {
    this.target = target;

    // content_layout must be a LinearLayout, since the holder adds one child view per contact to
    // it.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeAdapter.ContactItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.checkBox = null;
  }
}
