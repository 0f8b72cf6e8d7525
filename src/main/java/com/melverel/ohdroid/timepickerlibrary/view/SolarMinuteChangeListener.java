package com.melverel.ohdroid.timepickerlibrary.view;

class SolarMinuteChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarMinuteChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Mirrors the solar minute to the lunar minute picker so both modes keep the same time.
     */
    @Override
    public void onValueChanged(int i) {
        if (i < 0) {
            i = 0;
        }
        this.fragment.setMinute(i);
        this.fragment.nlMinutePicker.setSelectedIndex(i);
        this.fragment.nlMinutePicker.refresh();
    }
}
