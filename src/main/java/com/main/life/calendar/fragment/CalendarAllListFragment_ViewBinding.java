/*
 * Butter Knife binding for the all-list fragment. The constructor looks up four views by id in the
 * source view and assigns them to the fragment's fields. unbind nulls those fields and the stored
 * target, after which the fragment's null checks guard late callbacks.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.customview.RefreshLoadMoreLayout;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class CalendarAllListFragment_ViewBinding implements Unbinder {
  private CalendarAllListFragment target;

  @UiThread
  public CalendarAllListFragment_ViewBinding(CalendarAllListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all four views.
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.refreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.refresh_load_more, "field 'refreshLoadMoreLayout'", RefreshLoadMoreLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CalendarAllListFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.emptyView = null;
    target.refreshLoadMoreLayout = null;
  }
}
