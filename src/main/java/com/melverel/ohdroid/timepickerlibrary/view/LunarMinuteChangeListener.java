package com.melverel.ohdroid.timepickerlibrary.view;

class LunarMinuteChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarMinuteChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Mirrors the lunar minute to the solar minute picker so both modes keep the same time.
     */
    @Override
    public void onValueChanged(int i) {
        if (i < 0) {
            i = 0;
        }
        this.fragment.setMinute(i);
        this.fragment.minutePicker.setSelectedIndex(i);
        this.fragment.minutePicker.refresh();
    }
}
