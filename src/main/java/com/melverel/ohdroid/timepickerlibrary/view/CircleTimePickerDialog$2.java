package com.melverel.ohdroid.timepickerlibrary.view;

class CircleTimePickerDialog$2 implements ValueChangeListener {
    final CircleTimePickerDialog dialog;

    CircleTimePickerDialog$2(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    /**
     * Keeps the second day picker on the same index as the picker that changed.
     */
    @Override
    public void onValueChanged(int i) {
        this.dialog.secondDayPicker.setSelectedIndex(i);
        this.dialog.secondDayPicker.refresh();
        this.dialog.updateTitles();
    }
}
