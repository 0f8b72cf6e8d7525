package com.melverel.ohdroid.timepickerlibrary.view;

class LunarHourChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarHourChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    /**
     * Mirrors the lunar hour to the solar hour picker so both modes keep the same time.
     */
    @Override
    public void onValueChanged(int i) {
        if (i < 0) {
            i = 0;
        }
        this.fragment.setHour(i);
        this.fragment.hourPicker.setSelectedIndex(i);
        this.fragment.hourPicker.refresh();
    }
}
