/*
 * Looks up the settings sheet's views in a source view, stores most of them in the fragment's
 * fields, and attaches debounced click listeners that forward to the fragment's handlers. The
 * constructor does every lookup and all wiring at once, and unbind reverses it. Unbind may run
 * only once. Views that carry only a handler are kept in this object's private fields so that
 * their listeners can be removed later.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ToggleButton;
import com.oblefen.androidclient.R;

public class CalendarMultiModeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which makes a second unbind throw
   * IllegalStateException.
   */
  private CalendarMultiModeSettingFragment target;

  /**
   * These view fields exist so unbind can detach each listener; iv_close, the week, month and year
   * mode layouts and time_line are held only here, never on the fragment.
   */
  private View viewBgLayout;

  private View viewLoadingLayoutBg;

  private View viewModeAllLayout;

  private View viewClose;

  private View viewModeWeekLayout;

  private View viewModeMonthLayout;

  private View viewModeYearLayout;

  private View viewTimeLine;

  @UiThread
  public CalendarMultiModeSettingFragment_ViewBinding(final CalendarMultiModeSettingFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, using the quoted text to name
    // the field or method in the error.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    // The background and iv_close both reach onClose, so a tap outside the content and a tap on
    // the close icon are handled alike.
    viewBgLayout = Utils.findRequiredView(source, R.id.bg_layout, "field 'bgLayout' and method 'onClose'");
    target.bgLayout = viewBgLayout;
    viewBgLayout.setOnClickListener(new CalendarMultiModeSettingBgClick(this, target));
    viewLoadingLayoutBg = Utils.findRequiredView(source, R.id.loading_layout_bg, "field 'bgLoadingLayout' and method 'onClickLoadingBg'");
    target.bgLoadingLayout = viewLoadingLayoutBg;
    viewLoadingLayoutBg.setOnClickListener(new CalendarMultiModeSettingLoadingBgClick(this, target));
    // The typed lookups also cast, failing if the view found is not a ToggleButton or an
    // ImageView.
    target.birthdaySwitch = Utils.findRequiredViewAsType(source, R.id.birthday_switch, "field 'birthdaySwitch'", ToggleButton.class);
    target.holidaySwitch = Utils.findRequiredViewAsType(source, R.id.holiday_switch, "field 'holidaySwitch'", ToggleButton.class);
    target.lunarSwitch = Utils.findRequiredViewAsType(source, R.id.lunar_switch, "field 'lunarSwitch'", ToggleButton.class);
    target.diarySwitch = Utils.findRequiredViewAsType(source, R.id.diary_switch, "field 'diarySwitch'", ToggleButton.class);
    target.settingItems = Utils.findRequiredView(source, R.id.ll_setting_items, "field 'settingItems'");
    viewModeAllLayout = Utils.findRequiredView(source, R.id.mode_all_layout, "field 'modeAllLayout' and method 'onModeAllClick'");
    target.modeAllLayout = viewModeAllLayout;
    viewModeAllLayout.setOnClickListener(new CalendarMultiModeSettingModeAllClick(this, target));
    target.iv_selected_week = Utils.findRequiredViewAsType(source, R.id.iv_selected_week, "field 'iv_selected_week'", ImageView.class);
    target.iv_selected_month = Utils.findRequiredViewAsType(source, R.id.iv_selected_month, "field 'iv_selected_month'", ImageView.class);
    viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewClose.setOnClickListener(new CalendarMultiModeSettingCloseClick(this, target));
    viewModeWeekLayout = Utils.findRequiredView(source, R.id.mode_week_layout, "method 'onModeWeekClick'");
    viewModeWeekLayout.setOnClickListener(new CalendarMultiModeSettingModeWeekClick(this, target));
    viewModeMonthLayout = Utils.findRequiredView(source, R.id.mode_month_layout, "method 'onModeMonthClick'");
    viewModeMonthLayout.setOnClickListener(new CalendarMultiModeSettingModeMonthClick(this, target));
    viewModeYearLayout = Utils.findRequiredView(source, R.id.mode_year_layout, "method 'onModeYearClick'");
    viewModeYearLayout.setOnClickListener(new CalendarMultiModeSettingModeYearClick(this, target));
    viewTimeLine = Utils.findRequiredView(source, R.id.time_line, "method 'onTimeLineClick'");
    viewTimeLine.setOnClickListener(new CalendarMultiModeSettingTimeLineClick(this, target));
  }

  /**
   * Nulls the fragment's fields and detaches every listener, breaking the link from the views
   * through the listeners back to the fragment; calling it again throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarMultiModeSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.bgLayout = null;
    target.bgLoadingLayout = null;
    target.birthdaySwitch = null;
    target.holidaySwitch = null;
    target.lunarSwitch = null;
    target.diarySwitch = null;
    target.settingItems = null;
    target.modeAllLayout = null;
    target.iv_selected_week = null;
    target.iv_selected_month = null;

    viewBgLayout.setOnClickListener(null);
    viewBgLayout = null;
    viewLoadingLayoutBg.setOnClickListener(null);
    viewLoadingLayoutBg = null;
    viewModeAllLayout.setOnClickListener(null);
    viewModeAllLayout = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewModeWeekLayout.setOnClickListener(null);
    viewModeWeekLayout = null;
    viewModeMonthLayout.setOnClickListener(null);
    viewModeMonthLayout = null;
    viewModeYearLayout.setOnClickListener(null);
    viewModeYearLayout = null;
    viewTimeLine.setOnClickListener(null);
    viewTimeLine = null;
  }
}
