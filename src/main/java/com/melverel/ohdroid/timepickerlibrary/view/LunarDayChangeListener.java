/*
 * A lunar day change calls updateDate(false), which stores the selected date and rebuilds the
 * solar pickers from it.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class LunarDayChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarDayChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        this.fragment.updateDate(false);
    }
}
