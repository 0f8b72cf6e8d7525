/*
 * Binds the fragment's five view fields from the inflated layout and clears them again in unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleTypeRightListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards.
   */
  private CircleTypeRightListFragment target;

  @UiThread
  public CircleTypeRightListFragment_ViewBinding(CircleTypeRightListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all five ids.
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListViewExtensionFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTypeRightListFragment target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; no listeners were set here, so there is nothing else to undo.
    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.emptyTextView = null;
    target.emptyLayout = null;
  }
}
