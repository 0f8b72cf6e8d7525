/*
 * Copies a solar minute pick into the stored minute and into the lunar minute picker so both pages
 * agree, with a negative index treated as 0. The index is the minute, since the list holds 00 to
 * 59.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class SolarMinuteSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    SolarMinuteSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        owner.setMinute(index);
        owner.lunarMinutePicker.setSelectedIndex(index);
        owner.lunarMinutePicker.refresh();
        owner.updateDateText();
    }
}
