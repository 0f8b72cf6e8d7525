/*
 * Connects a LifeAbsCalendarShowFragment to its inflated layout. The constructor looks up the week
 * bar, the date text and both month arrows, and stores them in the target's fields. It gives the
 * arrows and the close area debounced click listeners that call lastMonth, nextMonth and
 * onCloseClick. unbind undoes this once: it nulls the target's view fields and detaches all three
 * listeners. A second call throws IllegalStateException because target is already cleared.
 */
package com.main.life.calendar.fragment.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.library.week.WeekInfoBarView;
import com.oblefen.androidclient.R;

public class LifeAbsCalendarShowFragment_ViewBinding implements Unbinder {
  private LifeAbsCalendarShowFragment target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners later.
   */
  private View lastMonthView;

  private View nextMonthView;

  private View closeView;

  @UiThread
  public LifeAbsCalendarShowFragment_ViewBinding(final LifeAbsCalendarShowFragment target, View source) {
    this.target = target;

    View view;
    target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week_bar, "field 'mTopWeekLayout'", WeekInfoBarView.class);
    target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);
    // This lookup fails when the id is absent from the layout, and the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_last_month, "field 'iv_last_month' and method 'lastMonth'");
    target.iv_last_month = Utils.castView(view, R.id.iv_last_month, "field 'iv_last_month'", ImageView.class);
    lastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'iv_next_month' and method 'nextMonth'");
    target.iv_next_month = Utils.castView(view, R.id.iv_next_month, "field 'iv_next_month'", ImageView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextMonth();
      }
    });
    // The close area has no field on the target, so only its listener is bound and later removed.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onCloseClick'");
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
    LifeAbsCalendarShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopWeekLayout = null;
    target.dateInfoTv = null;
    target.iv_last_month = null;
    target.iv_next_month = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer reach the fragment.
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
