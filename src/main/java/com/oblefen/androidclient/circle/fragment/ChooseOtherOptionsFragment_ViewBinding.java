/*
 * Looks up the option list by id and assigns it to the fragment's mList. unbind clears the field
 * and throws IllegalStateException if it is called a second time.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

public class ChooseOtherOptionsFragment_ViewBinding<T extends ChooseOtherOptionsFragment> implements Unbinder {
  protected T target;

  public ChooseOtherOptionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails at once if the layout lacks this id or the view is not a
    // ListViewExtensionFooter.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'mList'", ListViewExtensionFooter.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;

    this.target = null;
  }
}
