/*
 * Syncs a minute selection into CircleTimePickerDialog: a negative index becomes 0, then it is
 * stored as the initial minute, selected and redrawn on minutePicker, and shown in refreshed
 * titles.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class MinutePickerSyncListener implements OnIndexSelectedListener {
    final CircleTimePickerDialog dialog;

    MinutePickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onSelected(int i) {
        if (i < 0) {
            i = 0;
        }
        this.dialog.setInitialMinute(i);
        this.dialog.minutePicker.setSelectedIndex(i);
        this.dialog.minutePicker.updateSelection();
        this.dialog.updateTitles();
    }
}
