/*
 * Assigns the ListView of DevicesLoginManageListFragment from the inflated layout by id. unbind
 * clears that field and the target.
 */
package com.main.partner.user2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DevicesLoginManageListFragment_ViewBinding<T extends DevicesLoginManageListFragment> implements Unbinder {

  protected T target;

  public DevicesLoginManageListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
