/*
 * Rebuilds the lunar lists for the new year (negatives become 0) and the selected month, taking
 * the leap flag from that month's label in the list shown before the rebuild, then syncs the solar
 * pickers.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class LunarYearChangeListener implements ValueChangeListener {
    final TimeYearMonthDayFragment fragment;

    LunarYearChangeListener(TimeYearMonthDayFragment timeYearMonthDayFragment) {
        this.fragment = timeYearMonthDayFragment;
    }

    @Override
    public void onValueChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        this.fragment.refreshLunarLists(index, this.fragment.nlMonthPicker.getSelectedIndex(), this.fragment.lunarMonthData.get(this.fragment.nlMonthPicker.getSelectedIndex()).length() > 2);
        this.fragment.updateDate(false);
    }
}
