/*
 * Callbacks for a time picker: a selected time value, confirm, and cancel.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface TimePickerListener {

    void onSelect(int time);

    void onConfirm();

    void onCancel();
}
