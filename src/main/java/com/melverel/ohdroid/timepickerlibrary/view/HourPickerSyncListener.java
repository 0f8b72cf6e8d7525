/*
 * Syncs an hour selection into CircleTimePickerDialog: a negative index becomes 0, then it is
 * stored as the initial hour, selected and redrawn on hourPicker, and shown in refreshed titles.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class HourPickerSyncListener implements OnIndexSelectedListener {
    final CircleTimePickerDialog dialog;

    HourPickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onSelected(int i) {
        if (i < 0) {
            i = 0;
        }
        this.dialog.setInitialHour(i);
        this.dialog.hourPicker.setSelectedIndex(i);
        this.dialog.hourPicker.updateSelection();
        this.dialog.updateTitles();
    }
}
