/*
 * Mirrors a lunar hour change onto the solar side: the index, with negatives raised to 0, is
 * stored as the fragment's hour and selected and redrawn on hourPicker.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class LunarHourChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarHourChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.setHour(index);
        this.fragment.hourPicker.setSelectedIndex(index);
        this.fragment.hourPicker.refresh();
    }
}
