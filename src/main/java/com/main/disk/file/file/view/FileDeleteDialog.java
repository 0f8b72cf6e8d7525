package com.main.disk.file.file.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * Asks whether the chosen files are to be deleted; shown as soon as it is made. The listener runs
 * only on the confirm button.
 */
public class FileDeleteDialog {

    private final AlertDialog dialog;

    public FileDeleteDialog(Context context, OnDeleteListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.delete_file_ensure_tip)
                .setPositiveButton(R.string.delete, (d, which) -> {
                    if (listener != null) {
                        listener.onDelete();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
