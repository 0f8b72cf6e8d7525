package com.melverel.ohdroid.timepickerlibrary.view;

class TimeYearMonthDayFragment$7 implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    TimeYearMonthDayFragment$7(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * A solar day change syncs the lunar pickers from the new date.
     */
    @Override
    public void onValueChanged(int i) {
        this.fragment.updateDate(true);
    }
}
