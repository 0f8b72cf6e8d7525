/*
 * Binds the settings panel's views to CalendarMultiModeSettingFragment's fields and routes each
 * tap to its handler, on top of the bindings made by AbsCalendarFragment_ViewBinding. The
 * constructor binds the parent's views first, then the panel's views in the same way: required
 * lookup, optional type check and a debouncing click listener that calls the fragment. Clickable
 * views are kept in private fields so unbind can detach their listeners after the parent binding
 * is released.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.ToggleButton;

public class CalendarMultiModeSettingFragment_ViewBinding<T extends CalendarMultiModeSettingFragment> extends AbsCalendarFragment_ViewBinding<T> {
    /**
     * Each clickable view is retained only so unbind can clear its listener.
     */
    private View bgLayoutView;
    private View loadingBgView;
    private View closeView;
    private View modeWeekView;
    private View modeMonthView;
    private View modeYearView;
    private View modeAllView;
    private View timeLineView;

    public CalendarMultiModeSettingFragment_ViewBinding(final T target, View source) {
        // The parent binding runs first, so its views are already bound when these lookups start.
        super(target, source);

        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        View view;
        // The background view is both a field and a click target: tapping it calls onClose, like
        // the close icon further down.
        view = Utils.findRequiredView(source, R.id.bg_layout, "field 'bgLayout' and method 'onClose'");
        target.bgLayout = view;
        bgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // Binding onClickLoadingBg is what makes the loading overlay consume taps while it is
        // visible.
        view = Utils.findRequiredView(source, R.id.loading_layout_bg, "field 'bgLoadingLayout' and method 'onClickLoadingBg'");
        target.bgLoadingLayout = view;
        loadingBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLoadingBg();
            }
        });
        // findRequiredViewAsType throws if the view is missing or is not a ToggleButton, so a
        // layout mismatch fails here rather than on the first toggle.
        target.birthdaySwitch = Utils.findRequiredViewAsType(source, R.id.birthday_switch, "field 'birthdaySwitch'", ToggleButton.class);
        target.holidaySwitch = Utils.findRequiredViewAsType(source, R.id.holiday_switch, "field 'holidaySwitch'", ToggleButton.class);
        target.lunarSwitch = Utils.findRequiredViewAsType(source, R.id.lunar_switch, "field 'lunarSwitch'", ToggleButton.class);
        target.diarySwitch = Utils.findRequiredViewAsType(source, R.id.diary_switch, "field 'diarySwitch'", ToggleButton.class);
        target.mModeWeekChk = Utils.findRequiredView(source, R.id.mode_week_chk, "field 'mModeWeekChk'");
        target.mModeMonthChk = Utils.findRequiredView(source, R.id.mode_month_chk, "field 'mModeMonthChk'");
        // The close icon has no field; it is looked up only to attach onClose.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // The mode rows have no fields either; their taps alone reach the fragment.
        view = Utils.findRequiredView(source, R.id.mode_week_layout, "method 'onModeWeekClick'");
        modeWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModeWeekClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_month_layout, "method 'onModeMonthClick'");
        modeMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModeMonthClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_year_layout, "method 'onModeYearClick'");
        modeYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModeYearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mode_all_layout, "method 'onModeAllClick'");
        modeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModeAllClick();
            }
        });
        // The timeline handler has its own 1000 ms guard, on top of the listener's debouncing.
        view = Utils.findRequiredView(source, R.id.time_line, "method 'onTimeLineClick'");
        timeLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeLineClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the fields below can still be
        // cleared even if the parent binding resets its own reference.
        T target = this.target;

        super.unbind();

        target.topLayout = null;
        target.bgLayout = null;
        target.bgLoadingLayout = null;
        target.birthdaySwitch = null;
        target.holidaySwitch = null;
        target.lunarSwitch = null;
        target.diarySwitch = null;
        target.mModeWeekChk = null;
        target.mModeMonthChk = null;

        // Removing each listener stops the views from keeping anonymous classes that capture the
        // fragment after unbind.
        bgLayoutView.setOnClickListener(null);
        bgLayoutView = null;
        loadingBgView.setOnClickListener(null);
        loadingBgView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        modeWeekView.setOnClickListener(null);
        modeWeekView = null;
        modeMonthView.setOnClickListener(null);
        modeMonthView = null;
        modeYearView.setOnClickListener(null);
        modeYearView = null;
        modeAllView.setOnClickListener(null);
        modeAllView = null;
        timeLineView.setOnClickListener(null);
        timeLineView = null;
    }
}
