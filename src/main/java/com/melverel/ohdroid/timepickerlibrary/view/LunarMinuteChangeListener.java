/*
 * Mirrors a lunar minute change onto the solar side: the index, with negatives raised to 0, is
 * stored as the fragment's minute and selected and redrawn on minutePicker.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class LunarMinuteChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarMinuteChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.setMinute(index);
        this.fragment.minutePicker.setSelectedIndex(index);
        this.fragment.minutePicker.refresh();
    }
}
