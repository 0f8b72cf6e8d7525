/*
 * Rebuilds the lunar month and day columns for the newly picked month position, then resets the
 * solar page from the lunar pick and refreshes the header.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class LunarMonthSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    LunarMonthSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        // The leap flag is taken from the newly picked month's own label.
        owner.updateLunarPickers(owner.lunarYearPicker.getSelectedIndex(), index, owner.lunarMonthList.get(index).length() > 2);
        owner.updateSelection(false);
        owner.updateDateText();
    }
}
