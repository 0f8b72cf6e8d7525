/*
 * Mirrors a solar hour change onto the lunar side: the index, with negatives raised to 0, is
 * stored as the fragment's hour and selected and redrawn on nlHourPicker.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SolarHourChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarHourChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.setHour(index);
        this.fragment.nlHourPicker.setSelectedIndex(index);
        this.fragment.nlHourPicker.refresh();
    }
}
