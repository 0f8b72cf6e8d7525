/*
 * Positive button of the permission dialog: whatever button index arrives, it opens the app's
 * settings page with the context the dialog was built from.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.content.DialogInterface;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final MediaRecorderControl control;
    final Context context;

    SettingsDialogListener(MediaRecorderControl control, Context context) {
        this.control = control;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.control.openAppSettings(this.context);
    }
}
