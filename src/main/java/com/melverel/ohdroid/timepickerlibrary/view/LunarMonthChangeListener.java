/*
 * Rebuilds the lunar day and month lists for the current lunar year and the new month, flagged
 * leap when its label is over two characters, then syncs the solar side.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class LunarMonthChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarMonthChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        this.fragment.refreshLunarLists(this.fragment.nlYearPicker.getSelectedIndex(), index, this.fragment.lunarMonthData.get(index).length() > 2);
        this.fragment.updateDate(false);
    }
}
