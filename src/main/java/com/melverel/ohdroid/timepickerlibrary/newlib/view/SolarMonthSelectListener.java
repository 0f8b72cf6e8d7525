/*
 * Rebuilds the solar day column for the picked month before syncing the lunar page, so the day is
 * read from the new month's list.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class SolarMonthSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    SolarMonthSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.updateDays(owner.solarYearPicker.getSelectedIndex(), index);
        owner.updateSelection(true);
        owner.updateDateText();
    }
}
