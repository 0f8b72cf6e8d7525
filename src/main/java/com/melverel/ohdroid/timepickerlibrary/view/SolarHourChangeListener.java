package com.melverel.ohdroid.timepickerlibrary.view;

class SolarHourChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    SolarHourChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Mirrors the solar hour to the lunar hour picker so both modes keep the same time.
     */
    @Override
    public void onValueChanged(int i) {
        if (i < 0) {
            i = 0;
        }
        this.fragment.setHour(i);
        this.fragment.nlHourPicker.setSelectedIndex(i);
        this.fragment.nlHourPicker.refresh();
    }
}
