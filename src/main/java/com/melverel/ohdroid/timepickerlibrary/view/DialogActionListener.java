/*
 * Callbacks a dialog fires on cancel, confirm and index selection.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

public interface DialogActionListener {
    void onCancel();

    void onConfirm();

    void onSelected(int index);
}
