/*
 * Looks up the row layout, check box and title of a merge-detail row and assigns them to
 * ContactMergeDetailAdapter.ItemViewHolder. unbind clears all three fields and throws if it runs a
 * second time.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ContactMergeDetailAdapter.ItemViewHolder target;

  @UiThread
  public ContactMergeDetailAdapter$ItemViewHolder_ViewBinding(
      ContactMergeDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The field named contentLayout is the view with id item_layout, fetched as a plain View
    // because the holder only sets a click listener on it.
    target.contentLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'contentLayout'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.checkBox = null;
    target.tvTitle = null;
  }
}
