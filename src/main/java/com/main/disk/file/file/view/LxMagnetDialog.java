package com.main.disk.file.file.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

import rx.functions.Action0;

/**
 * Shows an offline-download link the app was handed and offers to add it as an offline task.
 */
public class LxMagnetDialog {

    private final AlertDialog dialog;

    public LxMagnetDialog(Activity activity, Action0 onConfirm, String content) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.disk_offline_download)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm.call())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
