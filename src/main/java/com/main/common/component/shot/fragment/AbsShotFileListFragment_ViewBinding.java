/*
 * Extends the base fragment binding to look up AbsShotFileListFragment's list, refresh layout and
 * empty view by id. unbind clears these three fields before delegating to the superclass.
 */
package com.main.common.component.shot.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.component.base.MVP.MVPAudioBaseFragment_ViewBinding;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsShotFileListFragment_ViewBinding extends MVPAudioBaseFragment_ViewBinding {
  private AbsShotFileListFragment target;

  @UiThread
  public AbsShotFileListFragment_ViewBinding(AbsShotFileListFragment target, View source) {
    // The superclass binds the base fragment's views first.
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedHeaderListViewExtensionFooter.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    AbsShotFileListFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.empty_view = null;

    // The superclass clears its own bindings only after this class has released its fields.
    super.unbind();
  }
}
