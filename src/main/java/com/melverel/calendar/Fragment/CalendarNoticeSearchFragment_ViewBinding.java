/*
 * Binds the result list and the empty-state view onto the fragment by id, failing if the layout
 * lacks either one. On unbind, the base binding is released first, then both fields are set to
 * null so the fragment holds no references to the views.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.calendar.view.CommonEmptyView;

public class CalendarNoticeSearchFragment_ViewBinding<T extends CalendarNoticeSearchFragment> extends AbsCalendarFragment_ViewBinding<T> {
  public CalendarNoticeSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.list, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.listViewExtensionFooter = null;
    target.tvEmpty = null;
  }
}
