package com.main.life.calendar.fragment;

import com.main.life.calendar.fragment.month.AbsCalendarMonthFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.month.MaterialCalendarView;
import com.oblefen.androidclient.R;

/**
 * Binds the month calendar view; unbind clears it and throws if called twice.
 */
public class AbsCalendarMonthFragment_ViewBinding implements Unbinder {
  private AbsCalendarMonthFragment target;

  @UiThread
  public AbsCalendarMonthFragment_ViewBinding(AbsCalendarMonthFragment target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AbsCalendarMonthFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
