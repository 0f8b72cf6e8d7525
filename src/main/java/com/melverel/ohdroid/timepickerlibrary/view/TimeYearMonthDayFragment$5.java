package com.melverel.ohdroid.timepickerlibrary.view;

class TimeYearMonthDayFragment$5 implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    TimeYearMonthDayFragment$5(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Reloads solar days for the new month, then syncs the lunar pickers.
     */
    @Override
    public void onValueChanged(int i) {
        this.fragment.refreshSolarDays(this.fragment.yearPicker.getSelectedIndex(), i);
        this.fragment.updateDate(true);
    }
}
