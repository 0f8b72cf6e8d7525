/*
 * Connects a RecordFragment to the views of its inflated layout, and releases them again. The
 * constructor finds each required view by id under the given root, checks its class and stores it
 * in a field of the target. unbind first drops the target reference and then nulls all eight
 * fields, so the fragment no longer holds the views. A second unbind call throws an
 * IllegalStateException.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.MainTopView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception that names the quoted
    // field.
    target.mtvTop =
        Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopView.class);
    target.listView =
        Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewExtensionFooter.class);
    target.scrollBackLayout =
        Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.mSwipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Uses the platform id android.R.id.empty rather than an app id, so the layout must give the
    // empty view that framework id.
    target.mEmptyView =
        Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.flNoteContent =
        Utils.findRequiredViewAsType(source, R.id.fl_note_content, "field 'flNoteContent'", FrameLayout.class);
    target.flContent =
        Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.legendDefaultEmptyView =
        Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'legendDefaultEmptyView'", LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTop = null;
    target.listView = null;
    target.scrollBackLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
    target.flNoteContent = null;
    target.flContent = null;
    target.legendDefaultEmptyView = null;
  }
}
