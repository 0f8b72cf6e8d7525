/*
 * A solar day change calls updateDate(true), which stores the selected date and rebuilds the lunar
 * pickers from it.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SolarDayChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarDayChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        this.fragment.updateDate(true);
    }
}
