/*
 * On a solar year change, reloads the day list for the new year (negatives become 0) and the
 * current month, then updateDate(true) rebuilds the lunar pickers.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SolarYearChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarYearChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.refreshSolarDays(index, this.fragment.monthPicker.getSelectedIndex());
        this.fragment.updateDate(true);
    }
}
