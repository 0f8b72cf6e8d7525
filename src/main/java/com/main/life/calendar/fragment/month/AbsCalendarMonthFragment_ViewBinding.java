/*
 * Binds an AbsCalendarMonthFragment's calendar view from its layout and clears it on unbind.
 * unbind may run once, and a second call throws IllegalStateException.
 */
package com.main.life.calendar.fragment.month;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.month.MaterialCalendarView;
import com.oblefen.androidclient.R;

public class AbsCalendarMonthFragment_ViewBinding implements Unbinder {
  private AbsCalendarMonthFragment target;

  @UiThread
  public AbsCalendarMonthFragment_ViewBinding(AbsCalendarMonthFragment target, View source) {
    this.target = target;

    // Fails when R.id.calendar_view is missing or is not a MaterialCalendarView.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsCalendarMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
