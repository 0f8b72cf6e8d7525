/*
 * Binds the option list RecyclerView into the fragment's field and clears it on unbind. The lookup
 * throws if the layout lacks that id. unbind throws when called a second time because target is
 * already null.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsCalendarRemindOrRepeatFragment_ViewBinding implements Unbinder {
  private AbsCalendarRemindOrRepeatFragment target;

  @UiThread
  public AbsCalendarRemindOrRepeatFragment_ViewBinding(AbsCalendarRemindOrRepeatFragment target,
      View source) {
    this.target = target;

    target.calendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_remind_or_repeat_rv, "field 'calendarRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsCalendarRemindOrRepeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated call fails fast.
    this.target = null;

    target.calendarRecyclerView = null;
  }
}
