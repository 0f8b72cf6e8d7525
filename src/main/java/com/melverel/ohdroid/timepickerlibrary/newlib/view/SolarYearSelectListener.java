/*
 * Rebuilds the solar day column for the picked year and the current month, with a negative index
 * clamped to 0. It then syncs the lunar page and refreshes the header.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class SolarYearSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    SolarYearSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.updateDays(index < 0 ? 0 : index, owner.solarMonthPicker.getSelectedIndex());
        owner.updateSelection(true);
        owner.updateDateText();
    }
}
