/*
 * On a solar month change, reloads the day list for the current solar year and the new month, then
 * updateDate(true) stores the date and rebuilds the lunar pickers.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SolarMonthChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarMonthChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        this.fragment.refreshSolarDays(this.fragment.yearPicker.getSelectedIndex(), index);
        this.fragment.updateDate(true);
    }
}
