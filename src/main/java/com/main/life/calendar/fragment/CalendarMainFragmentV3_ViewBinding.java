/*
 * Connects the calendar fragment to its layout. It looks up five views by id, stores them in the
 * fragment's fields, and gives three of them debounced click listeners that call the fragment's
 * handlers: the record entry, the weather text and the date row. It keeps those three views so
 * that unbind can remove their listeners. Unbind also clears the fragment's fields, and it may run
 * only once.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarMainFragmentV3_ViewBinding implements Unbinder {
  private CalendarMainFragmentV3 target;

  /**
   * Weather view, kept so unbind can detach its click listener.
   */
  private View view2131301196;

  /**
   * Date row, kept only for listener removal; it is not stored in any fragment field.
   */
  private View view2131298709;

  /**
   * Record entry view, kept so unbind can detach its click listener.
   */
  private View view2131300623;

  @UiThread
  public CalendarMainFragmentV3_ViewBinding(final CalendarMainFragmentV3 target, View source) {
    this.target = target;

    View view;
    target.layout_fragment_group = Utils.findRequiredViewAsType(source, R.id.layout_fragment_group, "field 'layout_fragment_group'", FrameLayout.class);
    target.btnToday = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday'");
    view = Utils.findRequiredView(source, R.id.tv_enter_to_record, "field 'btnEnterRecord' and method 'enterToRecord'");
    target.btnEnterRecord = view;
    view2131300623 = view;
    // The debouncing listener drops clicks that follow too closely, in addition to the fragment's
    // own throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterToRecord();
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather' and method 'onWeatherClick'");
    target.mTvWeather = Utils.castView(view, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    view2131301196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeatherClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onLunarClick'");
    view2131298709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLunarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarMainFragmentV3 target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_fragment_group = null;
    target.btnToday = null;
    target.btnEnterRecord = null;
    target.mTvDate = null;
    target.mTvWeather = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous click
    // classes.
    view2131300623.setOnClickListener(null);
    view2131300623 = null;
    view2131301196.setOnClickListener(null);
    view2131301196 = null;
    view2131298709.setOnClickListener(null);
    view2131298709 = null;
  }
}
