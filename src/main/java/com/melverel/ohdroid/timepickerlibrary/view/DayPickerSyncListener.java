/*
 * On a value change, selects the same index on the dialog's dayPicker, redraws it, then refreshes
 * the dialog's titles to match.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class DayPickerSyncListener implements ValueChangeListener {
    final CircleTimePickerDialog dialog;

    DayPickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onValueChanged(int i) {
        this.dialog.dayPicker.setSelectedIndex(i);
        this.dialog.dayPicker.refresh();
        this.dialog.updateTitles();
    }
}
