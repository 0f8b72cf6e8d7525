/*
 * Butter Knife binder for LifeAbsCalendarMonthFragment: the constructor finds calendar_view in the
 * given view and stores it in mCalendarView, and unbind sets that field back to null.
 */
package com.main.life.calendar.fragment.life;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.month_dialog.DialogMaterialCalendarView;
import com.oblefen.androidclient.R;

public class LifeAbsCalendarMonthFragment_ViewBinding implements Unbinder {
  private LifeAbsCalendarMonthFragment target;

  @UiThread
  public LifeAbsCalendarMonthFragment_ViewBinding(LifeAbsCalendarMonthFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of a different type.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", DialogMaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeAbsCalendarMonthFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
