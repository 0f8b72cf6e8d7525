package com.main.common.component.zbar.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity when run, or when a dialog is cancelled or clicked.
 */
public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    /**
     * Finishes the given activity whether it is run directly or a dialog is cancelled or clicked.
     */
    private final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
