/*
 * Assigns the list view and the scroll-back layout of DevicesLoginLogsFragment from the inflated
 * view by id. Each lookup is required and typed. unbind clears both fields and the target.
 */
package com.main.partner.user2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class DevicesLoginLogsFragment_ViewBinding<T extends DevicesLoginLogsFragment> implements Unbinder {

  protected T target;

  public DevicesLoginLogsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PinnedHeaderListViewExtensionFooter.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.autoScrollBackLayout = null;

    this.target = null;
  }
}
