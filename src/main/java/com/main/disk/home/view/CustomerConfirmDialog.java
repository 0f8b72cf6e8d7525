package com.main.disk.home.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * A confirm dialog that shows itself as soon as it is built and reports the user's answer to the
 * callback.
 */
public class CustomerConfirmDialog {
    private final AlertDialog dialog;

    public CustomerConfirmDialog(Context context, String message, CustomerConfirmCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (d, which) -> callback.onConfirm())
                .setNegativeButton(R.string.cancel, (d, which) -> callback.onCancel())
                .create();
        dialog.show();
    }
}
