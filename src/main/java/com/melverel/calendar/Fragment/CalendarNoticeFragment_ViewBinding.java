/*
 * Binds the refresh layout, scroll-back layout, list view and platform empty view onto the
 * fragment by id. Each lookup fails if the layout lacks that view. On unbind, the base binding is
 * released first and then all four fields are set to null, so the fragment keeps no references to
 * the views.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CalendarNoticeFragment_ViewBinding<T extends CalendarNoticeFragment> extends AbsCalendarFragment_ViewBinding<T> {
  public CalendarNoticeFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewExtensionFooter.class);
    target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRefreshLayout = null;
    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
