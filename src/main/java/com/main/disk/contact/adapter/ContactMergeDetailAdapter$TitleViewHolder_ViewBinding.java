/*
 * Assigns the title text view of a merge-detail heading row to
 * ContactMergeDetailAdapter.TitleViewHolder. unbind clears it once and throws
 * IllegalStateException on a repeat call.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeDetailAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ContactMergeDetailAdapter.TitleViewHolder target;

  @UiThread
  public ContactMergeDetailAdapter$TitleViewHolder_ViewBinding(
      ContactMergeDetailAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeDetailAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
