/*
 * Binds NoteCategorySetFragment's refresh layout and drag list by id, throwing if either view is
 * missing, so both are set before onActivityCreated uses them. unbind nulls both fields and the
 * target, so calling it twice throws IllegalStateException.
 */
package com.oblefen.androidclient.notepad.fragment;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.dragsortlist.DragSortListView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteCategorySetFragment_ViewBinding<T extends NoteCategorySetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoteCategorySetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.dragSortListView = Utils.findRequiredViewAsType(source, R.id.drag_list, "field 'dragSortListView'", DragSortListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.dragSortListView = null;

    this.target = null;
  }
}
