/*
 * Wires four required views of the fragment's layout into the target fragment's fields and
 * releases them again. The constructor looks up each view by id in the source view and checks its
 * type through the Butter Knife utility, which fails when a view is absent. unbind nulls the same
 * four fields.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactOperationRecordFragment_ViewBinding implements Unbinder {
  private ContactOperationRecordFragment target;

  @UiThread
  public ContactOperationRecordFragment_ViewBinding(ContactOperationRecordFragment target,
      View source) {
    this.target = target;

    target.rootLayout =
        Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout,
        "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source,
        R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView =
        Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactOperationRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind call fails on the null check
    // above instead of silently nulling the fields again.
    this.target = null;

    target.rootLayout = null;
    target.mSwipeRefreshLayout = null;
    target.autoScrollBackLayout = null;
    target.mListView = null;
  }
}
