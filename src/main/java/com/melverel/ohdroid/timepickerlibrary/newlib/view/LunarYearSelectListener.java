/*
 * Rebuilds the lunar month and day columns for the picked year, keeping the current month position
 * and its leap flag. It then resets the solar page from the lunar pick and refreshes the header,
 * with a negative year index counted as 0.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

class LunarYearSelectListener implements IndexChangeListener {
    final TwoTimePickerDialog2 owner;

    LunarYearSelectListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.updateLunarPickers(index < 0 ? 0 : index, owner.lunarMonthPicker.getSelectedIndex(), owner.lunarMonthList.get(owner.lunarMonthPicker.getSelectedIndex()).length() > 2);
        owner.updateSelection(false);
        owner.updateDateText();
    }
}
