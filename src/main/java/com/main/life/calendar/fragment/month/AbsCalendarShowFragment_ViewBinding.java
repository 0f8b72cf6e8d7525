/*
 * Binds the show fragment's week bar and date text into its fields and wires a debounced tap on
 * the close icon to onCloseClick. unbind reverses this by nulling the fields and removing the
 * listener. Each required lookup throws if the layout lacks its id. A second unbind throws because
 * target is already null.
 */
package com.main.life.calendar.fragment.month;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.library.week.WeekInfoBarView;
import com.oblefen.androidclient.R;

public class AbsCalendarShowFragment_ViewBinding implements Unbinder {
  private AbsCalendarShowFragment target;

  /**
   * Kept only so unbind can remove the close listener, since the fragment has no field for this
   * view.
   */
  private View closeView;

  @UiThread
  public AbsCalendarShowFragment_ViewBinding(final AbsCalendarShowFragment target, View source) {
    this.target = target;

    View view;
    target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week_bar, "field 'mTopWeekLayout'", WeekInfoBarView.class);
    target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsCalendarShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopWeekLayout = null;
    target.dateInfoTv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
