/*
 * Wraps a built AlertDialog and its input field. show() displays the dialog, then focuses the
 * field and schedules the keyboard; AlertDialog.getButton returns null until the dialog has been
 * shown.
 */
package com.main.common.utils;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.main.partner.user.view.DialogEditText;

public class EditDialogHelper {
    private AlertDialog dialog;
    private DialogEditText input;

    EditDialogHelper(AlertDialog dialog, DialogEditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    public Button getButton(int which) {
        return dialog.getButton(which);
    }

    public DialogEditText getInput() {
        return input;
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void show() {
        this.dialog.show();
        input.requestFocus();
        input.scheduleShowKeyboard();
    }
}
