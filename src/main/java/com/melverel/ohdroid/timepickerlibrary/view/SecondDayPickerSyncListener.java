/*
 * On a value change, selects the same index on the dialog's secondDayPicker, redraws it, then
 * refreshes the dialog's titles to match.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SecondDayPickerSyncListener implements ValueChangeListener {
    final CircleTimePickerDialog dialog;

    SecondDayPickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onValueChanged(int i) {
        this.dialog.secondDayPicker.setSelectedIndex(i);
        this.dialog.secondDayPicker.refresh();
        this.dialog.updateTitles();
    }
}
