/*
 * Copies a lunar hour pick into the stored hour and into the solar hour picker so both pages
 * agree, with a negative index treated as 0. The index is the hour, since the list holds 00 to 23.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class LunarHourSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    LunarHourSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        if (index < 0) {
            index = 0;
        }
        owner.setHour(index);
        owner.solarHourPicker.setSelectedIndex(index);
        owner.solarHourPicker.refresh();
        owner.updateDateText();
    }
}
