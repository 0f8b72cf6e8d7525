/*
 * When the lunar day changes, converts the lunar page to solar, resets the solar pickers from that
 * result and refreshes the header text.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class LunarDaySelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    LunarDaySelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.updateSelection(false);
        owner.updateDateText();
    }
}
