/*
 * Mirrors a solar minute change onto the lunar side: the index, with negatives raised to 0, is
 * stored as the fragment's minute and selected and redrawn on nlMinutePicker.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SolarMinuteChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarMinuteChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.setMinute(index);
        this.fragment.nlMinutePicker.setSelectedIndex(index);
        this.fragment.nlMinutePicker.refresh();
    }
}
