/*
 * Syncs an hour selection onto secondHourPicker after raising a negative index to 0; it is also
 * stored through setInitialHour, the same call HourPickerSyncListener uses, before the titles
 * refresh.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SecondHourPickerSyncListener implements OnIndexSelectedListener {
    final CircleTimePickerDialog dialog;

    SecondHourPickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onSelected(int i) {
        if (i < 0) {
            i = 0;
        }
        this.dialog.setInitialHour(i);
        this.dialog.secondHourPicker.setSelectedIndex(i);
        this.dialog.secondHourPicker.updateSelection();
        this.dialog.updateTitles();
    }
}
