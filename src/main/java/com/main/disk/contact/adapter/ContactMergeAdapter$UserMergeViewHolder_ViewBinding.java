/*
 * Assigns the merge and delete text views of a user-merge row to
 * ContactMergeAdapter.UserMergeViewHolder, whose bindItem attaches click listeners to them. unbind
 * sets both fields to null and throws IllegalStateException if the bindings were already cleared.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeAdapter$UserMergeViewHolder_ViewBinding implements Unbinder {
  private ContactMergeAdapter.UserMergeViewHolder target;

  @UiThread
  public ContactMergeAdapter$UserMergeViewHolder_ViewBinding(
      ContactMergeAdapter.UserMergeViewHolder target, View source) {
    this.target = target;

    target.tvUserMerge = Utils.findRequiredViewAsType(source, R.id.tv_user_merge, "field 'tvUserMerge'", TextView.class);
    target.tvUserDelete = Utils.findRequiredViewAsType(source, R.id.tv_user_delete, "field 'tvUserDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeAdapter.UserMergeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserMerge = null;
    target.tvUserDelete = null;
  }
}
