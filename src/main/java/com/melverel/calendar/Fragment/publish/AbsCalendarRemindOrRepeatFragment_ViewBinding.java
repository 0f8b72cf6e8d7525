/*
 * Binds the list view of an AbsCalendarRemindOrRepeatFragment. The constructor looks the view up
 * by id and stores it on the target; unbind clears it and drops the target.
 */
package com.melverel.calendar.Fragment.publish;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsCalendarRemindOrRepeatFragment_ViewBinding<T extends AbsCalendarRemindOrRepeatFragment> implements Unbinder {
  protected T target;

  public AbsCalendarRemindOrRepeatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.calendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_remind_or_repeat_rv, "field 'calendarRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarRecyclerView = null;

    this.target = null;
  }
}
