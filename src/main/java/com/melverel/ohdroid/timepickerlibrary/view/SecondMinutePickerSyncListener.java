/*
 * Syncs a minute selection onto secondMinutePicker after raising a negative index to 0; it is also
 * stored through setInitialMinute, the same call MinutePickerSyncListener uses, before the titles
 * refresh.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

class SecondMinutePickerSyncListener implements OnIndexSelectedListener {
    final CircleTimePickerDialog dialog;

    SecondMinutePickerSyncListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onSelected(int i) {
        if (i < 0) {
            i = 0;
        }
        this.dialog.setInitialMinute(i);
        this.dialog.secondMinutePicker.setSelectedIndex(i);
        this.dialog.secondMinutePicker.updateSelection();
        this.dialog.updateTitles();
    }
}
