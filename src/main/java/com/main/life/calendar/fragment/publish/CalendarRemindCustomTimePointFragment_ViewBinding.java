/*
 * Wires the list view of a CalendarRemindCustomTimePointFragment from the inflated view and clears
 * it again on unbind. The layout must contain a ListView with the android.R.id.list id, or
 * findRequiredViewAsType throws.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalendarRemindCustomTimePointFragment_ViewBinding implements Unbinder {
  private CalendarRemindCustomTimePointFragment fragment;

  @UiThread
  public CalendarRemindCustomTimePointFragment_ViewBinding(
      CalendarRemindCustomTimePointFragment fragment, View source) {
    this.fragment = fragment;

    // Required fields
    fragment.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRemindCustomTimePointFragment target = fragment;
    // A second unbind throws here because the first call nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Required fields
    target.mListView = null;

  }
}
