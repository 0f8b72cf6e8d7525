package com.melverel.ohdroid.timepickerlibrary.view;

class CircleTimePickerDialog$1 implements ValueChangeListener {
    final CircleTimePickerDialog dialog;

    CircleTimePickerDialog$1(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    /**
     * Keeps the day picker on the same index as the picker that changed.
     */
    @Override
    public void onValueChanged(int i) {
        this.dialog.dayPicker.setSelectedIndex(i);
        this.dialog.dayPicker.refresh();
        this.dialog.updateTitles();
    }
}
