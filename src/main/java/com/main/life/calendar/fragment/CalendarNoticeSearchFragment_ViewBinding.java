/*
 * Looks up the search fragment's list and empty-tip views by id and assigns them, then clears both
 * on unbind.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;

public class CalendarNoticeSearchFragment_ViewBinding implements Unbinder {
  private CalendarNoticeSearchFragment target;

  @UiThread
  public CalendarNoticeSearchFragment_ViewBinding(CalendarNoticeSearchFragment target,
      View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong class throws at once instead of
    // leaving a null field.
    target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.list, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarNoticeSearchFragment target = this.target;
    // The first unbind nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewExtensionFooter = null;
    target.tvEmpty = null;
  }
}
