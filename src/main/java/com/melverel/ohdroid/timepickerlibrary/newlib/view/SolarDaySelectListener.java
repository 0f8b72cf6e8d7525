/*
 * When the solar day changes, stores the solar selection, redraws the lunar pickers from it and
 * refreshes the header.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class SolarDaySelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    SolarDaySelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.updateSelection(true);
        owner.updateDateText();
    }
}
