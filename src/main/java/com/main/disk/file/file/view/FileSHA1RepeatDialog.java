package com.main.disk.file.file.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * Shows a file's SHA1 and offers two actions on it: copy it (positive) or look for the cloud files
 * with the same SHA1 (negative). The dialog shows as soon as it is built.
 */
public class FileSHA1RepeatDialog {

    private final AlertDialog dialog;

    public FileSHA1RepeatDialog(Context context, String sha1, DualActionListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("SHA1")
                .setMessage(sha1)
                .setPositiveButton(R.string.copy, (d, which) -> listener.onPositive())
                .setNegativeButton(R.string.file_sha1_search_get, (d, which) -> listener.onNegative())
                .create();
        dialog.show();
    }
}
