package com.melverel.ohdroid.timepickerlibrary.view;

class SolarYearChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarYearChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Negative indexes are treated as the first year before the days are rebuilt.
     */
    @Override
    public void onValueChanged(int i) {
        if (i < 0) {
            i = 0;
        }
        this.fragment.refreshSolarDays(i, this.fragment.monthPicker.getSelectedIndex());
        this.fragment.updateDate(true);
    }
}
